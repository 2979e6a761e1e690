/*
 * Login outcome that holds a code, a message, a uid, an auth code and a refresh token, with each
 * string starting empty. readFromIntent fills the uid and refresh token from a returned Intent.
 * parseAuthCodeFailed takes the auth code from the code query parameter of a URL.
 */
package sdk.login.state;

import android.content.Intent;

import sdk.core.NetworkUtils;
import sdk.core.ResourceIds;
import sdk.core.model.AuthResult;

public class LoginResult extends AuthResult {
    private String uid = "";
    private String authCode = "";
    private String refreshToken = "";

    public LoginResult(int code, String message) {
        super(code, message);
    }

    @Override
    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public boolean isSuccess() {
        // Codes 0, 1 and 2 all count as success; any other code is a failure.
        return this.code == 0 || this.code == 2 || this.code == 1;
    }

    public boolean readFromIntent(Intent data) {
        // Only an Intent carrying a uid extra is read, and refresh_token may still come back null.
        if (data != null && data.getStringExtra("uid") != null) {
            refreshToken = data.getStringExtra("refresh_token");
            uid = data.getStringExtra("uid");
            return true;
        }
        return false;
    }

    public boolean parseAuthCodeFailed(String url) {
        authCode = NetworkUtils.getQueryParam(url, "code");
        // Returns true only when the extracted value equals the empty string, so a null result
        // gives false.
        return "".equals(authCode);
    }

    @Override
    public String toString() {
        return "LoginResult [mAuthCode:" + this.authCode + "] , [mUID:" + this.uid + "] , [mRefreshToken:" + this.refreshToken
                + "] , [mCode:" + this.code + "] , [mMessage:" + this.message + "]";
    }

    public LoginResult(int code, int messageId) {
        // Looks up the text here and passes a String, which has the same effect as AuthResult's
        // int constructor.
        super(code, ResourceIds.messageOf(messageId));
    }
}
