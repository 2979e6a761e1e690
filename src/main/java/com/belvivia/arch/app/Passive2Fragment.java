/*
 * Base Android fragment that ties together its view, a presenter lifecycle object and a
 * route-mapping delegate. Arguments set through the chained with* methods go into the fragment's
 * argument Bundle. getArgument reads them back, and onViewCreated hands them to the presenter.
 * Toolbar and page settings go to a ToolbarHelper, whose PageConfig also supplies the layout that
 * onCreateView inflates. Lifecycle callbacks call super first and then forward to the presenter
 * lifecycle, the delegate, or both, in a fixed order.
 */
package com.belvivia.arch.app;

import com.belvivia.arch.core.Contracts;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvivia.arch.app.lifecycle.DelegateManager;
import com.belvivia.arch.app.lifecycle.PassiveFragmentDelegate;
import com.belvivia.arch.core.LifecycleDelegate;
import com.belvivia.arch.core.PresenterContainer;
import com.belvivia.arch.core.PresenterProxy;
import com.belvivia.arch.util.KeyboardUtils;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base fragment that hands its lifecycle to the presenter lifecycle and the router holder, and
 * hands view chrome (title, background, status bar) to ToolbarHelper.
 */
public abstract class Passive2Fragment<P extends Contracts.Presenter> extends Fragment implements
        PassiveView<P> {

    /**
     * 日志框架。
     */
    protected Logger logger = XLog.tag(getClass().getSimpleName()).build();

    /**
     * Created with this fragment during construction. It holds the PageConfig that subclass
     * constructors fill in, such as the layout id, before onCreateView inflates it.
     */
    private ToolbarHelper<P> viewDelegate = new ToolbarHelper<>(this);

    /**
     * Obtained from PresenterProxy during field initialisation. createPresenter and getPresenter
     * both read from it, and it receives the view-created, visibility, save and destroy events.
     */
    private LifecycleDelegate<P> presenterLifecycle = PresenterProxy.presenterFor(this);

    /**
     * Assigned in onCreateView and stays null if onCreateView never ran, which is why
     * onDestroyView checks it before unbinding.
     */
    private Unbinder unbinder;

    /**
     * Never reset, so onFirstResume runs once per fragment instance, even across repeated
     * pause/resume cycles and view re-creation.
     */
    private boolean firstResumeDone;

    /**
     * True between onResume and onPause; this value is what the delegate's visibility callbacks
     * receive.
     */
    private boolean resumed;

    /**
     * Filled lazily by getFragmentDelegate. A custom delegate passed to setFragmentDelegate only
     * takes effect if it is set before onCreate first loads the default.
     */
    private PassiveFragmentDelegate fragmentDelegate;

    /**
     * Gives every instance a Bundle up front, so with* calls can be chained straight after
     * construction.
     */
    public Passive2Fragment() {
        // 初始化参数 Bundle。
        setArguments(new Bundle());
    }

    /**
     * Returns the argument Bundle, creating and installing an empty one if the arguments were set
     * to null. Every with* setter goes through this method.
     */
    private Bundle ensureArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        return bundle;
    }


    /**
     * 获取 Fragment 的路由映射管理器，如果没有初始化该值，会采用默认加载。
     */
    private PassiveFragmentDelegate getFragmentDelegate() {
        if (fragmentDelegate == null) {
            fragmentDelegate = DelegateManager.getInstance().getFragmentDelegate();
        }
        return fragmentDelegate;
    }

    /**
     * 使用 Serializable 为 Fragment 传递参数。
     */
    public Passive2Fragment withSerializable(String key, Serializable value) {
        ensureArguments().putSerializable(key, value);
        return this;
    }

    /**
     * 使用 String 为 Fragment 传递参数。
     */
    public Passive2Fragment<P> withString(String key, String value) {
        ensureArguments().putString(key, value);
        // Returning this allows chains such as new SomeFragment().withString("id",
        // "7").withBoolean("edit", true).
        return this;
    }

    /**
     * 使用 ArrayList 为 Fragment 传递参数。
     */
    public Passive2Fragment withParcelableList(String key, ArrayList<? extends Parcelable> value) {
        ensureArguments().putParcelableArrayList(key, value);
        return this;
    }

    @Override
    public P createPresenter() {
        return presenterLifecycle.createPresenter();
    }

    /**
     * 使用 boolean 为 Fragment 传递参数。
     */
    public Passive2Fragment withBoolean(String key, boolean value) {
        ensureArguments().putBoolean(key, value);
        return this;
    }

    /**
     * 重写 RouterHolder，实现特定的路由映射管理器。
     */
    protected void setFragmentDelegate(PassiveFragmentDelegate fragmentDelegate) {
        this.fragmentDelegate = fragmentDelegate;
    }

    /**
     * 为 Activity 设置返回结果。
     */
    protected void setActivityResult(int resultCode, Intent intent) {
        // Does nothing when the fragment is not attached, since getActivity then returns null.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(resultCode, intent);
    }

    @Override
    public void setToolbarBackgroundResource(@DrawableRes int resourceId) {
        viewDelegate.setBackgroundResource(resourceId);
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        viewDelegate.setVisibility(visibility);
    }

    @Override
    public void setToolbarTitle(String text) {
        viewDelegate.setTitle(text);
    }

    @Override
    public void onBack2() {
        // The soft keyboard is hidden from the window's decor view first, and then the host
        // activity is finished.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getActivity().getWindow().getDecorView());
        }
        finish();
    }

    public PageConfig getViewConfig() {
        return viewDelegate.getConfig();
    }

    /**
     * Returns defaultValue when the Bundle is missing or the key is absent or mapped to null.
     * Otherwise the cast is unchecked, so getArgument("count", 0) on a String value fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getArgument(String key, T defaultValue) {
        if (getArguments() == null) {
            return defaultValue;
        }
        Object value = getArguments().get(key);
        if (value == null) {
            return defaultValue;
        }
        return (T) value;
    }

    @Override
    public void setToolbarBackgroundColor(@ColorInt int color) {
        viewDelegate.setBackgroundColor(color);
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    @Override
    public P getPresenter() {
        return presenterLifecycle.getPresenter();
    }

    @Override
    public Contracts.Router getRouter() {
        // Reads the field directly rather than through getFragmentDelegate, so it relies on
        // onCreate having already loaded the delegate.
        return fragmentDelegate.getTarget();
    }

    /**
     * Returns null before onCreateView or after the view is destroyed; the cast to V is unchecked.
     */
    @Override
    public final <V> V findView(int id) {
        View view = getView();
        if (view == null) {
            return null;
        }
        return (V) view.findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ToolbarHelper gets the result after the framework's default handling.
        viewDelegate.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the first lifecycle use of getFragmentDelegate; it loads the default delegate
        // unless one was set earlier.
        getFragmentDelegate().onCreate(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout id comes from the PageConfig, so it must be set before this runs. The view is
        // inflated without attaching, because the framework adds the returned view itself.
        View view = inflater.inflate(getViewConfig().getLayout(), container, false);
        // Binds the annotated views of this fragment; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterLifecycle.onFragmentDestroyed(this);
        getFragmentDelegate().onFragmentDestroyed(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told the view is gone before the view bindings are released.
        presenterLifecycle.onViewDestroyed();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        presenterLifecycle.setVisible(false);
        presenterLifecycle.onPauseDelegate();
        // Both delegate callbacks receive false here, through onHiddenChanged and
        // onVisibleChanged.
        getFragmentDelegate().onHiddenChanged(this, resumed);
        getFragmentDelegate().onVisibleChanged(this, resumed);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        presenterLifecycle.setVisible(true);
        // Both presenter visibility flags become true, and the delegate is told through
        // onUserVisibleHintChanged and onVisibleChanged.
        presenterLifecycle.setUserVisible(resumed);
        getFragmentDelegate().onUserVisibleHintChanged(this, resumed);
        getFragmentDelegate().onVisibleChanged(this, resumed);
        // Checked after the visibility calls, so onFirstResume runs with the presenter already
        // marked visible.
        if (!firstResumeDone) {
            firstResumeDone = true;
            this.onFirstResume();
        }
    }

    /**
     * 第一次处于 Resume 状态时被调用。
     */
    protected void onFirstResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterLifecycle.onSaveInstanceState(outState);
        getFragmentDelegate().onSaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getFragmentDelegate().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getFragmentDelegate().onDestroy(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. The toolbar helper is bound and applied first. initView then looks up
        // views, which initData uses (the collection subclass relies on this). The presenter is
        // attached last, with the argument Bundle and the default PresenterContainer, and then
        // bound to the view with false.
        viewDelegate.bindFragment(this);
        viewDelegate.apply(getActivity());
        initView();
        initData(savedInstanceState);
        presenterLifecycle.onViewCreated(this, savedInstanceState, getArguments(), PresenterContainer.getDefault());
        presenterLifecycle.onBindView(this, false);
    }

    @Override
    @Deprecated
    public int getContentLayoutId() {
        // Same layout id that onCreateView inflates.
        return viewDelegate.getConfig().getLayout();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setTitle(int resourceId) {
        viewDelegate.setTitleRes(resourceId);
    }

    /**
     * Lets subclasses reach the shared ToolbarHelper and its PageConfig directly.
     */
    protected ToolbarHelper<P> getViewDelegate() {
        return viewDelegate;
    }

    public void onEvent(Void v) {
    }

    /**
     * 使用 int 为 Fragment 传递参数。
     */
    public Passive2Fragment withInt(String key, int value) {
        ensureArguments().putInt(key, value);
        return this;
    }

    /**
     * 使用 long 为 Fragment 传递参数。
     */
    public Passive2Fragment withLong(String key, long value) {
        ensureArguments().putLong(key, value);
        return this;
    }

    /**
     * 使用 Parcelable 为 Fragment 传递参数。
     */
    public Passive2Fragment withParcelable(String key, Parcelable value) {
        ensureArguments().putParcelable(key, value);
        return this;
    }

}
