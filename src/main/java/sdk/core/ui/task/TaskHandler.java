/*
 * Declares the step that runs a task, given the task's listener.
 */
package sdk.core.ui.task;

public interface TaskHandler<T> {
    void handle(Task<T> task, TaskListener<T> listener);
}
