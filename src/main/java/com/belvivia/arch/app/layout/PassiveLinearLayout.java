/*
 * LinearLayout that hosts a presenter through a lifecycle delegate and drives it from view
 * callbacks. Construction reports the view created and attaches the host-activity delegate to the
 * activity found from the context; attaching to the window binds the view and marks it visible.
 * Inflation runs initViews then initData, and saved state wraps the layout's own state in a bundle
 * the presenter also writes into.
 */
package com.belvivia.arch.app.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.lifecycle.DelegateManager;
import com.belvivia.arch.app.lifecycle.HostActivityDelegate;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.LifecycleDelegate;
import com.belvivia.arch.core.PresenterHost;
import com.belvivia.arch.core.PresenterProxy;
import com.belvivia.arch.core.PresenterContainer;
import com.belvivia.arch.util.AppContext;

/**
 * 被动LinearLayout。
 */
public abstract class PassiveLinearLayout<P extends Contracts.Presenter> extends LinearLayout
		implements PresenterHost<P>, ViewInitializer {

	/**
	 * A field initializer runs before the constructor body, so the delegate exists when the
	 * three-argument constructor uses it.
	 */
	private LifecycleDelegate<P> presenterHolder = PresenterProxy.presenterFor(this);

	public PassiveLinearLayout(final Context context) {
		this(context, null, 0);
	}

	public PassiveLinearLayout(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PassiveLinearLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		presenterHolder.onViewCreated(this, null, null, PresenterContainer.getDefault());
		// Runs through getLifecycle, which fetches and caches the host delegate on this first
		// call.
		getLifecycle().onAttach(AppContext.getActivity(context));
	}

	@Override
	public P createPresenter() {
		return presenterHolder.createPresenter();
	}

	/**
	 * The host delegate comes from the DelegateManager singleton once and is cached in the field.
	 */
	protected HostActivityDelegate getLifecycle() {
		if (lifecycle == null) {
			lifecycle = DelegateManager.getInstance().getHostActivityDelegate();
		}
		return lifecycle;
	}

	@Override
	public P getPresenter() {
		return presenterHolder.getPresenter();
	}

	@Override
	public Contracts.Router getRouter() {
		return getLifecycle().getTarget();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViews() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so a view detached and attached again is bound anew.
		presenterHolder.onBindView(this, true);
		presenterHolder.setUserVisible(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// On detach the delegate runs pause, then view destroyed, then view detached with the activity
		// taken from the context.
		presenterHolder.onPauseDelegate();
		presenterHolder.onViewDestroyed();
		presenterHolder.onViewDetached(AppContext.getActivity(getContext()));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Android calls onFinishInflate only for views inflated from XML; a layout built in code
		// gets neither hook unless they are called directly.
		initViews();
		initData();
	}

	/**
	 * This field has no initializer, so the value cached while the constructor runs is not reset.
	 */
	private HostActivityDelegate lifecycle;
	private static final String KEY_SUPER_STATE = "PassiveLinearLayout:superState";
	@Override
	protected Parcelable onSaveInstanceState() {
		// The presenter's bundle is returned. The LinearLayout's own state from super is kept
		// inside it.
		Parcelable superState = super.onSaveInstanceState();
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_SUPER_STATE, superState);
		presenterHolder.onSaveInstanceState(bundle);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Bundles from onSaveInstanceState are unwrapped to the stored superclass state; any other
		// state goes to super as is.
		if (state instanceof Bundle) {
			super.onRestoreInstanceState(((Bundle) state).getParcelable(KEY_SUPER_STATE));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

}
