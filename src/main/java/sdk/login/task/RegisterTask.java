/*
 * Task whose handler is a RegisterHandler, so execute opens the register page. The Context
 * argument is not kept.
 */
package sdk.login.task;

import android.content.Context;

import sdk.core.model.AuthResult;
import sdk.core.ui.task.Task;
import sdk.core.ui.task.TaskListener;

public class RegisterTask extends Task<AuthResult> {
    private RegisterTask(TaskListener<AuthResult> listener) {
        super(listener);
        this.handler = new RegisterHandler();
    }

    public RegisterTask(Context ctx, TaskListener<AuthResult> listener) {
        this(listener);
    }
}
