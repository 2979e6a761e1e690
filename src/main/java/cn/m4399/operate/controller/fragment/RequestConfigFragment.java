/*
 * Shows a spinning ring while SdkContext's endpoint fetches configuration, then replaces itself
 * through controller.onDialogResult with the page for the schema code. Code 1 opens
 * GboxOauthFragment when GboxUtils reports it installed and WebOauthFragment otherwise, and code 3
 * opens WebRegisterFragment. The same argument bundle is forwarded unchanged. A failed fetch marks
 * the endpoint not loaded, shows a toast and dismisses, and onDestroy cancels the endpoint's
 * request.
 */
package cn.m4399.operate.controller.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.view.widget.NavigationBarView;
import cn.m4399.operate.controller.IntSchema;

import sdk.core.GboxUtils;
import sdk.core.Logger;
import sdk.core.ResourceIds;
import sdk.core.ToastUtils2;
import sdk.login.state.LoginEndpoint;
import sdk.login.state.SdkContext;

/**
 * 此Fragment用来获取 api 配置。
 */
public class RequestConfigFragment extends BaseFragment {

    /**
     * Null until the pre-draw callback assigns it; onConfigReady checks for that before stopping
     * it.
     */
    private AnimationDrawable progressAnimation;
    private ImageView progressView;

    private void openOauthPage() {
        boolean shouldUseGbox = GboxUtils.isGboxInstalled();
        // The installed check runs each time a login page opens, so installing or removing the app
        // between attempts changes which page is chosen.
        BaseFragment oauthPage = shouldUseGbox ? new GboxOauthFragment() : new WebOauthFragment();
        oauthPage.setArguments(fragmentArgs);
        controller.onDialogResult(oauthPage, 0);
    }

    private void onConfigReady() {
        /* 如果此时Activity已被销毁，则不再执行 */
        if (controller == null) {
            return;
        }
        if (progressAnimation != null && progressAnimation.isRunning()) {
            progressAnimation.stop();
        }
        // Codes other than 1 and 3 open nothing: the ring stops, and this page stays until back
        // dismisses it.
        switch (schemaType) {
            case 1:
                openOauthPage();
                break;
            case 3: {
                WebRegisterFragment fragment = new WebRegisterFragment();
                fragment.setArguments(fragmentArgs);
                controller.onDialogResult(fragment, 0);
            }
            break;
        }
    }

    @Override
    protected void parseArguments() {
        fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            schemaType = ((IntSchema) fragmentArgs.getSerializable("schema")).getCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(
                ResourceIds.getLayoutId("m4399loginsdk_com_dialog_progress"), container, false);

        progressView = rootView.findViewById(ResourceIds.getViewId("com_pgd_ring"));
        // The ring's drawable must be an AnimationDrawable or the cast fails; the listener is
        // never removed and returns true, so it runs before every draw without blocking it.
        progressView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 创建好节点view之后，在该事件回调中对动画对象进行初始化
                        progressAnimation = (AnimationDrawable) progressView.getDrawable();
                        progressAnimation.start();
                        return true;
                    }
                });

        // The host window is stretched to fill the screen for this page.
        getActivity().getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        NavigationBarView navBar = rootView.findViewById(
                ResourceIds.getViewId("webview_navigation_bar"));
        navBar.setOnBackListener(new NavigationBarView.OnBackListener() {
            @Override
            public void onBack() {
                controller.dismiss();
            }
        });

        // 开始请求 Api 配置
        SdkContext.getInstance().getEndpoint().requestOverseas(
                new LoginEndpoint.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        Logger.verbose("config finished");
                        // Success sets the loaded flag before moving on; failure clears it, shows
                        // a toast and dismisses, checking controller for null first as
                        // onConfigReady does.
                        if (success) {
                            SdkContext.getInstance().getEndpoint().setLoaded(true);
                            onConfigReady();
                        } else {
                            SdkContext.getInstance().getEndpoint().setLoaded(false);
                            ToastUtils2.show(getActivity(),
                                    ResourceIds.getLocalString("m4399loginsdk_config_error"));
                            if (controller != null) {
                                controller.dismiss();
                            }
                        }
                    }
                });

        // The request has already started here; the title is chosen afterwards, login for 1 and
        // register for 3, while other codes keep the layout's own title.
        switch (schemaType) {
            case 1:
                navBar.setTitle(ResourceIds.getDisplayString("m4399loginsdk_login_account_login"));
                break;
            case 3: {
                navBar.setTitle(ResourceIds.getDisplayString("m4399loginsdk_login_account_register"));
            }
            break;
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkContext.getInstance().getEndpoint().getRequest().cancel();
    }
}
