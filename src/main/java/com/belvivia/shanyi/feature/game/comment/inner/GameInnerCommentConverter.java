/*
 * Holds the settings for one comment tab, read from its params, and turns each page of comment
 * data into comment items styled by those settings. The presenter calls readArguments on render.
 * It then reads the game id and sort type from here when loading each page.
 */
package com.belvivia.shanyi.feature.game.comment.inner;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentListData;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;

import java.util.List;

public class GameInnerCommentConverter extends CollectionModel<CommentListData> {
    /**
     * 1 精评 2 最新 3 热门
     */
    private int sortType = 1;
    /**
     * 游戏编号
     */
    private int gameId;

    private boolean miniGame;
    private boolean portrait;

    private boolean showConfirmDialog;
    public int getSortType() {
        return sortType;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Without params the fields keep their defaults: sort type 1, game id 0, and all flags false.
     */
    public void readArguments() {
        if (hasParams()) {
            gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA);
            miniGame = getParams().getFlag("game_type_mini");
            portrait = getParams().getFlag("portrait");
            sortType = getParams().getInt(GameConstants.COMMENT_TYPE_EXTRA);
            showConfirmDialog = getParams().getBoolean("show_confirm_dialog", false);
        }
    }

    @Override
    protected void bindData(CommentListData data, List<CollectionItem> list) {
        // The footer is made visible on every page, including a page with no comments.
        setFooterVisible(true);
        for (Comment comment : data.getComments()) {
            CommentItem item = new CommentItem(comment);
            item.setChecked(true);
            // Only sort type 1 (good comments) marks items as not hot. The newest tab (2) and the
            // hot tab (3) both mark them hot.
            if (sortType == 1) {
                item.setHot(false);
            } else {
                item.setHot(true);
            }
            // Every item in a tab gets the same values: top comes from portrait and liked from
            // mini-game. Expanded and deletable are fixed true, and reply-open comes from the
            // confirm dialog flag.
            item.setTop(portrait);
            item.setLiked(miniGame);
            item.setExpanded(true);
            item.setDeletable(true);
            item.setReplyOpen(showConfirmDialog);
            item.setPrimary(TrackEvent.withName("action_comment_list_delete"));
            list.add(item);
        }
    }
}
