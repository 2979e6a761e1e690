package sdk.core.model;

import sdk.core.ResourceIds;

public abstract class AuthResult {
    protected String message;
    protected int code;

    public AuthResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Resolves the text through ResourceIds, which LoginSdk initializes with the app
     * context.
     */
    public AuthResult(int code, int messageId) {
        this.code = code;
        this.message = ResourceIds.messageOf(messageId);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return 返回UID
     */
    public abstract String getUid();

    /**
     * @return 授权码
     */
    public abstract String getAuthCode();

    /**
     * @return refresh token
     */
    public abstract String getRefreshToken();

    /**
     * Each subclass decides which codes count as success.
     */
    public abstract boolean isSuccess();
}
