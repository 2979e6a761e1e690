/*
 * Holds the state of one lite-game session, read and written by the presenter: the game, played
 * minutes, idle seconds, whether sharing is enabled, the login and game-ended flags, and a share
 * URL. buildShareUrl derives that URL from a base by appending query parameters, adding the user's
 * device id, uid and server time when an account is signed in.
 */
package com.belvivia.shanyi.feature.lite.player;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.util.ServerTimeManager;

import okhttp3.HttpUrl;

public class PlayLiteGameModel extends Model {

    /**
     * Starts true; VisibilityEvent updates it, and while it is false, share ignores calls with a
     * non-empty tag.
     */
    private boolean shareEnabled = true;

    private boolean loginRequired;

    private boolean gameEnded;

    private LiteGame game;

    /**
     * Whole minutes played since the last successful report; finishPlay reports only when this is
     * at least 1.
     */
    private int minutes = 0;

    private String shareUrl;

    /**
     * Idle seconds in steps of 10; -1 marks that the idle limit ended play.
     */
    private int waitSeconds = 0;

    public LiteGame getGame() {
        return game;
    }

    int getGameId() {
        // Returns 0 when no game is set.
        return game != null ? game.getGameId() : 0;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getShareUrl() {
        return shareUrl;
    }
    public int getWaitSeconds() {
        return waitSeconds;
    }
    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isGameEnded() {
        return gameEnded;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setGame(LiteGame game) {
        this.game = game;
    }

    public void setGameEnded(boolean gameEnded) {
        this.gameEnded = gameEnded;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void buildShareUrl(String url) {
        // An empty url leaves any earlier shareUrl unchanged.
        if (StringUtils2.isEmpty(url)) {
            return;
        }

        String shareUrl;
        if (AccountManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // Parameters are appended after any the url already has; a logged-out build, for
            // example, adds only shareType=app&type=1.
            shareUrl = HttpUrl.parse(url).newBuilder()
                    .addQueryParameter("device", userInfo.getDeviceId())
                    .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                    .addQueryParameter("time", "" + ServerTimeManager.getInstance().getServerTime())
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1")
                    .build().toString();
        } else {
            shareUrl = HttpUrl.parse(url).newBuilder()
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1")
                    .build().toString();
        }
        this.shareUrl = shareUrl;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
