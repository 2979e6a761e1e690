/*
 * Holds what the header row shows: title, comment count, publish-time text, share link and a
 * compact flag. InfoHeadItemPresenter reads these fields to fill the view and to choose the share
 * route. The constructor sets the same layout resource that InfoHeadAdapter registers.
 */
package com.belvivia.shanyi.feature.information.head;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class InfoHeadItem extends LinkedItem {

    private String title;

    private int commentCount;

    private String publicTime;

    /**
     * isCompact decides both the image height in InfoHeadViewHolder and which share fragment
     * InfoHeadItemPresenter opens.
     */
    private boolean isCompact;
    private String shareUrl;

    public InfoHeadItem() {
        super();
        setLayoutId(R.layout.app_item_info_head);
    }


    public boolean isCompact() {
        return isCompact;
    }

    public void setCompact(boolean compact) {
        isCompact = compact;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getPublicTime() {
        return publicTime;
    }


    public String getTitle() {
        return title;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
