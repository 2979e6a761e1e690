/*
 * Holds the comment detail state and turns each CommentDetailResponse page into list items.
 * initArguments copies the launch extras into fields. bindData builds the head comment block on
 * the first page only, and appends one reply item per reply on every page. The presenter reads the
 * comment, game, ids and scroll position through the getters. replyId is sent with the request and
 * also marks which reply's list position to record for the jump-to-reply scroll.
 */
package com.belvivia.shanyi.feature.game.comment.detail;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class CommentDetailModel extends CollectionModel<CommentDetailResponse> {

    private Comment comment;

    private Game game;

    private int commentId;
    /**
     * The reply to locate. bindData records its position, and the presenter resets replyId to 0 in
     * renderContent.
     */
    private int replyId;

    /**
     * 横竖屏信息
     */
    @Deprecated
    private boolean portrait;

    /**
     * Read from COMMENT_INFO_EXTRA; both isTypeMode and isOpenMode return it.
     */
    private boolean typeMode;
    /**
     * Read from GAME_INNER_EXTRA. When true, loadPage hides the open button, the head item is
     * expanded and reply items are selected.
     */
    private boolean showOpenButton;
    /**
     * Set to data.size() right after the matched reply is added, so it is one more than that
     * reply's index. The presenter scrolls to it and then sets it to -1.
     */
    private int position;
    //进入详情定位到评论点
    private boolean goReplyItem;

    public Comment getComment() {
        return comment;
    }

    public int getCommentId() {
        return commentId;
    }

    public Game getGame() {
        return game;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Called from the presenter's onRender. Without params nothing changes; boolean extras that
     * are absent default to false.
     */
    void initArguments() {
        if (hasParams()) {
            commentId = getParams().getInt(GameConstants.COMMENT_ID_EXTRA);
            replyId = getParams().getInt(GameConstants.REPLY_ID_EXTRA);
            portrait = getParams().getBoolean("portrait", false);
            showOpenButton = getParams().getBoolean(GameConstants.GAME_INNER_EXTRA, false);
            typeMode = getParams().getBoolean(GameConstants.COMMENT_INFO_EXTRA, false);
            goReplyItem = getParams().getBoolean("go_reply_item", false);
        }
    }

    public boolean isGoReplyItem() {
        return goReplyItem;
    }

    public boolean isTypeMode() {
        return typeMode;
    }

    public boolean isOpenMode() {
        return typeMode;
    }

    public boolean isShowOpenButton() {
        return showOpenButton;
    }

    @Deprecated
    public boolean isPortrait() {
        return portrait;
    }

    @Override
    protected void bindData(CommentDetailResponse response, List<CollectionItem> data) {
        if (isFirstPage()) {
            data.add(DividerItemModel.TRANSPARENT);
            comment = response.getComment();
            game = response.getGame();

            // Copying the game's display name and cover onto the comment needs
            // response.getComment() to be non-null whenever a game is present, since these calls
            // are not guarded.
            if (game != null) {
                comment.setGameName(game.getDisplayName());
                comment.setGameCover(game.getDisplayImage());
            }
            CommentItem item = new CommentItem(comment, game);
            item.setPrimary(TrackEvent.withName("action_comment_details_delete"));
            item.setLayoutId(R.layout.app_item_game_comment_detail);
            // Flags on the head item: pinned follows the open mode, expanded follows
            // showOpenButton, and liked follows the game's isClientTwo when a game exists.
            item.setPinned(isOpenMode());
            item.setChecked(true);
            item.setHot(true);
            item.setDeletable(true);
            item.setExpanded(showOpenButton);
            if (game != null) {
                item.setLiked(game.isClientTwo());
            }

            data.add(item);
            // The divider, reply header column and line are added only when the first page has
            // replies, so an empty reply list shows the comment alone.
            if (!StringUtils2.isEmpty(response.getList())) {
                data.add(DividerItemModel.TRANSPARENT);
                ColumnItemModel column = new ColumnItemModel();
                column.setUnpaddedTopLayout();
                column.setTextResId(R.string.comment_reply);
                data.add(column);
                data.add(DividerItemModel.LINE_STROKE);
            }
        }
        // Runs for every page, the first included; replies are highlighted by the game's
        // isClientTwo when a game is known.
        List<CommentReply> replies = response.getList();
        for (CommentReply reply : replies) {
            ReplyItem replyItem = new ReplyItem(reply);
            if (game != null) {
                replyItem.setHighlighted(game.isClientTwo());
            }
            replyItem.setSelected(showOpenButton);
            data.add(replyItem);

            // Worked example: with 5 items already in data, the matched reply lands at index 5 and
            // position becomes 6.
            if (replyId == reply.getId()) {
                position = data.size();
            }
        }
        // The page advances only when the server reports a current page above 0. The next page is
        // getPage() + 1, so page 2 leads to 3.
        if (response.getCurrentPage() > 0) {
            setPage(response.getPage() + 1);
        }
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setGoReplyItem(boolean goReplyItem) {
        this.goReplyItem = goReplyItem;
    }

    public void setTypeMode(boolean typeMode) {
        this.typeMode = typeMode;
    }

    public void setShowOpenButton(boolean showOpenButton) {
        this.showOpenButton = showOpenButton;
    }

    @Deprecated
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
