package com.belvivia.arch.app.lifecycle;

import com.belvivia.arch.core.Contracts;
import android.app.Activity;


/**
 * 提供了一些关于 Activity 的生命周期和状态改变的回调信息。
 * <p>
 * 需要关于 Activity 的额外信息，请使用该代理。
 */
public class HostActivityDelegate<R extends Contracts.Router> extends BaseDelegate<R> {
    /**
     * Empty by default, so the default host delegate does nothing here.
     */
    public void onAttach(Activity activity) {

    }
}
