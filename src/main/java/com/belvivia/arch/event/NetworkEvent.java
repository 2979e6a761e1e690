package com.belvivia.arch.event;

/**
 * 网络变化事件，由 {@link com.belvivia.arch.network.NetworkUtils#updateNetworkType(boolean)} 发出：
 * 类型 1 表示当前是 WiFi，类型 10 表示离开了 WiFi 或没有网络。
 */
public class NetworkEvent {

    private final int type;

    public NetworkEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
