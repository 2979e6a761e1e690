/*
 * Base activity that hosts one content fragment in R.id.fragment_container and forwards its
 * lifecycle to three collaborators: a ToolbarHelper that holds the PageConfig, a LifecycleDelegate
 * for the presenter, and a PassiveActivityDelegate fetched lazily from DelegateManager. In
 * onCreate the page config sets the soft-input mode and the layout. Deep-link query parameters
 * registered through registerIntentParam are then copied into the Intent extras. The presenter
 * receives those extras, and they are merged into the content fragment's arguments before the
 * fragment is added. Status-bar styling runs last, and activity results, back handling and finish
 * go to the same collaborators.
 */
package com.belvivia.arch.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.R;
import com.belvivia.arch.app.lifecycle.DelegateManager;
import com.belvivia.arch.app.lifecycle.PassiveActivityDelegate;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.PresenterContainer;
import com.belvivia.arch.core.LifecycleDelegate;
import com.belvivia.arch.core.PresenterProxy;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.WeiboShareHelper;

import java.util.Set;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

/**
 * 承载单个内容 {@link Fragment} 的 Activity。
 */
public abstract class PassiveActivity<P extends Contracts.Presenter> extends AppCompatActivity implements
        PassiveView<P>  {

    /**
     * The tag comes from the runtime subclass, so each concrete activity logs under its own simple
     * class name.
     */
    protected Logger logger = XLog.tag(getClass().getSimpleName()).build();

    /**
     * Tag under which addFragmentToTransaction adds the content fragment, so the FragmentManager
     * can find it again by tag.
     */
    public static final String FRAGMENT_TAG = "single_activity_fragment";

    /**
     * Owns the PageConfig: getPageConfig and every toolbar setter go through it, and it receives
     * activity results first.
     */
    private ToolbarHelper<P> delegate;

    /**
     * Presenter holder created for this view; the lifecycle callbacks below feed it creation,
     * binding, visibility, saved state and destruction.
     */
    private LifecycleDelegate<P> presenterHolder;

    private Unbinder unbinder;

    /**
     * Only the most recent popup from createPopup is kept; it receives activity results and is
     * released and cleared in onDestroy.
     */
    private WeiboShareHelper popup;

    /**
     * Set by setFragment or showFragment; when it is null, onCreate adds no fragment.
     */
    private Fragment contentFragment;

    /**
     * When false, the system back key is ignored; onBack2 and finish still close the activity.
     */
    private boolean finishEnabled = true;

    /**
     * Deep-link routes keyed by PageRoute.path, which bindDeepLinkParams matches against URI query
     * parameter names; the map stays null until a route is registered.
     */
    private ArrayMap<String, PageRoute> intentParams;

    /**
     * Read through getActivityDelegate, which fills and caches it on first use.
     */
    private PassiveActivityDelegate activityDelegate;

    /**
     * The order matters: delegate must exist before getPageConfig runs, because getPageConfig
     * reads the config from it. The default layout set here is what onCreate inflates, unless a
     * subclass constructor replaces it afterwards.
     */
    public PassiveActivity() {
        presenterHolder = PresenterProxy.presenterFor(this);
        delegate = new ToolbarHelper<>(this);
        getPageConfig().setLayoutId(R.layout.app_activity_single);
    }

    /**
     * Builds a single ImmersionBar setup from the PageConfig and applies it only at init();
     * onCreate calls this last, after the content view and fragment are in place.
     */
    private void applyStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        PageConfig config = getPageConfig();
        // 全屏模式
        if (config.isFullScreen()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
            if (config.isTranslucent()) {
                immersionBar.fullScreen(true);
            }
        } else {
            // Outside full screen the navigation bar is white with dark icons.
            immersionBar.navigationBarColorInt(Color.WHITE)
                    .navigationBarDarkIcon(true);
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                //支持沉浸式状态栏，且状态栏字体变色
                immersionBar.statusBarDarkFont(getPageConfig().isShowStatusBar());
            }
            // With the title hidden the status bar is fully transparent; otherwise it takes the
            // page background color and fitsSystemWindows keeps content below it.
            if (getPageConfig().isHideTitle()) {
                immersionBar.statusBarAlpha(0f).statusBarColor(android.R.color.transparent);
            } else {
                immersionBar.statusBarColor(getPageConfig().getBackgroundColor())
                        .fitsSystemWindows(true);
            }
            // -1 is the same value onCreate treats as "no soft-input mode"; only in that case does
            // ImmersionBar handle the keyboard, according to isAnimate.
            if (getPageConfig().getFlags() == -1) {
                immersionBar.keyboardEnable(getPageConfig().isAnimate());
            }
            // This runs after the branches above, so on a custom ROM the status bar color passed
            // to init() is black, whatever was chosen there.
            if (DeviceUtils.isCustomRom()) {
                immersionBar.statusBarColor(android.R.color.black);
            }
        }
        immersionBar.init();
    }

    @Override
    public void setToolbarBackgroundColor(@ColorInt int color) {
        delegate.setBackgroundColor(color);
    }

    /**
     * Converts one query value to the route's target type and stores it under route.name, not
     * under the query name. The caller must pass a registered path, because route is not
     * null-checked. Only int, String, double and boolean targets are written; other types are
     * skipped. Example: a route with path "id", name "user_id" and target int.class turns ?id=42
     * into the extra user_id = StringUtils2.toInt("42").
     */
    private void putExtraValue(String path, String value) {
        PageRoute route = intentParams.get(path);
        Class<?> type = route.target;
        if (type == int.class) {
            getIntent().putExtra(route.name, StringUtils2.toInt(value));
        } else if (type == String.class) {
            getIntent().putExtra(route.name, value);
        } else if (type == double.class) {
            getIntent().putExtra(route.name, StringUtils2.toDouble(value));
        } else if (type == boolean.class) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
            // become false.
            getIntent().putExtra(route.name, Boolean.parseBoolean(value));
        }
    }

    @Override
    public P createPresenter() {
        return presenterHolder.createPresenter();
    }

    /**
     * 尝试绑定 DeepLink 传递过来的参数。
     *
     * @param intent 传递过来的 {@link Intent}。
     */
    protected void bindDeepLinkParams(Intent intent) {
        // With no registered routes there is nothing to copy; this also covers the map not having
        // been created yet.
        if (intentParams == null || intentParams.size() == 0) {
            return;
        }
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return;
        }
        // The activity delegate decides which URI schemes count as deep links; any other scheme
        // leaves the Intent untouched.
        if (!getActivityDelegate().shouldIntercept(data.getScheme())) {
            return;
        }
        Set<String> names = data.getQueryParameterNames();
        // Query names without a registered route are ignored; for a name repeated in the URI,
        // getQueryParameter returns its first value.
        for (String name : names) {
            if (intentParams.containsKey(name)) {
                putExtraValue(name, data.getQueryParameter(name));
            }
        }
    }

    /**
     * @return 页面配置。
     */
    public PageConfig getPageConfig() {
        return delegate.getConfig();
    }

    /**
     * 创建弹框，其结果在 {@link #onActivityResult(int, int, Intent)} 中转发。
     */
    public WeiboShareHelper createPopup(boolean b){
        // Each call replaces the kept popup, so an earlier popup no longer receives results or
        // release().
        popup = new WeiboShareHelper(b,this);
        return popup;
    }

    /**
     * 将内容 Fragment 添加到 {@link FragmentTransaction} 中。
     *
     * @param transaction 方法执行完毕前不会提交指令。
     */
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        Fragment fragment = contentFragment;
        // Without a content fragment the transaction stays empty, and showFragment checks for that
        // before committing.
        if (fragment == null) {
            return;
        }
        // Intent extras, including converted deep-link values, are merged into the fragment's
        // arguments before it is added.
        applyArguments(fragment);
        transaction.add(R.id.fragment_container, contentFragment, FRAGMENT_TAG);
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        delegate.setVisibility(visibility);
    }

    @Override
    public void setToolbarTitle(String title) {
        delegate.setTitle(title);
    }

    @Override
    public void setToolbarBackgroundResource(@DrawableRes int resId) {
        delegate.setBackgroundResource(resId);
    }

    @Override
    public void setTitle(int resId) {
        delegate.setTitleRes(resId);
    }

    protected void setFragment(Fragment fragment) {
        contentFragment = fragment;
    }

    public void setFinishEnabled(boolean finishEnabled) {
        this.finishEnabled = finishEnabled;
    }

    /**
     * 显示 {@link Fragment}。
     *
     * @param fragment 待显示的 {@link Fragment}。
     */
    protected void showFragment(Fragment fragment) {
        // This also replaces contentFragment, so later transactions use this fragment.
        setFragment(fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        addFragmentToTransaction(transaction);
        // Skips the commit when nothing was added. commitAllowingStateLoss does not throw after
        // state has been saved, but then the change can be lost on restore.
        if (!transaction.isEmpty()) {
            transaction.commitAllowingStateLoss();
        }
    }

    protected PassiveActivityDelegate getActivityDelegate() {
        // Taken from the DelegateManager singleton on the first call and cached, so every
        // lifecycle forward of this activity goes to the same instance.
        if (activityDelegate == null) {
            activityDelegate = DelegateManager.getInstance().getActivityDelegate();
        }
        return activityDelegate;
    }

    protected ToolbarHelper<P> getToolbarHelper() {
        return delegate;
    }

    /**
     * 注册可由 DeepLink 参数写入 Intent 的页面参数。
     *
     * @param route 页面路由。
     */
    protected void registerIntentParam(PageRoute route) {
        // Routes must be registered before onCreate reaches bindDeepLinkParams, for example in a
        // subclass constructor. A null route is ignored, and a second route with the same path
        // replaces the first.
        if (route == null) {
            return;
        }
        if (intentParams == null) {
            intentParams = new ArrayMap<>();
        }
        intentParams.put(route.path, route);
    }

    /**
     * 把 Intent 的 extras 合并到 Fragment 的参数中。
     */
    protected void applyArguments(Fragment fragment) {
        // Extra keys overwrite argument keys of the same name. The fragment must already carry an
        // arguments Bundle; the PassiveDialogFragment constructor gives it one.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        fragment.getArguments().putAll(extras);
    }

    @Override
    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public Resources getResources() {
        // Passing a Configuration from setToDefaults to updateConfiguration resets the font scale
        // to 1, so the system font-size setting does not enlarge text. If the update throws, the
        // resources are fetched again and returned unchanged.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        try {
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (Exception e) {
            resources = super.getResources();
        }
        return resources;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <V> V findView(int id) {
        // Unchecked cast: a wrong V fails with ClassCastException where the caller assigns the
        // result, and an unknown id returns null.
        return (V) findViewById(id);
    }

    @Override
    public Contracts.Router getRouter() {
        // The router comes from the activity delegate, not from this activity.
        return getActivityDelegate().getTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the toolbar helper first, then to the popup if one exists, and last to the
        // activity delegate.
        delegate.handleResult(requestCode, resultCode, data);

        if(popup != null){
            popup.handleActivityResult(requestCode, resultCode, data);
        }

        getActivityDelegate().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBack2() {
        // Hides the keyboard through the decor view before closing, so it does not stay up over
        // the next screen.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getWindow().getDecorView());
        }
        finish();
    }

    @Override
    public void finish() {
        // The delegate's onFinish runs after super.finish(), so it sees an activity already marked
        // as finishing.
        super.finish();
        getActivityDelegate().onFinish(this);
    }

    @Override
    public void onBackPressed() {
        // With finishEnabled false the back key neither pops the fragment back stack nor finishes
        // the activity.
        if (finishEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 leaves the window's soft-input mode as declared; in that case applyStatusBar passes
        // keyboard handling to ImmersionBar.
        if (getPageConfig().getFlags() != -1) {
            getWindow().setSoftInputMode(getPageConfig().getFlags());
        }
        // The layout comes from the config and defaults to app_activity_single; any replacement
        // must contain R.id.fragment_container for the content fragment.
        setContentView(delegate.getConfig().getLayout());
        // ButterKnife looks up views, so binding must come after setContentView.
        unbinder = ButterKnife.bind(this);
        delegate.bindActivity(this);
        delegate.apply(this);
        // Deep-link values are written to the extras here, before initView, initData, the
        // presenter and the content fragment read them.
        bindDeepLinkParams(getIntent());
        initView();
        initData(savedInstanceState);
        // Read after bindDeepLinkParams, so the presenter also receives the converted deep-link
        // values.
        Bundle argument = getIntent() == null ? null : getIntent().getExtras();
        presenterHolder.onViewCreated(this, savedInstanceState, argument, PresenterContainer.getDefault());
        // Only on a fresh start: after recreation the FragmentManager restores the fragment added
        // earlier, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            showFragment(contentFragment);
        }
        getActivityDelegate().onCreate(this, savedInstanceState);
        // Binds the presenter as visible; onPause and onResume then switch that visibility.
        presenterHolder.onBindView(this, true);
        applyStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter loses its view and is detached from this activity before the delegate
        // hears of the destroy.
        presenterHolder.onViewDestroyed();
        presenterHolder.onDetachActivity(this);
        getActivityDelegate().onDestroy(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (popup != null) {
            popup.release();
            popup = null;
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Presenter visibility follows the resumed state: false here, true in onResume.
        presenterHolder.setUserVisible(false);
        getActivityDelegate().onPause(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getActivityDelegate().onPostCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterHolder.setUserVisible(true);
        getActivityDelegate().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same Bundle, after the framework's own entries.
        presenterHolder.onSaveInstanceState(outState);
        getActivityDelegate().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getActivityDelegate().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getActivityDelegate().onStop(this);
    }

    @Override
    @Deprecated
    public int getContentLayoutId() {
        return delegate.getStatusBarColor2();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

}
