/*
 * Describes one tab of the comment group by storing its sort type, game id and display flags.
 * createFragment packs them into arguments for a new GameInnerCommentFragment, whose converter
 * reads them back.
 */
package com.belvivia.shanyi.feature.game.comment.inner;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameInnerCommentTab extends BaseGroup {

    /**
     * 1 精评 2 最新 3 热门
     */
    private int sortType;
    /**
     * 游戏 id
     */
    private int gameId;
    /**
     * 是否为竖屏游戏
     */
    private boolean portrait;

    private boolean showConfirmDialog;

    private boolean miniGame;

    public GameInnerCommentTab(int sortType, String title, int gameId, boolean portrait,boolean miniGame) {
        this.sortType = sortType;
        this.gameId = gameId;
        this.portrait = portrait;
        this.miniGame = miniGame;
        setName(title);
    }

    /**
     * This shorter constructor fixes mini-game true and portrait false. It also turns on the
     * confirm dialog flag, which the other constructor leaves false.
     */
    public GameInnerCommentTab(int sortType,String title,int gameId) {
        this.sortType = sortType;
        this.miniGame = true;
        this.portrait = false;
        this.gameId = gameId;
        this.showConfirmDialog = true;
        setName(title);
    }

    @Override
    public Fragment createFragment() {
        GameInnerCommentFragment fragment = new GameInnerCommentFragment();
        fragment.putIntArg(GameConstants.COMMENT_TYPE_EXTRA, sortType);
        fragment.putIntArg(GameConstants.GAME_ID_EXTRA, gameId);
        fragment.putBooleanArg("portrait", portrait);
        fragment.putBooleanArg("game_type_mini",miniGame);
        fragment.putBooleanArg("show_confirm_dialog",showConfirmDialog);

        // Good-comment tabs (sort type 1) get their own empty message. Newest and hot tabs share
        // the other message.
        if (sortType != 1) {
            fragment.setEmptyMessage(R.string.no_comment_became_first);
        } else {
            fragment.setEmptyMessage(R.string.no_good_comment_tip);
        }
        return fragment;
    }
}
