/*
 * Handles a register task by starting the host activity with a schema value of 3, using the
 * application context from SdkContext.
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

public class RegisterHandler implements TaskHandler<AuthResult> {

    private void launchRegister() {
        Intent intent = new Intent(SdkContext.getInstance().getContext(), OpeHostActivity.class);
        // NEW_TASK is required because the start goes through the application context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("schema", new IntSchema(3));
        intent.putExtras(bundle);
        SdkContext.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void handle(Task<AuthResult> task, TaskListener<AuthResult> listener) {
        // Throws ClassCastException if it is given any task other than a RegisterTask.
        RegisterTask registerTask = (RegisterTask) task;
        launchRegister();
    }
}
