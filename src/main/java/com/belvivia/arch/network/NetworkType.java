/*
 * A fixed set of three shared values (none, mobile, wifi), reachable only through the static
 * factories, so they can be compared by identity as updateNetworkType does.
 */
package com.belvivia.arch.network;

/**
 * 当前网络类型
 */
public final class NetworkType {

    private static final int TYPE_NONE = 1;

    private static final int TYPE_MOBILE = 2;

    private static final int TYPE_WIFI = 3;

    private static final NetworkType NONE = new NetworkType(TYPE_NONE, "NONE");

    private static final NetworkType WIFI = new NetworkType(TYPE_WIFI, "WIFI");

    private static final NetworkType MOBILE = new NetworkType(TYPE_MOBILE, "MOBILE");

    private final int type;

    private final String name;

    private NetworkType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static NetworkType mobile() {
        return MOBILE;
    }

    public static NetworkType none() {
        return NONE;
    }

    public static NetworkType wifi() {
        return WIFI;
    }

    public String getName() {
        return name;
    }

    public boolean isMobile() {
        return this.type == TYPE_MOBILE;
    }

    public boolean isNone() {
        return this.type == TYPE_NONE;
    }

    /**
     * Mobile and wifi both count as connected; only NONE does not.
     */
    public boolean isConnected() {
        return !isNone();
    }

    public boolean isWifi() {
        return this.type == TYPE_WIFI;
    }
}
