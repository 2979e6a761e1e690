/*
 * Fetches the login config and keeps the status and login URL it returns. requestOverseas builds a
 * request to one address, and its failure path calls requestDomestic with the same callback. The
 * callback reports true from whichever address answers and false only after both fail. Each
 * attempt replaces the stored Request, and a success sets the overseas flag, which picks the base
 * URL used by buildAuthorizeUrl.
 */
package sdk.login.state;

import java.util.Map;

import org.json.JSONObject;

import sdk.core.SdkSettings;
import sdk.login.LoginSdk;

public class LoginEndpoint {
    private String status;
    private String loginUrl;
    private SdkSettings.Request request;
    private boolean loaded = false;
    private boolean overseas = false;

    /**
     * Failure here is final: the callback gets false and no other address is tried.
     */
    private void requestDomestic(final ResultCallback callback) {
        this.request = new SdkSettings.Request("https://login.example/resource/game_center2.htm", new SdkSettings.Request.Listener() {
            @Override
            public void onSuccess(JSONObject object) {
                overseas = false;
                parseResponse(object);
                callback.onResult(true);
            }

            @Override
            public void onFailure() {
                callback.onResult(false);
            }
        });
    }

    private void parseResponse(JSONObject response) {
        String status = response.optString("status", "");
        String url = response.optString("login_and_register_url", "");
        // A blank status keeps the earlier value. A missing URL is replaced by the authorize
        // template from buildAuthorizeUrl.
        if (!status.isEmpty()) this.status = status;
        if (!url.isEmpty()) loginUrl = url;
        else loginUrl = buildAuthorizeUrl();
    }

    public boolean isLoginAvailable() {
        Map<String, String> params = LoginSdk.getInstance().getConfig().getParams();
        // An entry_control param equal to web, in any case, turns native login off even when the
        // status is up. Missing params leave it on. getConfig must be non-null, so initialize must
        // have run.
        boolean useH5 = params != null && "web".equalsIgnoreCase(params.get("entry_control"));
        return "up".equals(status) && !useH5;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public SdkSettings.Request getRequest() {
        return request;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String buildAuthorizeUrl() {
        // The four %s placeholders are left unfilled, so callers must format the string before
        // using it.
        return getBaseUrl() + "/oauth2/authorize.do?client_id=%s&redirect_uri=%s&response_type=%s&auth_action=%s&show_topbar=false";
    }

    public String getBaseUrl() {
        // overseas stays false until an overseas response succeeds, so before then this gives the
        // second address.
        return overseas ? "https://login.example" : "https://extlogin.example:8443";
    }

    public void requestOverseas(final ResultCallback callback) {
        this.request = new SdkSettings.Request("https://login-alt.example/resource/game_center2.htm", new SdkSettings.Request.Listener() {
            @Override
            public void onSuccess(JSONObject object) {
                overseas = true;
                parseResponse(object);
                callback.onResult(true);
            }

            @Override
            public void onFailure() {
                // Falls back to the domestic address with the same callback, so the caller still
                // receives one result.
                requestDomestic(callback);
            }
        });
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }
}
