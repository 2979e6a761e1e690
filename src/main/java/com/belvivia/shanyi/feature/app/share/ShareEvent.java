package com.belvivia.shanyi.feature.app.share;

/**
 * Posted by SharePresenter after a share has gone through, so the page behind the share panel
 * can claim its share reward or report the share. commentId is the shared comment (0 when the
 * share was not of a comment); typeFlag is the share panel's "type" parameter.
 */
public class ShareEvent {

    private final boolean typeFlag;

    private final int commentId;

    public ShareEvent(boolean typeFlag, int commentId) {
        this.typeFlag = typeFlag;
        this.commentId = commentId;
    }

    public boolean isTypeFlag() {
        return typeFlag;
    }

    public int getCommentId() {
        return commentId;
    }

    /** Always true: the event is only posted once the share has succeeded. */
    public boolean isSuccess() {
        return true;
    }
}
