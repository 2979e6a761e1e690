/*
 * Keeps the comment editor's state: target id, current text, publish limit, a publishing flag and
 * the last result. readArguments loads the id, initial text and limit from the screen arguments,
 * with the limit falling back to 3. The presenter updates the content as the user types and fills
 * in the result when the post returns.
 */
package com.belvivia.shanyi.feature.game.comment.dialog.dialog;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.game.GameConstants;

/**
 * 评论编辑数据
 */
public class CommentEditData extends Model {

    private int targetId;

    private String content;

    /**
     * The result renderer sets this once a post returns. While it is false, releasing the view
     * sends the unsent text back to the comment dialog.
     */
    private boolean publishing;

    /**
     * Created up front, so the result callbacks can write into it without a null check.
     */
    private ErrorInfo result = new ErrorInfo();

    private int limit = 3;

    public String getContent() {
        return content;
    }

    public int getTargetId() {
        return targetId;
    }

    public ErrorInfo getResult() {
        return result;
    }

    public int getLimit() {
        return limit;
    }

    public void readArguments() {
        targetId = getParams().getInt(AppConstants.EXTRA_ID);
        content = getParams().getString(ShareExtras.shareContentKey);
        limit = getParams().getInt(GameConstants.COMMENT_TYPE_EXTRA, 3);
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    public void setResult(ErrorInfo result) {
        this.result = result;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
