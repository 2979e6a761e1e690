/*
 * Binds or unbinds a push alias of a given type for this device through Umeng's PushAgent, using
 * the application context. The callback receives a success flag and message, but ignores both, so
 * a failed binding goes unnoticed.
 */
package com.belvivia.shanyi.push;

import com.belvivia.arch.util.AppContext;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * 推送别名帮助类
 */
public class PushAliasHelper {

    public static void addAlias(String alias, String type) {
        PushAgent.getInstance(AppContext.get()).addAlias(alias, type, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    /**
     * Like addAlias, failures here are not reported either.
     */
    public static void removeAlias(String alias, String type) {
        PushAgent.getInstance(AppContext.get()).deleteAlias(alias, type, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

}
