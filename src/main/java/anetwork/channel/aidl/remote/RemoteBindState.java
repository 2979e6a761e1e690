package anetwork.channel.aidl.remote;

/**
 * State of binding the remote network service: {@link #d} is set while a bind is in progress;
 * {@link l_2} clears it if the bind does not finish in time.
 */
final class m_2 {

    /** True while binding the remote service is in progress. */
    static volatile boolean d;

    private m_2() {
    }
}
