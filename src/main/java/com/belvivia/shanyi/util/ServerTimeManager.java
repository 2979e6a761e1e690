/*
 * Keeps an offset in seconds between the server clock and the device clock so callers can read an
 * approximate server time. syncServerTime fetches a timestamp through the app config call and
 * stores the difference; getServerTime adds it to the current device time. Until a sync succeeds
 * the offset is zero and plain device time is returned. isSameDay compares a millisecond timestamp
 * with the current server day.
 */
package com.belvivia.shanyi.util;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DayUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ServerTime;

public class ServerTimeManager {
    private static ServerTimeManager instance;
    private long serverTimeOffset;

    private ServerTimeManager() {

    }

    public static ServerTimeManager getInstance() {
        if (instance == null) {
            synchronized (ServerTimeManager.class) {
                if (instance == null) {
                    instance = new ServerTimeManager();
                }
            }
        }
        return instance;
    }

    public static boolean isSameDay(long time) {
        // Values below 10000 are taken as unset and never count as today.
        if (time < 10000) {
            return false;
        }
        DayUtils dayUtils = DayUtils.of(time);
        // getServerTime is in seconds while DayUtils takes milliseconds, hence the factor of 1000.
        DayUtils todayUtils = DayUtils.of(getInstance().getServerTime() * 1000);
        return dayUtils.isSameDay(todayUtils);
    }

    public synchronized long getServerTime() {
        return serverTimeOffset + System.currentTimeMillis() / 1000;
    }

    public synchronized long adjustToServerTime(long time) {
        return time;
    }

    public synchronized void syncServerTime() {
        AppServices.getAppService().loadAppConfig()
                .subscribe(new ErrorHandlingObserver<ServerTime>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onNext(ServerTime serverTime) {
                        if (serverTime != null) {
                            // Offset = server seconds minus device seconds, e.g. server 1000 and
                            // device 990 give 10, so later reads add 10 seconds to the device
                            // clock.
                            serverTimeOffset = serverTime.getTimestamp() - System.currentTimeMillis() / 1000;
                        }
                    }
                });
    }

}
