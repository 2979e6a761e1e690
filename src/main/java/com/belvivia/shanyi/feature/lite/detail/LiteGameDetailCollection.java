/*
 * Builds the display items for a lite game's detail page from one loaded LiteGameDetailData.
 * bindData stores the game and then appends, in order, a head item and spacer, an author row, an
 * optional chapter section and at most three recommendation rows. The author row's index is saved
 * as headerCount, and the presenter reads it to find and refresh that row. The game id comes from
 * the page parameters, and the presenter uses it for its requests.
 */
package com.belvivia.shanyi.feature.lite.detail;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreModel;
import com.belvivia.shanyi.feature.game.Chapter;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.chapter.item.ChapterMenuItemModel;
import com.belvivia.shanyi.feature.lite.detail.head.LiteGameHeadModel;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;
import com.belvivia.shanyi.feature.user.item.UserItemData;

import java.util.List;

/**
 * 简单创作详情展示CollectionModel
 */
public class LiteGameDetailCollection extends CollectionModel<LiteGameDetailData> {

    /**
     * Set on every bind that gets past the null checks, including the empty-game case, and
     * replaced directly by setGame.
     */
    private LiteGame game;

    private int headerCount;

    public LiteGame getGame() {
        return game;
    }

    public int getGameId() {
        // Without page parameters the id is 0, so requests are then made for game 0.
        return hasParams() ? getParams().getInt(GameConstants.GAME_ID_EXTRA) : 0;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    @Override
    protected void bindData(LiteGameDetailData data, List<CollectionItem> items) {
        if (data == null || data.getGame() == null) {
            return;
        }
        game = data.getGame();
        // A game with id 0 and no play URL counts as empty: no items are added and headerCount
        // keeps its old value, but getGame() already returns this game.
        if (game.getGameId() == 0 && StringUtils2.isEmpty(game.getPlayUrl())) {
            return;
        }
        //添加详情头信息
        items.add(new LiteGameHeadModel(data.getGame()));
        items.add(DividerItemModel.TRANSPARENT);
        // With an empty list on entry this is 2, which equals the index the author row gets on the
        // next line; the presenter's AttentionEntry handler depends on this.
        headerCount = items.size();

        // The author uid is turned into a string by concatenation, the same form the presenter
        // compares against when follow counts change.
        UserItemData userItemData = new UserItemData(game.toGameItem(), game.getAuthorUid() + "");
        userItemData.setSelf(true);
        userItemData.setLayoutId(R.layout.app_item_lite_game_author);
        items.add(userItemData);

        // The chapter section, made of spacers, a menu header, one row per chapter and a view-all
        // entry, is added only when the chapter list has entries.
        if (!StringUtils2.isNullOrEmpty(game.getChapters())) {
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);

            ColumnItemModel columnItemModel = new ColumnItemModel();
            columnItemModel.setLayoutId(R.layout.app_item_column_chapter_menu);
            columnItemModel.setTextResId(R.string.mu_lu);
            // The header's action text is the game's update time with an empty route.
            columnItemModel.setActionTextAndRoute(game.getUpdateTime(), "");
            columnItemModel.setPrompt(ResourceHelper.getStringOrEmpty(R.string.update));
            items.add(columnItemModel);

            for (Chapter chapter : game.getChapters()) {
                ChapterMenuItemModel model = new ChapterMenuItemModel(chapter);
                model.setPaddingLeft(DimenUtils.dpToPx(2.0F));
                model.setPaddingTop(DimenUtils.dpToPx(1.0F));
                // Every chapter row is marked as read and given the same small dp padding.
                model.setRead(true);
                items.add(model);
            }
            items.add(ViewMoreModel.create(R.string.view_all_menu));
            items.add(DividerItemModel.WHITE);
        }
        //猜你喜欢
        if (!StringUtils2.isNullOrEmpty(game.getRecommendations())) {
            items.add(DividerItemModel.TRANSPARENT);
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);

            ColumnItemModel guessLike = new ColumnItemModel();
            guessLike.setLayoutId(R.layout.app_item_column_prompt_text);
            guessLike.setTextResId(R.string.guess_you_like);
            guessLike.setLeftIconRes(-1);
            guessLike.setTextSize(18);
            guessLike.setIndent(DimenUtils.dpToPx(4.0F));
            items.add(guessLike);

            // The loop breaks after index 2, so at most three rows are shown: with five
            // recommendations, rows for indexes 0, 1 and 2 are added, and with two, both are
            // added.
            for (int i = 0; i < game.getRecommendations().size(); i++) {
                LiteReadHorModel row = new LiteReadHorModel(game.getRecommendations().get(i));
                row.setLeftMargin(DimenUtils.dpToPx(7.0F));
                items.add(row);
                if (i == 2) {
                    break;
                }
            }
        }
        // The footer is hidden on every bind that gets past the early returns.
        setFooterVisible(false);
    }

    /**
     * 设置游戏数据数据
     *
     * @param game
     */
    public void setGame(LiteGame game) {
        // Replaces the stored game without rebuilding any items.
        this.game = game;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }
}
