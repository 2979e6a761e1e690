package anetwork.channel.aidl.remote;

import anet.channel.util.ALog;

// Clears the "binding" flag if binding the remote service did not finish in time
final class l_2 implements Runnable {
    @Override
    public void run() {
        // Does nothing when d is already false; only a still-set d is reset and logged.
        if (m_2.d) {
            m_2.d = false;
            ALog.w("ANet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }
}
