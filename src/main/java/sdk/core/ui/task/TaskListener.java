package sdk.core.ui.task;

/**
 * Listener handed to a {@link Task}; it declares no callbacks.
 */
public interface TaskListener<T> {
}
