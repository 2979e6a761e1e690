/*
 * Drives the settings page. When the view is bound it loads the cache size, login label, intro
 * dot, code status, hardware switch and any cached version info. On render it fetches version info
 * and keeps it in SettingsState, so later bindings can show it without fetching again. User
 * actions come from the activity and are carried out through app services, shared preferences, the
 * router and the environment singleton. Event-bus handlers refresh the login label, intro dot and
 * version, hide the keyboard after a reply dialog, and retry logout once child mode is closed.
 */
package com.belvivia.shanyi.feature.settings;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.StickySubscriber;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.UiState;
import com.belvivia.shanyi.feature.app.upgrade.UpdateChecker;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.user.code.CodeInfo;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.feature.user.profile.child.close.ChildCloseEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.push.PushAliasHelper;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingsPresenter extends PassivePresenter<SettingsContract.View, SettingsState, PageView> implements
        SettingsContract.Presenter, StickySubscriber {

    @Override
    public void clearCache() {
        // The flag in shanyi_launch is written before clearing starts and stays set even if
        // clearing fails.
        SharedPrefs.putBooleanInFile("shanyi_launch", "clear.cache", true);
        AppServices.getSettingsService().clearCacheData().subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException error) {
                ToastHelper.showStringRes(R.string.cache_cleared_failure);
            }

            @Override
            public void onNext(String s) {
                // Reloads the size so the row shows the emptied cache.
                loadCacheSize();
                ToastHelper.showStringRes(R.string.cache_clean_success);
            }
        });
    }

    @Override
    public void checkVersion() {
        Analytics.trackEvent("settings_check_version");
        // Runs the check in manual mode, with this activity as the host.
        UpdateChecker.check(UpdateChecker.MODE_MANUAL_CHECK, getView().getActivity());
    }

    @Override
    public void openAbout() {
        getRouter().openAbout();
    }

    @Override
    public void openIntroduction() {
        Analytics.trackEvent("settings_intro");
        // 点击后，关闭“引导页新特性小红点”
        int isShowedTipVersion = SharedPrefs.getIntFromFile(SettingsConstants.PREFS_NAME,
                SettingsConstants.INTRODUCTION_TIP_VERSION_KEY, 0);
        // A stored value under 41 (0 when nothing is stored) is raised to 41, and UiState is set
        // to not ready; that flag is what hides the intro dot. A stored 41 or higher skips this
        // step.
        if (isShowedTipVersion < 41) {
            SharedPrefs.putIntInFile(SettingsConstants.PREFS_NAME, SettingsConstants.INTRODUCTION_TIP_VERSION_KEY,
                    41);
            UiState.getInstance().setReady(false);
        }

        // The page is fetched whether or not the tip was already cleared. A null info, a null url
        // or an empty url all give the same not-found toast as an API error.
        AppServices.getAccountService().getSettings().subscribe(new ErrorHandlingObserver<IntroductionInfo>() {

            @Override
            protected void onApiError(CodedException error) {
                ToastHelper.showMessage("未找到介绍");
            }

            @Override
            public void onNext(IntroductionInfo introductionInfo) {
                if (introductionInfo != null) {
                    String url = introductionInfo.getUrl();
                    if (url != null && url.length() > 0) {
                        getRouter().openWebUrl(url, ResourceHelper.getStringOrEmpty(R.string.function_introduction));
                        return;
                    }
                }
                ToastHelper.showMessage("未找到介绍");
            }
        });
    }

    @Override
    public void setHardwareStart(boolean isHard) {
        SharedPrefs.putBooleanInFile("shanyi_launch", "is_hardware_start", isHard);
        // Saving a manual choice also clears is_can_change_hardware_start in the same file.
        SharedPrefs.putBooleanInFile("shanyi_launch", "is_can_change_hardware_start", false);
    }

    @Override
    public void openPrivacy() {
        // The privacy page is built on the CDN host of the current environment, so it follows
        // environment switches.
        getRouter().openWebUrl(Environment2.getInstance().getCdnHost() + "/html/privacy.html",
                ResourceHelper.getStringOrEmpty(R.string.private_content));
    }

    @Override
    public void switchEnv(String env) {
        // Switching to the current environment does nothing. Otherwise the user is cleared before
        // the environment changes, so the session from one environment is not kept in the next,
        // and the label is refreshed from the logged-out state.
        if (Environment2.getInstance().getEnvName().equals(env)) {
            return;
        }

        AccountManager.getInstance().clearUser();
        getView().setLogoutText(AccountManager.getInstance().isLoggedIn());
        Environment2.setEnv(env);
        // The menu is updated from the name Environment2 reports after setEnv.
        getView().updateEnvMenu(Environment2.getInstance().getEnvName());
        ToastHelper.showMessage(ResourceHelper.getFormattedString(R.string.env_switched_template, env));
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Version info is fetched on every render, and UiState events fetch it again.
        loadAppVersion();
    }

    private void loadAppVersion() {
        AppServices.getAppService().loadVersionInfo().subscribe(new ErrorHandlingObserver<VersionInfo>() {
            @Override
            protected void onApiError(CodedException error) {
                ToastHelper.show(error.getMessage());
            }

            @Override
            public void onNext(VersionInfo versionInfo) {
                super.onNext(versionInfo);
                // Kept in the model so onViewBound can show it again after the view is rebound.
                getModel().setVersionInfo(versionInfo);
                if (getView() != null && getView() instanceof SettingsContract.View) {
                    getView().showNewVersion(versionInfo);
                }
            }
        });
    }

    @Override
    public void onLogoutClick() {
        // Signed-in users get a confirmation dialog, and others are sent to login, matching the
        // label set by setLogoutText.
        if (AccountManager.getInstance().isLoggedIn()) {
            getView().showLogoutDialog();
        } else {
            getRouter().requireLogin();
        }
    }

    @Override
    public void cleanCache() {
        // The rich-text directory is deleted at once, before the dialog appears. The confirm
        // button then runs clearCache for the other caches, and cancel does not undo this
        // deletion.
        GameResourceFiles.deleteRecursively(new File(FileUtils.getRichTextDir()));
        getView().showCleanCacheDialog();
    }

    /**
     * Refreshes the logout or login label when login state changes elsewhere.
     */
    public void onEvent(LoginStateEvent event) {
        getView().setLogoutText(AccountManager.getInstance().isLoggedIn());
    }

    /**
     * Sets the intro dot from the event's ready flag and fetches version info again.
     */
    public void onEvent(UiState event) {
        getView().showIntroductionTip(event.isReady());
        loadAppVersion();
    }

    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // Waits 150 ms before hiding the keyboard, then checks the view again, since it may
            // have been unbound in the meantime.
            Observable.timer(150L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (getView() != null) {
                                getView().hideKeyboard();
                            }
                        }
                    });
        }
    }

    @Override
    public void logout() {
        // Both preferences default to false, so a missing value never blocks logout.
        boolean childModelArea = SharedPrefs.getBooleanWithDefault("child_mode_area_limit", false);
        boolean isChildModelOpen = SharedPrefs.getBooleanWithDefault("child_mode_switch", false);
        // 儿童模式开启且受地区限制时，先进入关闭儿童模式页面
        if (childModelArea && isChildModelOpen) {
            // Logout is handed to the child-mode close page; a later ChildCloseEvent calls logout
            // again.
            getRouter().openChildModeSwitch(ChildType.CLOSE, true);
        } else {
            // The uid for the push alias is read before clearUser runs.
            PushAliasHelper.removeAlias(AccountManager.getInstance().getUserInfo().getUid() + "", "3000");
            AccountManager.getInstance().clearUser();
            getView().setLogoutText(AccountManager.getInstance().isLoggedIn());
            ToastHelper.showStringRes(R.string.logout_success);
            // 抛出事件
            EventBus2.post(new AppEvent(-1));
        }
    }

    @Override
    protected void onViewBound(boolean hasView, boolean restored, boolean recreated) {
        super.onViewBound(hasView, restored, recreated);
        // Every binding, including restored and recreated ones, reloads the cache size, label,
        // intro dot, code status and hardware switch.
        loadCacheSize();

        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        getView().setLogoutText(isLogin);
        getView().showIntroductionTip(UiState.getInstance().isReady());
        loadUserCode();
        // The hardware switch defaults to on when nothing is stored.
        boolean isHardStart = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true);
        getView().setHardwareSwitch(isHardStart);
        // Shows version info from an earlier render if there is any; otherwise the view waits for
        // loadAppVersion.
        if (getModel().getVersionInfo() != null) {
            getView().showNewVersion(getModel().getVersionInfo());
        }
    }

    @Override
    public void openYiZhe() {
        getRouter().openGetCode();
    }


    private void loadUserCode() {
        // No API-error handler is overridden, so a failure leaves the yi_zhe row untouched.
        AppServices.getAccountService().getCodeInfo().subscribe(new ErrorHandlingObserver<CodeInfo>() {
            @Override
            public void onNext(CodeInfo codeInfo) {
                getView().showYiZhe(codeInfo.getYiZheStatus());
            }
        });
    }

    private void loadCacheSize() {
        AppServices.getSettingsService().getCacheSize().subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException error) {
                // A failed load shows "0" through the mb template.
                getView().setCacheSize("0");
            }

            @Override
            public void onNext(String s) {
                getView().setCacheSize(s);
            }
        });
    }

    /**
     * Runs logout again after child mode closes. It reaches the sign-out branch only once either
     * child-mode preference reads false.
     */
    public void onEvent(ChildCloseEvent event) {
        logout();
    }
}
