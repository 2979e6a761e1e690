/*
 * Immutable-by-default login settings that are created only through the nested Builder. build
 * copies the builder's values into a new instance and sets fullscreen afterwards, because the
 * constructor does not take it. appKey and signature are not part of the builder and can only be
 * set on the built object through its setters. enabled starts true in both classes, and type
 * starts at 0.
 */
package sdk.login;

import java.util.Map;

public class LoginOptions {
    private int type;
    private String server;
    private Map<String, String> params;
    private String redirectUri;
    private String name;
    private String appKey;
    private String signature;
    private boolean enabled = true;
    private boolean fullscreen;

    public String getAppKey() {
        return appKey;
    }

    public String getServer() {
        return server;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the SDK pages fill the screen; otherwise they show in the dialog style.
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Private, so instances come only from Builder.build. fullscreen, appKey and signature are not
     * parameters here and are set after construction.
     */
    private LoginOptions(int type,
                         String server,
                         String redirectUri,
                         String name,
                         boolean enabled,
                         Map<String, String> params) {
        this.type = type;
        this.server = server;
        this.redirectUri = redirectUri;
        this.name = name;
        this.enabled = enabled;
        this.params = params;
    }

    public static class Builder {
        private String server;
        private Map<String, String> params;
        private String name;
        private String redirectUri;
        /**
         * Holds the instance returned by the last build call; each call creates a new one.
         */
        private LoginOptions built;
        private int type = 0;
        private boolean enabled = true;
        private boolean fullscreen;

        public LoginOptions build() {
            // A missing name falls back to the server, so setServer("s1") alone yields the name
            // "s1". Both stay null if neither is set.
            if (name == null) name = server;
            built = new LoginOptions(type, server, redirectUri, name, enabled, params);
            built.fullscreen = fullscreen;
            return built;
        }

        public Builder setServer(String server) {
            this.server = server;
            return this;
        }

        /**
         * The map is stored by reference, so later changes the caller makes to it show through
         * getParams.
         */
        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setType(int type) {
            // Only 0, 1, 6 and 7 are accepted. Any other value is silently ignored and the type
            // stays as it was, so setType(6).setType(5) leaves 6.
            if (type == 0
                    || type == 1
                    || type == 6
                    || type == 7) this.type = type;

            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }
    }
}
