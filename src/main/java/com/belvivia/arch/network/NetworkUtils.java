/*
 * Reads the device's connectivity through AppContext's ConnectivityManager and WifiManager and
 * reports changes on EventBus2. updateNetworkType samples the active network with getNetworkType,
 * compares it with the last sample kept in the shared static currentType, posts events, then
 * stores the new sample. The other methods are stateless queries for the IP address, DNS server
 * and connection kind.
 */
package com.belvivia.arch.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.NetworkEvent;
import com.belvivia.arch.util.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络活动相关
 */
public class NetworkUtils {

    /**
     * 当前网络状态
     */
    public static NetworkType currentType;

    /**
     * 更新网络状态，并发出相关事件
     *
     * @param postEvent 是否发出当前网络状态
     * @return 有网络连接返回true，否则false。
     */
    public static boolean updateNetworkType(boolean postEvent) {
        NetworkType nt = NetworkUtils.getNetworkType();
        boolean success = nt.isConnected();
        // A reference comparison is enough because NetworkType values are shared singletons;
        // currentType starts null, so the first call always counts as changed.
        boolean changed = currentType != nt;

        if (postEvent) {
            EventBus2.post(nt);
        }
        // Posted only when the type changed and the new type is connected.
        if (changed && success) {
            EventBus2.post(new Event(9));
        }
        // isWifi() queries the ConnectivityManager again instead of using nt. The events overlap:
        // a change to wifi posts Event(9) and NetworkEvent(1), a change to mobile posts Event(9)
        // and NetworkEvent(10), a change to none posts only NetworkEvent(10), and an unchanged
        // wifi posts only NetworkEvent(1).
        if ((changed && !isWifi()) || nt.isNone()) {
            EventBus2.post(new NetworkEvent(10));
        }
        if (isWifi()) {
            EventBus2.post(new NetworkEvent(1));
        }
        // Stored after posting, so subscribers reacting to these events still see the previous
        // value in currentType.
        currentType = nt;
        return success;
    }

    /**
     * 获取IP地址
     */
    public static String getIpAddress2() {
        NetworkInfo info = AppContext.getConnectivityManager().getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        } else {
            if (info.getType() == 0) {
                // 当前使用2g/3g/4g网络
                try {
                    // Walks every interface and returns the first non-loopback IPv4 address found,
                    // which need not belong to the cellular interface; otherwise the method ends
                    // with null.
                    Enumeration<NetworkInterface> networkInfo = NetworkInterface.getNetworkInterfaces();
                    while (networkInfo.hasMoreElements()) {
                        Enumeration<InetAddress> address = networkInfo.nextElement().getInetAddresses();
                        while (address.hasMoreElements()) {
                            InetAddress ip = address.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (info.getType() == 1) {
                //当前使用无线网络
                WifiManager wifiManager = AppContext.getWifiManager();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ipAddress = intToIp(wifiInfo.getIpAddress());//得到IPV4地址
                return ipAddress;
            }
        }

        return null;
    }

    /**
     * 获取设备上的dns服务器地址，没有返回null
     *
     * @return dns服务器
     */
    public static String getDnsServer() {
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs getprop for net.dns1 and returns its first output line, or null if nothing is
            // printed or the process cannot start. The finally block closes the reader and
            // destroys the process on every path.
            process = Runtime.getRuntime().exec("getprop net.dns1");
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            return bufferedReader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 获取当前网络状态
     */
    public static NetworkType getNetworkType() {
        String sname = Context.CONNECTIVITY_SERVICE;
        ConnectivityManager manager = (ConnectivityManager) AppContext.getSystemService(sname);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null or disconnected active network maps to none, and so does a connected network of
        // any other kind.
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.mobile();
            }
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.wifi();
            }
        }
        return NetworkType.none();
    }

    /**
     * 将IPV4地址的整数型转换成字符串格式的
     */
    public static String intToIp(int ipInt) {
        StringBuilder builder = new StringBuilder();
        builder.append(ipInt & 0xFF).append(".");
        builder.append(ipInt >> 8 & 0xFF).append(".");
        builder.append(ipInt >> 16 & 0xFF).append(".");
        builder.append(ipInt >> 24 & 0xFF);
        return builder.toString();
    }

    /**
     * 是否有网络连接
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = AppContext.getConnectivityManager().getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.isAvailable()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否已经连接移动网络
     */
    public static boolean isMobile() {
        // Unlike getNetworkType, reports the active network's kind even when it is not connected.
        NetworkInfo info = AppContext.getConnectivityManager().getActiveNetworkInfo();
        if (info != null) {
            return info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * 是否已经连接Wifi网络
     */
    public static boolean isWifi() {
        NetworkInfo info = AppContext.getConnectivityManager().getActiveNetworkInfo();
        if (info != null) {
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

}
