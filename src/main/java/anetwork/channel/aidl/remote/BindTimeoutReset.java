package anetwork.channel.aidl.remote;

import anet.channel.util.ALog;

// Clears the "binding" flag if binding the remote service did not finish in time
final class BindTimeoutReset implements Runnable {
    @Override
    public void run() {
        // Does nothing when bindInProgress is already false; only a still-set flag is reset and logged.
        if (RemoteBindState.bindInProgress) {
            RemoteBindState.bindInProgress = false;
            ALog.w("ANet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }
}
