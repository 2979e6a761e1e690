/*
 * Holds a listener and passes itself and that listener to a handler on execute. A subclass must
 * assign handler first, or execute throws NullPointerException.
 */
package sdk.core.ui.task;

public abstract class Task<T> {
    private TaskListener<T> listener;
    protected TaskHandler<T> handler;

    protected Task(TaskListener<T> listener) {
        this.listener = listener;
    }

    public void execute() {
        handler.handle(this, listener);
    }

}
