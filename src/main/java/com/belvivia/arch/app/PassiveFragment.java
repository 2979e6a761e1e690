/*
 * Base fragment for a page: it owns a ToolbarHelper holding the PageConfig, a LifecycleDelegate
 * from PresenterProxy that manages the presenter, and a PassiveFragmentDelegate fetched lazily
 * from DelegateManager that receives lifecycle callbacks. onCreateView inflates the configured
 * layout and binds ButterKnife; onViewCreated then looks up the app bar, applies the config, runs
 * initView and initData, and only after that hands the view to the presenter. onResume and onPause
 * flip visibility on the presenter and the dispatcher. Subclasses must fill getConfig before the
 * view is created.
 */
package com.belvivia.arch.app;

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
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.LifecycleDelegate;
import com.belvivia.arch.core.PresenterProxy;
import com.belvivia.arch.core.PresenterContainer;
import com.belvivia.arch.util.KeyboardUtils;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class PassiveFragment<P extends Contracts.Presenter> extends Fragment implements PassiveView<P> {

    protected Logger.Builder logger = XLog.tag(getClass().getSimpleName());

    /**
     * Resolved on first use by getDispatcher unless a subclass injects one through setDispatcher
     * first.
     */
    private PassiveFragmentDelegate dispatcher;

    /**
     * Created with the field initialisers, so getConfig already works in the constructor and in
     * onCreate, before any view exists.
     */
    private ToolbarHelper<P> toolbarHelper = new ToolbarHelper<>(this);

    private LifecycleDelegate<P> presenterHolder = PresenterProxy.presenterFor(this);

    /**
     * True between onResume and onPause; the same value is passed to the presenter and the
     * dispatcher.
     */
    private boolean resumed;

    private boolean initialized;

    private Unbinder unbinder;

    /**
     * Sets an empty Bundle up front so the put*Arg builders can write into it before the fragment
     * is added.
     */
    public PassiveFragment() {
        setArguments(new Bundle());
    }

    private Bundle ensureArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        return arguments;
    }

    private PassiveFragmentDelegate getDispatcher() {
        if (dispatcher == null) {
            dispatcher = DelegateManager.getInstance().getFragmentDelegate();
        }
        return dispatcher;
    }

    @Override
    public void setToolbarBackgroundColor(@ColorInt int color) {
        toolbarHelper.setBackgroundColor(color);
    }

    @Override
    public P createPresenter() {
        return presenterHolder.createPresenter();
    }

    protected ToolbarHelper<P> getToolbarHelper() {
        return toolbarHelper;
    }

    /**
     * Returns defValue when there are no arguments, the key is missing or it maps to null;
     * otherwise the value is cast unchecked, so a type mismatch surfaces as a ClassCastException
     * where the caller uses the result. For example after putIntArg("id", 5), getArgument("id", 0)
     * yields 5 and getArgument("other", 0) yields 0.
     */
    protected <T> T getArgument(String key, T defValue) {
        if (getArguments() == null) {
            return defValue;
        }
        Object value = getArguments().get(key);
        if (value == null) {
            return defValue;
        }
        return (T) value;
    }

    /**
     * Each put*Arg writes into the arguments bundle and returns this so calls can be chained after
     * construction.
     */
    public PassiveFragment putIntArg(String key, int value) {
        ensureArguments().putInt(key, value);
        return this;
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        toolbarHelper.setVisibility(visibility);
    }

    @Override
    public void setToolbarBackgroundResource(@DrawableRes int resId) {
        toolbarHelper.setBackgroundResource(resId);
    }

    public PassiveFragment putLongArg(String key, long value) {
        ensureArguments().putLong(key, value);
        return this;
    }

    public PassiveFragment putParcelableArg(String key, Parcelable value) {
        ensureArguments().putParcelable(key, value);
        return this;
    }

    public PassiveFragment putSerializableArg(String key, Serializable value) {
        ensureArguments().putSerializable(key, value);
        return this;
    }

    public PassiveFragment<P> putStringArg(String key, String value) {
        ensureArguments().putString(key, value);
        return this;
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarHelper.setTitle(title);
    }

    public PassiveFragment putParcelableListArg(String key, ArrayList<? extends Parcelable> value) {
        ensureArguments().putParcelableArrayList(key, value);
        return this;
    }

    public PassiveFragment putBooleanArg(String key, boolean value) {
        ensureArguments().putBoolean(key, value);
        return this;
    }

    protected void setDispatcher(PassiveFragmentDelegate dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Called by ToolbarHelper when the navigation icon is clicked; hides the soft keyboard from
     * the activity's decor view first, then finishes the whole activity.
     */
    @Override
    public void onBack2() {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getActivity().getWindow().getDecorView());
        }
        finish();
    }

    protected void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(resultCode, data);
    }

    /**
     * 关闭当前界面
     */
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public Contracts.Router getRouter() {
        return getDispatcher().getTarget();
    }

    /**
     * Lets ToolbarHelper route RESULT_OK to the presenter's bindItem and RESULT_CANCELED to
     * selectItem.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        toolbarHelper.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDispatcher().onCreate(this, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getConfig().getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the dispatcher is told the fragment is gone.
        presenterHolder.onFragmentDestroyed(this);
        getDispatcher().onFragmentDestroyed(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenterHolder.onViewDestroyed();
        // unbinder stays null when a subclass overrides onCreateView without calling this version,
        // hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        presenterHolder.setVisible(false);
        presenterHolder.onPauseDelegate();
        getDispatcher().onHiddenChanged(this, resumed);
        getDispatcher().onVisibleChanged(this, resumed);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        presenterHolder.setVisible(true);
        presenterHolder.setUserVisible(resumed);
        getDispatcher().onUserVisibleHintChanged(this, resumed);
        getDispatcher().onVisibleChanged(this, resumed);
        // Runs after the dispatcher has seen the visible state, and never again for this instance
        // even across later pause and resume cycles.
        if (!initialized) {
            initialized = true;
            onFirstResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.onSaveInstanceState(outState);
        getDispatcher().onSaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDispatcher().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDispatcher().onDestroy(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app bar must be looked up in the new view before apply, otherwise apply finds no
        // toolbar and returns without doing anything.
        toolbarHelper.bindFragment(this);
        toolbarHelper.apply(getActivity());
        // Subclass hooks run before the presenter gets the view, so the presenter sees initialised
        // views and data; it also receives the fragment arguments and the default
        // PresenterContainer.
        initView();
        initData(savedInstanceState);
        presenterHolder.onViewCreated(this, savedInstanceState, getArguments(), PresenterContainer.getDefault());
        presenterHolder.onBindView(this, false);
    }

    /**
     * 获取页面配置
     *
     * @return 返回页面配置
     */
    public PageConfig getConfig() {
        // Returns the same instance ToolbarHelper reads in apply, so changes must happen before
        // onViewCreated to take effect on the toolbar.
        return toolbarHelper.getConfig();
    }

    @Override
    public void setTitle(int titleId) {
        toolbarHelper.setTitleRes(titleId);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState 如果是重新创建的对象，数据将不为空。
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化视图。
     */
    @Override
    public void initView() {

    }

    protected void onFirstResume() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Returns null before onCreateView or after the view is destroyed; the cast is unchecked, so a
     * wrong target type fails at the caller.
     */
    @Override
    public final <V> V findView(int id) {
        View view = getView();
        return view == null ? null : (V) view.findViewById(id);
    }

    @Override
    @Deprecated
    public int getContentLayoutId() {
        // Returns the host window's status bar colour from ToolbarHelper, or transparent below
        // Lollipop.
        return toolbarHelper.getStatusBarColor2();
    }

    public void onEvent(Void event) {

    }
}
