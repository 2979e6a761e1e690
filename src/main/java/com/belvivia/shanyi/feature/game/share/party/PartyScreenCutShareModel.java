/*
 * Holds the party share card's title, cover URL, QR URL and size value, read from the page params
 * by load or set directly.
 */
package com.belvivia.shanyi.feature.game.share.party;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.share.ShareExtras;

public class PartyScreenCutShareModel extends ContentState<Void> {

    private String title;
    private String coverUrl;
    private String qrUrl;
    private String sizeValue;


    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    /**
     * Without params nothing changes, so values from the setters or an earlier load remain; with
     * params all four fields are overwritten.
     */
    void load() {
        if (hasParams()) {
            // The size value reaches the view as the invite code, and the reward key carries the
            // QR URL.
            sizeValue = getParams().getString("need_size_value");
            title = getParams().getString(AppConstants.EXTRA_TITLE);
            coverUrl = getParams().getString(ShareExtras.shareImageKey);
            qrUrl = getParams().getString(ShareExtras.rewardKey);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }
}
