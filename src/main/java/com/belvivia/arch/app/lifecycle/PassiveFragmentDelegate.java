/*
 * Base fragment lifecycle delegate with empty hooks for subclasses to override. Creation has
 * separate overloads for PassiveFragment and Passive2Fragment, plus onDialogCreate for
 * PassiveDialogFragment. The other hooks take a plain Fragment, so one override covers every
 * fragment type.
 */
package com.belvivia.arch.app.lifecycle;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.Passive2Fragment;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.PassiveFragment;

/**
 * 提供了一些关于 Fragment 的生命周期和状态改变的回调信息。
 * <p>
 * 需要关于 Fragment 的额外信息，请使用该代理。
 */
public class PassiveFragmentDelegate<R extends Contracts.Router> extends BaseDelegate<R> {

    public void onFragmentDestroyed(Fragment fragment) {
    }

    /**
     * The overload is chosen by the caller's static type, so an override for one fragment class
     * does not receive the others.
     */
    public void onCreate(PassiveFragment fragment, Bundle savedInstanceState) {
    }

    /**
     * The same hook for pages built on the older Passive2Fragment.
     */
    public void onCreate(Passive2Fragment fragment, Bundle savedInstanceState) {
    }

    public void onDialogCreate(PassiveDialogFragment fragment, Bundle savedInstanceState) {
    }

    public void onHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public void onSaveInstanceState(Fragment fragment, Bundle outState) {
    }

    public void onUserVisibleHintChanged(Fragment fragment, boolean isVisibleToUser) {
    }

    public void onVisibleChanged(Fragment fragment, boolean visible) {

    }

    public void onStart(Fragment fragment) {
    }

    public void onDestroy(Fragment fragment) {
    }
}
