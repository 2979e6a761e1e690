/*
 * Shows a connectivity error screen whose state comes from the "error_type" argument: 2 shows a
 * timeout, 3 a server error, and any other value, including the default 1, shows no network plus a
 * short toast. Tapping the error view retries, and so does resuming with type 1 while the network
 * works. A retry hands the saved arguments to the parent WebViewFragment or to a new
 * RequestConfigFragment through controller.onDialogResult. The check button opens system settings,
 * and cancelling reports code 260 to the listener.
 */
package cn.m4399.operate.controller.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.controller.fragment.WebViewFragment;
import cn.m4399.common.view.widget.NavigationBarView;
import cn.m4399.common.view.widget.NetworkErrorView;
import cn.m4399.operate.controller.IntSchema;

import sdk.core.NetworkUtils;
import sdk.core.ResourceIds;
import sdk.login.LoginSdk.LoginListener;
import sdk.login.state.LoginResult;
import sdk.login.state.SdkContext;

public class NetworkErrorFragment extends BaseFragment {
    /**
     * Read from "error_type"; it stays 1 (no network) when the arguments are missing.
     */
    private int errorType = 1;
    private Toast toast;
    private NetworkErrorView errorView;
    /**
     * Passed on unchanged, so the next page gets the same "schema" and other entries.
     */
    private Bundle args;

    private void openLoginPage() {
        // A WebViewFragment parent is reused with these arguments; any other parent is replaced by
        // a new RequestConfigFragment, so the configuration request runs again.
        if (parentFragment instanceof WebViewFragment) {
            parentFragment.setArguments(args);
            controller.onDialogResult(parentFragment, 0);
        } else {
            RequestConfigFragment configFragment = new RequestConfigFragment();
            configFragment.setArguments(args);
            controller.onDialogResult(configFragment, 0);
        }
    }

    private void onRetry() {
        // Connectivity does not cure a server error, so a retry with type 3 only redisplays it and
        // never leaves this page.
        if (errorType == 3) {
            errorView.showServerError();
            return;
        }

        if (NetworkUtils.isNetworkAvailable()) {
            openLoginPage();
        } else {
            // 尝试刷新一下失败了，还是网络错误视图。
            errorView.showNoNetwork();
            toast.show();
        }
    }

    private void openNetworkSettings(Fragment fragment) {
        // API level 11 and above open the main settings screen; older levels open the wireless
        // settings screen.
        if (Build.VERSION.SDK_INT > 10) {
            fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            fragment.startActivity(new Intent()
                    .setAction(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    private void notifyLoginCancelled() {
        LoginListener listener = SdkContext.getInstance().getListener();
        LoginResult result = new LoginResult(260,
                ResourceIds.getLocalString("m4399loginsdk_login_cancled"));
        // Schema code 3 swaps in the register-specific cancel message; both cases use code 260.
        if (schemaType == 3) {
            result = new LoginResult(260,
                    ResourceIds.getLocalString("m4399loginsdk_login_cancled_register"));
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected void parseArguments() {
        args = getArguments();
        if (args != null) {
            errorType = args.getInt("error_type", 1);
            schemaType = ((IntSchema) args.getSerializable("schema")).getCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate
                (ResourceIds.getLayoutId("m4399loginsdk_fragment_network_error"), container, false);

        /* custom navigation bar. */
        NavigationBarView navBar = rootView.findViewById(
                ResourceIds.getViewId("webview_navigation_bar")
        );
        navBar.setTitle(ResourceIds.getDisplayString("m4399loginsdk_login_network_error"));
        navBar.setOnBackListener(new NavigationBarView.OnBackListener() {
            @Override
            public void onBack() {
                controller.onBackPressed();
            }
        });

        errorView = rootView.findViewById(ResourceIds.getViewId("webview_network_error"));
        errorView.setCheckBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到系统的网络设置处
                openNetworkSettings(NetworkErrorFragment.this);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新进入启动
                onRetry();
            }
        });

        // 添加自动消失的Toast
        toast = Toast.makeText(getActivity(),
                ResourceIds.getDisplayString("m4399loginsdk_please_check_network"),
                Toast.LENGTH_SHORT);

        // 初始化错误
        showErrorState();

        return rootView;
    }

    private void showErrorState() {
        switch (errorType) {
            // The default label is listed first, but Java still sends 2 and 3 to their own cases;
            // errorType 5, for example, shows no network and the toast, which onCreateView creates
            // before calling here.
            default:
                errorView.showNoNetwork();
                toast.show();
                break;
            case 2:
                errorView.showTimeout();
                break;
            case 3:
                errorView.showServerError();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toast is null if onCreateView never ran.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only type 1 moves on by itself, for example when the user comes back from the settings
        // screen with the network restored; timeout and server errors wait for a tap.
        if (NetworkUtils.isNetworkAvailable() && errorType == 1) {
            // 网络可用，则刷新
            openLoginPage();
        }
    }

    @Override
    public void onCancelled() {
        notifyLoginCancelled();
    }
}
