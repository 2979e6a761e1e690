/*
 * Holds the dialog's state for one game: id, name and cover from the arguments bundle, counts,
 * collected flag and a next-play URL filled from the server, plus the recommended games that
 * bindData turns into list items.
 */
package com.belvivia.shanyi.feature.game.play.mini;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;
import com.belvivia.arch.util.StringUtils2;

import java.util.List;

public class PlayerEndDialogData extends CollectionModel<PagedList<Game>> {
    private int gameId;
    private String workName;
    private String coverUrl;
    private boolean collected;
    /**
     * Set from the fetched detail; the presenter reloads on a type 1 event only while this is
     * still empty.
     */
    private String moreUrl;
    /**
     * Raw counts; the presenter turns values above 999 into "999+" before passing them to the
     * view.
     */
    private int shareCount;
    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getGameId() {
        return gameId;
    }

    public String getWorkName() {
        return workName;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * Copies id, name and cover from the params only when params exist; otherwise the fields keep
     * their current values, 0 and null when never set.
     */
    void loadArguments() {
        if (hasParams()) {
            gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA);
            workName = getParams().getString(GameConstants.GAME_NAME_EXTRA);
            coverUrl = getParams().getString(".extra.SEARCH_URL");
        }
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * Appends one MiniGameItemModel per game, in list order, each using the horizontal detail
     * layout; nothing is added when StringUtils2 reports the paged list empty.
     */
    @Override
    protected void bindData(PagedList<Game> game, List<CollectionItem> list) {
        if (StringUtils2.isEmpty(game)) {
            return;
        }
        for (Game g : game.getList()) {
            MiniGameItemModel gameItemModel = new MiniGameItemModel(g);
            gameItemModel.setLayoutId(R.layout.app_item_minigame_horizontal_detail);
            list.add(gameItemModel);
        }
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
