/*
 * Holds the lite browser's page state: the URL to load, the game id and record, the page's
 * callback names, and flags the presenter raises and clears across events. setUrl2 rewrites a URL
 * before storing it, appending the signed-in user's u, uid and token query parameters. File URLs
 * pass through an http form so that the URL builder accepts them.
 */
package com.belvivia.shanyi.feature.lite.player.fragment;

import com.belvivia.arch.app.web.WebModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.game.LiteGame;

import java.util.ArrayList;

import okhttp3.HttpUrl;

public class LiteBrowserState extends WebModel {

    final private String httpPrefix = "http://";

    final private String filePrefix = "file:///";


    private String url2;
    private int gameId;
    private boolean autoPlay;
    /**
     * Returned as the model's visited-url list; the presenter treats its entries as JavaScript
     * function names.
     */
    private ArrayList<String> callbackNames;
    private String shareTitle;
    /**
     * Presenter flags: onRenderComplete consumes needReload and pausePending, and the share
     * outcome handler consumes waitingForShare.
     */
    private boolean needReload;
    private boolean waitingForShare;
    private boolean pausePending;

    private LiteGame game;

    @Override
    public ArrayList<String> getVisitedUrls() {
        return callbackNames;
    }

    @Override
    public void setVisitedUrls(ArrayList<String> visitedUrls) {
        this.callbackNames = visitedUrls;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public LiteGame getGame() {
        return game;
    }

    public int getGameId() {
        return gameId;
    }

    public String getHttpPrefix() {
        return httpPrefix;
    }

    public String getUrl2() {
        return url2;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    void initUrl() {
        // The raw extra is stored first, so it stays as it is when setUrl2 returns early for an
        // empty or already signed URL.
        url2 = getParams().getString("com.belvivia.arch.extra.WEB_URL");
        setUrl2(url2);
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPausePending() {
        return pausePending;
    }

    public boolean isNeedReload() {
        return this.needReload;
    }

    public boolean isWaitingForShare() {
        return this.waitingForShare;
    }

    public void setGame(LiteGame game) {
        this.game = game;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPausePending(boolean pending) {
        this.pausePending = pending;
    }

    public void setNeedReload(boolean need) {
        this.needReload = need;
    }

    public void setUrl2(String url2) {
        if (!StringUtils2.isEmpty(url2)) {
            // A URL that already carries token and uid is kept unchanged, so the parameters are
            // not added twice.
            if (url2.contains("token") && url2.contains("uid") && url2.contains("u")) {
                return;
            }
            // 文件地址先转为 http 以便追加登录参数
            boolean isFileUrl = url2.startsWith(filePrefix);
            String newUrl = null;
            if (isFileUrl) {
                url2 = url2.replace(filePrefix, httpPrefix);
            }
            if (AccountManager.getInstance().isLoggedIn()) {
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                HttpUrl httpUrl = HttpUrl.parse(url2);
                // If HttpUrl cannot parse the URL, newUrl stays null and the URL is kept without
                // login parameters.
                if (httpUrl != null) {
                    newUrl = httpUrl.newBuilder()
                            .addQueryParameter("u", userInfo.getEncryptedUserId())
                            .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                            .addQueryParameter("token", userInfo.getToken()).build().toString();
                }
                if (newUrl != null) {
                    url2 = newUrl;
                }
            }
            if (isFileUrl) {
                url2 = url2.replace(httpPrefix, filePrefix);
            }
            this.url2 = url2;
        }
    }

    public void setWaitingForShare(boolean waiting) {
        waitingForShare = waiting;
    }

    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

}
