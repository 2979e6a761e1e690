/*
 * Task whose handler is a LoginHandler, so execute opens the login page. The Context passed to the
 * public constructor is not kept.
 */
package sdk.login.task;

import android.content.Context;

import sdk.core.model.AuthResult;
import sdk.core.ui.task.Task;
import sdk.core.ui.task.TaskListener;

public class LoginTask extends Task<AuthResult> {
    private LoginTask(TaskListener<AuthResult> listener) {
        super(listener);
        this.handler = new LoginHandler();
    }

    @Override
    public void execute() {
        super.execute();
    }

    public LoginTask(Context ctx, TaskListener<AuthResult> listener) {
        this(listener);
    }
}
