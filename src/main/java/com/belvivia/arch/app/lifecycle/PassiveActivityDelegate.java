/*
 * Base activity lifecycle delegate with empty hooks, so a subclass overrides only the callbacks it
 * needs. Each hook receives the PassiveActivity it concerns.
 */
package com.belvivia.arch.app.lifecycle;

import com.belvivia.arch.core.Contracts;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveActivity;

/**
 * 提供了一些关于 Activity 的生命周期和状态改变的回调信息。
 * <p>
 * 需要关于 Activity 的额外信息，请使用该代理。
 */
public class PassiveActivityDelegate<R extends Contracts.Router> extends BaseDelegate<R> {

    public void onCreate(PassiveActivity activity, Bundle savedInstanceState) {
    }

    public void onRestart(PassiveActivity activity) {
    }

    public void onStart(PassiveActivity activity) {
    }

    public void onResume(PassiveActivity activity) {
    }

    public void onPause(PassiveActivity activity) {
    }

    /**
     * outState is marked nullable, so overrides must check it before writing.
     */
    public void onSaveInstanceState(PassiveActivity activity, @Nullable Bundle outState) {
    }

    public void onPostCreate(PassiveActivity activity, Bundle savedInstanceState) {
    }

    public void onStop(PassiveActivity activity) {
    }

    public void onDestroy(PassiveActivity activity) {
    }

    /**
     * Called after the activity has started finishing.
     */
    public void onFinish(PassiveActivity activity) {
    }

    /**
     * Returns false here, so no URL is intercepted unless a subclass overrides this.
     */
    public boolean shouldIntercept(String url) {
        return false;
    }

    public void onActivityResult(PassiveActivity activity, int requestCode, int resultCode, Intent data) {
    }
}
