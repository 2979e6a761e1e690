/*
 * Callbacks that a hosting activity or fragment forwards to the object that creates, binds and
 * tears down its presenter. PresenterProxy.presenterFor returns either a LifecycleDelegateImpl or
 * a proxy whose methods do nothing and return null.
 */
package com.belvivia.arch.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface LifecycleDelegate<P extends Contracts.Presenter> {

    void onViewDetached(Activity activity);

    void onFragmentDestroyed(Fragment fragment);

    void onBindView(PresenterHost<P> view, boolean restoring);

    void onDetachActivity(Activity activity);

    P createPresenter();

    void onViewCreated(
            PresenterHost<P> view,
            final Bundle inState,
            final Bundle args,
            final PresenterContainer container
    );

    void onPauseDelegate();

    void onViewDestroyed();

    void onSaveInstanceState(Bundle outState);

    P getPresenter();

    void setUserVisible(boolean isVisibleToUser);

    void setVisible(boolean visible);
}
