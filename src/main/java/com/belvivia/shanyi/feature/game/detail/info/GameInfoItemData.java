/*
 * Holds the Game shown by the detail-info row, plus the vote rank and the flags that drive the
 * gift flow, and binds the row to the layout that the adapter maps to GameInfoViewHolder.
 * GameInfoItemPresenter reads these flags while binding and clears them as a gift request
 * proceeds.
 */
package com.belvivia.shanyi.feature.game.detail.info;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameRank;

public class GameInfoItemData extends LinkedItem {

    private Game game;

    /**
     * Read by clickVote: a value above 1 opens the vote list, and 0 or 1 opens the default vote
     * page.
     */
    private int rank;

    private boolean giftLoading;

    /**
     * When true and the user is logged in, binding schedules a gift request after 500 ms. openGift
     * resets it so later rebinds do not fire again.
     */
    private boolean autoRequest;

    /**
     * When true, requestGift first fetches the pay URL and clears this flag on success before it
     * opens the gift window.
     */
    private boolean requestingGift;

    private boolean giftTipVisible;

    public GameInfoItemData(Game game) {
        setLayoutId(R.layout.app_item_game_detail_info);
        this.game = game;
    }

    public Game getGame() {
        return game;
    }

    public int getRank() {
        return rank;
    }

    public boolean getGiftLoading() {
        return giftLoading;
    }

    public boolean getAutoRequest() {
        return autoRequest;
    }

    public boolean getRequestingGift() {
        return requestingGift;
    }

    public boolean getGiftTipVisible() {
        return giftTipVisible;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setGiftLoading(boolean giftLoading) {
        this.giftLoading = giftLoading;
    }

    public void setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
    }

    public void setRequestingGift(boolean requestingGift) {
        this.requestingGift = requestingGift;
    }

    public void setGiftTipVisible(boolean giftTipVisible) {
        this.giftTipVisible = giftTipVisible;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The call does nothing when either the game or the rank is null, so a null rank never clears
     * extra info that was already stored.
     */
    public void updateExtraInfo(GameRank gameRank) {
        if (game != null) {
            if (gameRank != null) {
                game.setExtraInfo(gameRank);
            }
        }
    }
}
