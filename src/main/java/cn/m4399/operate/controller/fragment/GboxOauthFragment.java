/*
 * Launches an external OAuth app through an implicit intent and turns its activity result into a
 * LoginResult for the listener held by SdkContext. parseArguments reads the schema code, and
 * onActivityCreated starts the app only when that code is 1. onActivityResult then reports either
 * code 2, with data read from the returned intent, or code 259, and dismisses through the
 * controller. The host activity is made invisible on pause and on an OK result, so only the
 * external app is seen.
 */
package cn.m4399.operate.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.operate.controller.IntSchema;

import sdk.core.ResourceIds;
import sdk.login.LoginOptions;
import sdk.login.LoginSdk;
import sdk.login.LoginSdk.LoginListener;
import sdk.login.state.LoginResult;
import sdk.login.state.SdkContext;

public class GboxOauthFragment extends BaseFragment {

    private void startOauthActivity(Fragment fragment) {
        LoginOptions options = LoginSdk.getInstance().getConfig();
        String server = options.getServer();
        // The extras client_id and game_id both carry the configured server value, and
        // onActivityResult does not check request code 0.
        Intent oauthIntent = new Intent("com.m4399.gamecenter.action.OAUTH");
        oauthIntent.putExtra("client_id", server);
        oauthIntent.putExtra("game_id", server);
        fragment.startActivityForResult(oauthIntent, 0);
    }

    @Override
    protected void parseArguments() {
        Bundle bundle = getArguments();
        // The arguments must hold an IntSchema under "schema"; with no arguments or no such entry,
        // this line fails on null.
        this.schemaType = ((IntSchema) bundle.getSerializable("schema")).getCode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any schema code other than 1 starts nothing and leaves only the inflated layout on
        // screen.
        if (schemaType == 1) {
            startOauthActivity(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginResult result;
        switch (resultCode) {
            case Activity.RESULT_OK:
                result = new LoginResult(2,
                        ResourceIds.getString("m4399loginsdk_login_success_gbox"));
                // 将携带的数据读取到 result 中。
                getActivity().setVisible(false);
                // Code 2 stands only if readFromIntent accepts the returned intent; a false return
                // ends in the same code 259 failure as a cancel.
                if (result.readFromIntent(data)) {
                    LoginListener listener = SdkContext.getInstance().getListener();
                    if (listener != null) {
                        listener.onResult(result);
                    }
                    // Returning here keeps the shared reporting below from sending a second result
                    // for the same activity result.
                    controller.dismiss();
                    return;
                }
                result = new LoginResult(259,
                        ResourceIds.getString("m4399loginsdk_login_failure_gbox_oauth_no_result"));
                break;
            case Activity.RESULT_CANCELED:
                result = new LoginResult(259,
                        ResourceIds.getString("m4399loginsdk_login_failure_gbox_oauth_no_result"));
                break;
            default: {
                // Result codes other than OK and CANCELED carry no readable login data and get the
                // same code 259 result as CANCELED.
                result = new LoginResult(259,
                        ResourceIds.getString("m4399loginsdk_login_failure_gbox_oauth_no_result"));
            }
            break;
        }

        LoginListener listener = SdkContext.getInstance().getListener();
        if (listener != null) {
            listener.onResult(result);
        }
        controller.dismiss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate
                (ResourceIds.getLayoutId("m4399loginsdk_fragment_gbox_oauth"), container, false);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        controller = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // 透明化此Activity。
        getActivity().setVisible(false);
    }

}
