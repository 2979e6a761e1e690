/*
 * Base DialogFragment that runs either as a shown dialog or as an embedded fragment, configured
 * through the PageConfig held by a ToolbarHelper. As a dialog, onCreateDialog picks a bottom sheet
 * or a themed AppCompatDialog, onGetLayoutInflater sets cancelability and dimming, and onStart
 * sizes and colors the window. onCreateView and onViewCreated then bind views, toolbar and
 * presenter in a fixed order. Visibility is its own hint combined with an optional host fragment's
 * hint, and it goes to the presenter and to a PassiveFragmentDelegate that DelegateManager
 * supplies lazily. Chainable put*Arg methods fill the arguments Bundle.
 */
package com.belvivia.arch.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.lifecycle.DelegateManager;
import com.belvivia.arch.app.lifecycle.PassiveFragmentDelegate;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.PresenterContainer;
import com.belvivia.arch.core.LifecycleDelegate;
import com.belvivia.arch.core.PresenterProxy;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.view.MyBottomSheetDialog;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 被动的{@link DialogFragment}。
 */
public abstract class PassiveDialogFragment<P extends Contracts.Presenter> extends DialogFragment
        implements PassiveView<P> {

    /**
     * The tag comes from the runtime subclass, so each concrete dialog logs under its own class
     * name.
     */
    protected Logger logger = XLog.tag(getClass().getSimpleName()).build();

    /**
     * Last combined hint (own hint and the host's) computed in setUserVisibleHint; only a change
     * in it triggers onVisibleChanged.
     */
    private boolean hintVisible;

    /**
     * False until the first setUserVisibleHint call, which only sets it. It is saved and restored
     * under USER_VISIBLE_KEY, so a recreated fragment dispatches from its first call on.
     */
    private boolean userVisible;

    private Unbinder unbinder;

    /**
     * Optional parent whose hint gates this fragment's: while it is set, both must be visible.
     */
    private Fragment hostFragment;

    private ToolbarHelper<P> delegate;

    private LifecycleDelegate<P> presenterHolder;

    /**
     * Filled lazily from DelegateManager, unless setFragmentDelegate supplied one earlier.
     */
    private PassiveFragmentDelegate fragmentDelegate;

    private final String USER_VISIBLE_KEY = "user_visible";

    /**
     * Arguments start as an empty Bundle, so getArguments() is non-null and
     * PassiveActivity.applyArguments can merge extras into it when this is an activity's content
     * fragment.
     */
    public PassiveDialogFragment() {
        delegate = new ToolbarHelper<>(this);
        presenterHolder = PresenterProxy.presenterFor(this);
        setArguments(new Bundle());
    }

    /**
     * Creates a Bundle only when the arguments were replaced by null, so the put*Arg methods never
     * write into null.
     */
    private Bundle ensureArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        return arguments;
    }

    /**
     * The first call caches the DelegateManager instance, so a delegate passed to
     * setFragmentDelegate before that first use takes precedence.
     */
    private PassiveFragmentDelegate getFragmentDelegate() {
        if (fragmentDelegate == null) {
            fragmentDelegate = DelegateManager.getInstance().getFragmentDelegate();
        }
        return fragmentDelegate;
    }

    @Override
    public void setToolbarBackgroundColor(@ColorInt int color) {
        delegate.setBackgroundColor(color);
    }

    @Override
    public P createPresenter() {
        return presenterHolder.createPresenter();
    }

    /**
     * @return 宿主 {@link Fragment}。
     */
    public Fragment getHostFragment() {
        return hostFragment;
    }

    /**
     * A missing key and a stored null both return defaultValue. The cast is unchecked, so a stored
     * value of another type fails with ClassCastException where the caller uses it. Example: a
     * stored int 5 read with getArgument(key, 0) returns 5 as an Integer.
     */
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
    public void setToolbarBackgroundResource(@DrawableRes int resId) {
        delegate.setBackgroundResource(resId);
    }

    protected ToolbarHelper<P> getDelegate() {
        return delegate;
    }

    /**
     * 以 contentView 作为标题栏设置沉浸式状态栏。
     *
     * @param contentView
     */
    public void applyStatusBar(View contentView) {
        final ImmersionBar immersionBar = ImmersionBar.with(this)
                .titleBar(contentView);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            //支持沉浸式状态栏，且状态栏字体变色
            immersionBar.statusBarDarkFont(getAppConfig().isShowStatusBar());
        } else {
            immersionBar.statusBarColor(android.R.color.black);
        }
        // This runs after the branch above, so wherever isCustomRom() is false the status bar ends
        // up black, even on the dark-font path.
        if (!DeviceUtils.isCustomRom()) {
            immersionBar.statusBarColor(android.R.color.black);
        }
        //是否需要隐藏导航栏
        if (getAppConfig().isTranslucent()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        }
        immersionBar.init();
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        delegate.setVisibility(visibility);
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     *
     * @param key   键
     * @param value 整形值
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment putIntArg(String key, int value) {
        // Writes into the current arguments Bundle and returns this so calls can chain; a repeated
        // key overwrites the earlier value.
        ensureArguments().putInt(key, value);
        return this;
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     *
     * @param key   键
     * @param value 长整型值
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment putLongArg(String key, long value) {
        ensureArguments().putLong(key, value);
        return this;
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     *
     * @param key   键
     * @param value {@link Parcelable} 值
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment putParcelableArg(String key, Parcelable value) {
        ensureArguments().putParcelable(key, value);
        return this;
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     *
     * @param key   键
     * @param value 序列值
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment putSerializableArg(String key, Serializable value) {
        ensureArguments().putSerializable(key, value);
        return this;
    }

    @Override
    public void setToolbarTitle(String title) {
        delegate.setTitle(title);
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     *
     * @param key   键
     * @param value 字符串 {@link String}
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment<P> putStringArg(String key, String value) {
        // This is the only setter that returns the generic type, so chaining after it keeps P; the
        // others return the raw type.
        ensureArguments().putString(key, value);
        return this;
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     *
     * @param key   键
     * @param value 列表
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment putParcelableListArg(String key, ArrayList<? extends Parcelable> value) {
        ensureArguments().putParcelableArrayList(key, value);
        return this;
    }

    /**
     * 通过此方法设置 {@link Bundle} 参数。
     * @param key
     *         键
     * @param value
     *         布尔值
     * @return {@code this}
     * @see #ensureArguments()
     */
    public PassiveDialogFragment putBooleanArg(String key, boolean value) {
        ensureArguments().putBoolean(key, value);
        return this;
    }

    /**
     * 在 {@link #finish()} 之前，先隐藏键盘。
     */
    @Override
    public void onBack2() {
        // Needs an attached activity while the keyboard is active, because it reads that
        // activity's window.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getActivity().getWindow().getDecorView());
        }
        // 我们提供关闭的两个接口，finish()函数使用的是activity的finish方法
        // 当使用的是dialog模式显示时要调动dismiss()方法
        if (getShowsDialog()) {
            dismiss();
        } else {
            finish();
        }
    }

    public void setHostFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public void finish() {
        // Closes the whole host activity, not just this fragment; does nothing once detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void close2() {
        // Unlike dismiss(), dismissAllowingStateLoss does not throw after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public Contracts.Router getRouter() {
        return getFragmentDelegate().getTarget();
    }

    @Override
    public boolean getUserVisibleHint() {
        // Example: own hint true and host hint false give false, so a page inside a hidden host
        // reports itself as invisible.
        boolean visible = super.getUserVisibleHint();
        return hostFragment == null ? visible : (visible && hostFragment.getUserVisibleHint());
    }

    protected void setFragmentDelegate(PassiveFragmentDelegate fragmentDelegate) {
        this.fragmentDelegate = fragmentDelegate;
    }

    @SuppressWarnings("WeakerAccess")
    protected void setActivityResult(int resultCode, Intent data) {
        // Does nothing when detached, because there is no activity to take the result.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the toolbar helper after the framework has handled them.
        delegate.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the delegate's dialog-specific creation hook rather than a plain onCreate.
        getFragmentDelegate().onDialogCreate(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomSheetDialog and AppCompatDialog both pass the AppCompatDialog check in
        // setupDialog, so they take its no-title handling.
        if (getAppConfig().isShowToolbar()) {
            // A toolbar page opens as a bottom sheet, using the immersive variant when requested.
            // Otherwise a plain dialog uses getDialogTheme as its theme.
            return getAppConfig().isImmersive() ? new MyBottomSheetDialog(getContext()) : new BottomSheetDialog(getContext());
        } else {
            return new AppCompatDialog(getContext(), getAppConfig().getDialogTheme());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less gives no view; the fragment then gets no onViewCreated call, so
        // initView, initData and the presenter binding there are skipped.
        int layoutId = getAppConfig().getLayout();
        if (layoutId <= 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        // Kept so onDestroyView can unbind when the view is torn down while the fragment itself
        // lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter holder is told the fragment itself is gone; this is separate from
        // onViewDestroyed in onDestroyView.
        presenterHolder.onFragmentDestroyed(this);
        getFragmentDelegate().onDestroy(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter loses its view before the ButterKnife bindings are cleared.
        presenterHolder.onViewDestroyed();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // When shown as a dialog, super creates the dialog here, so getDialog() is non-null below;
        // this runs before onCreateView inflates the layout.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        if (getShowsDialog()) {
            Dialog dialog = getDialog();
            // Cancelability follows isNavigationVisible. The fragment's flag is set too, because
            // DialogFragment later applies its own cancelable value to the dialog.
            dialog.setCancelable(getAppConfig().isNavigationVisible());
            setCancelable(getAppConfig().isNavigationVisible());
            //无标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With swiping disabled, the window behind is not dimmed.
            if (!getAppConfig().isSwipeEnabled()) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        return inflater;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is marked invisible whenever the fragment pauses, whatever the hints are.
        presenterHolder.setUserVisible(false);
        getFragmentDelegate().onHiddenChanged(this, getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, visibility is the combined hint, so a fragment inside a hidden host stays
        // invisible to the presenter.
        boolean visible = getUserVisibleHint();
        presenterHolder.setUserVisible(visible);
        getFragmentDelegate().onUserVisibleHintChanged(this, visible);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so it lands in the same Bundle; onViewStateRestored reads it back.
        outState.putBoolean(USER_VISIBLE_KEY, userVisible);
        super.onSaveInstanceState(outState);
        presenterHolder.onSaveInstanceState(outState);
        getFragmentDelegate().onSaveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes need the dialog created in onGetLayoutInflater, and embedded use skips
        // them. The setLayout calls below run in order, and each later one overrides the earlier
        // size.
        if (getShowsDialog() && getDialog() != null) {
            Window window = getDialog().getWindow();

            //设置背景色
            if (getAppConfig().getPageBackground() > 0) {
                // Only resource ids above 0 are applied; full screen below replaces this with the
                // fully transparent ColorDrawable(0).
                window.setBackgroundDrawableResource(getAppConfig().getPageBackground());
            }

            // 全屏模式下设置透明背景并铺满窗口
            if (getAppConfig().isFullScreen()) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            if (getAppConfig().isHideKeyboard()) {
                // getSize() must hold the width at [0] and the height at [1]; this size replaces
                // the full-screen layout set above.
                int[] size = getAppConfig().getSize();
                getAppConfig().isLightStatusBar();

                //设置弹出矩形框大小
                window.setLayout(size[0], size[1]);
            }

            // Full width / full height stretch only that side and keep the other as it is.
            if (getAppConfig().isFullWidth() || getAppConfig().isFullHeight()) {
                // Only the stretched side changes, and the other side is read back from the
                // window. Example: size {600, 400} with only isFullWidth gives MATCH_PARENT by
                // 400.
                WindowManager.LayoutParams attrs = window.getAttributes();
                window.setLayout(getAppConfig().isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : attrs.width,
                        getAppConfig().isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : attrs.height);
            }
        }

        // The delegate's onStart runs for both dialog and embedded use.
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
        // The toolbar helper binds to this fragment and applies its config through the host
        // activity before initView, so subclasses find the toolbar already configured.
        delegate.bindFragment(this);
        delegate.apply(getActivity());
        initView();
        initData(savedInstanceState);
        // The presenter gets the view after initView and initData, with the arguments filled by
        // the put*Arg methods, and is bound with the current combined visibility.
        presenterHolder.onViewCreated(this, savedInstanceState, getArguments(), PresenterContainer.getDefault());
        presenterHolder.onBindView(this, getUserVisibleHint());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Restores the first-call flag before super, so after recreation the next
        // setUserVisibleHint is dispatched and not treated as the initial mark.
        if (savedInstanceState != null) {
            userVisible = savedInstanceState.getBoolean(USER_VISIBLE_KEY);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    public PageConfig getAppConfig() {
        return delegate.getConfig();
    }

    @Override
    public void setTitle(int res) {
        delegate.setTitleRes(res);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // hintVisible is updated even on the first call, so that value becomes the baseline the
        // next call compares against.
        boolean previousHint = hintVisible;
        hintVisible = isVisibleToUser;
        if (hostFragment != null) {
            // With a host, this fragment counts as visible only when the host's hint is also true.
            hintVisible = isVisibleToUser && hostFragment.getUserVisibleHint();
        }
        // 无论像父类传递什么值，getUserVisibleHint()将始终返回代理后的值。
        super.setUserVisibleHint(isVisibleToUser);
        // 首次调用只做标记，不分发
        if (!userVisible) {
            userVisible = true;
            return;
        }
        // On every call after the first, the presenter gets the raw hint, not the combined one.
        presenterHolder.setUserVisible(isVisibleToUser);

        // The delegate hears only real changes of the combined hint. Example: host hidden and
        // previous combined hint false; a call with true keeps it false, so no onVisibleChanged is
        // sent, although the presenter was told true.
        if (previousHint == hintVisible) {
            return;
        }
        getFragmentDelegate().onVisibleChanged(this, isVisibleToUser);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // AppCompatDialog needs supportRequestWindowFeature for no-title to take effect, so this
        // branch handles the styles itself instead of calling super.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog compatDialog = (AppCompatDialog) dialog;
            switch (style) {
                // STYLE_NO_INPUT makes the window neither focusable nor touchable and then falls
                // through to drop the title; STYLE_NORMAL reaches default and changes nothing.
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // fall through...
                case STYLE_NO_FRAME:
                case STYLE_NO_TITLE:
                    compatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                default:
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <V> V findView(int id) {
        // Returns null before onCreateView, after onDestroyView, or when the layout id was 0 or
        // less; the cast is unchecked.
        View view = getView();
        return view == null ? null : (V) view.findViewById(id);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    public void onEvent(Void aVoid) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    @Deprecated
    public int getContentLayoutId() {
        return delegate.getStatusBarColor2();
    }
}
