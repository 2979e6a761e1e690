package anetwork.channel.aidl.remote;

/**
 * State of binding the remote network service: {@link #bindInProgress} is set while a bind is in progress;
 * {@link BindTimeoutReset} clears it if the bind does not finish in time.
 */
final class RemoteBindState {

    /** True while binding the remote service is in progress. */
    static volatile boolean bindInProgress;

    private RemoteBindState() {
    }
}
