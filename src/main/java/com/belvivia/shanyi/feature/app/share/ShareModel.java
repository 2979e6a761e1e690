/*
 * Holds a share page's state: arguments copied out of the page parameters, plus the ErrorInfo that
 * carries the share result. SharePresenter calls loadArguments when it renders, then reads the
 * getters to fill the view and build the shared content. It writes success or failure into the
 * result object.
 */
package com.belvivia.shanyi.feature.app.share;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.List;

public class ShareModel extends Model {

    private int topicId;

    private int commentId;

    private boolean typeFlag;
    private int shareType = ShareExtras.defaultType;

    private List rewards;
    private String image;
    private String title;
    private boolean liteStyle;

    /**
     * This is the only result object, and it is never reassigned. The presenter mutates it in
     * place, and ResultHandler reads it back.
     */
    private ErrorInfo result = new ErrorInfo();

    public int getCommentId() {
        return commentId;
    }

    public int getTopicId() {
        return topicId;
    }

    public List getRewards() {
        return rewards;
    }

    public ErrorInfo getResult() {
        return result;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * When there are no params, every field keeps its default, but the comment check still runs. A
     * nonzero comment id replaces any passed dialog title with the share-comment string.
     */
    void loadArguments() {
        if (hasParams()) {
            topicId = getParams().getInt(AppConstants.EXTRA_ID, 0);
            rewards = getParams().getValue(ShareExtras.rewardKey);
            typeFlag = getParams().getBoolean("type", false);
            shareType = getParams().getInt(GameConstants.GAME_TYPE_EXTRA, ShareExtras.defaultType);
            image = getParams().getString(ShareExtras.shareImageKey);
            title = getParams().getString(ShareExtras.dialogTitleKey);
            commentId = getParams().getInt(GameConstants.COMMENT_ID_EXTRA, 0);
            // There are two separate type values here. shareType comes from the game-type extra
            // and drives isLite. liteStyle comes from the SHARE_TYPE extra and drives
            // isDialogStyle.
            liteStyle = getParams().getInt(ShareExtras.shareTypeKey, ShareExtras.defaultType) == ShareExtras.liteType;
        }
        if(commentId != 0) {
            title = ResourceHelper.getStringOrEmpty(R.string.share_comment_to);
        }
    }

    public boolean isLite() {
        return shareType == ShareExtras.liteType;
    }

    public boolean isTypeFlag() {
        return typeFlag;
    }

    public boolean isDialogStyle() {
        return liteStyle;
    }


}
