/*
 * Handles a login task by starting the host activity with a schema value of 1, using the
 * application context stored in SdkContext.
 */
package sdk.login.task;

import android.content.Intent;
import android.os.Bundle;

import cn.m4399.operate.controller.OpeHostActivity;
import sdk.core.model.AuthResult;
import sdk.core.ui.task.Task;
import sdk.core.ui.task.TaskHandler;
import sdk.core.ui.task.TaskListener;
import sdk.login.state.SdkContext;
import cn.m4399.operate.controller.IntSchema;

public class LoginHandler implements TaskHandler<AuthResult> {

    private void launchLogin() {
        Intent intent = new Intent(SdkContext.getInstance().getContext(), OpeHostActivity.class);
        // NEW_TASK is required because the start goes through the application context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        extras.putSerializable("schema", new IntSchema(1));
        intent.putExtras(extras);
        SdkContext.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void handle(Task<AuthResult> task, TaskListener<AuthResult> listener) {
        // The task and listener are ignored; the only effect is starting the activity.
        launchLogin();
    }
}
