/*
 * Holds the screenshot share card's title, cover URL, QR URL and official flag, filled from the
 * page params by load or by the setters.
 */
package com.belvivia.shanyi.feature.game.share.screen;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameScreenCutShareModel extends ContentState<Void> {

    private String title;
    private String coverUrl;
    private String url;
    private boolean official;


    public String getCoverUrl() {
        return coverUrl;
    }


    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    /**
     * Without params nothing is overwritten. A missing game type defaults to 1, so the card is not
     * official and takes its QR URL from the reward key.
     */
    void load() {
        if (hasParams()) {
            title = getParams().getString(GameConstants.GAME_NAME_EXTRA);
            coverUrl = getParams().getString(ShareExtras.shareImageKey);
            // game type 2 shares the app's store page instead of the game link
            official = getParams().getInt(GameConstants.GAME_TYPE_EXTRA, 1) == 2;
            if (official) {
                // The store link is fixed, so every official card encodes the same QR content
                // whatever the title.
                url = "https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile";
            } else {
                url = getParams().getString(ShareExtras.rewardKey);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
