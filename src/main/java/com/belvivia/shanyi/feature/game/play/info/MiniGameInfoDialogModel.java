/*
 * Holds the game being described and turns the loaded recommendation list into dialog rows.
 * initGame builds a Game from the id and name in the params, and fillGameDetail later copies
 * server detail into that same Game. bindData emits rows only when both the Game and a non-empty
 * list exist.
 */
package com.belvivia.shanyi.feature.game.play.info;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.GameDetail;
import com.belvivia.shanyi.feature.game.detail.info.GameInfoItemData;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemModel;
import com.belvivia.arch.util.StringUtils2;

import java.util.List;

public class MiniGameInfoDialogModel extends CollectionModel<PagedList<Game>> {

    private Game game;

    private int gameId;

    private String gameName;

    public Game getGame() {
        return game;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Without params the game stays null, so bindData adds nothing; fillGameDetail requires this
     * method to have built the game first.
     */
    void initGame() {
        if (hasParams()) {
            gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA);
            gameName = getParams().getString(GameConstants.GAME_NAME_EXTRA);
            game = new Game();
            game.setGameId(gameId);
            game.setGameName(gameName);

        }
    }


    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> items) {

        // Rows come in fixed order: the info header for the game, the about title row, one
        // horizontal row per recommended game, then three white dividers. With two recommended
        // games that is 1 + 1 + 2 + 3 = 7 rows, and a null game or an empty list adds none.
        if (game != null && !StringUtils2.isEmpty(data)) {

            CollectionItem gameInfo = new GameInfoItemData(game);
            gameInfo.setLayoutId(R.layout.app_item_mini_game_info_dialog);
            items.add(gameInfo);

            ColumnItemModel about = new ColumnItemModel();
            about.setTextResId(R.string.about_content);
            about.setUnpaddedTopLayout();
            items.add(about);

            for (Game game0 : data.getList()) {
                CollectionItem item = new MiniGameItemModel(game0);
                item.setLayoutId(R.layout.app_item_minigame_horizontal_detail);
                items.add(item);
            }

            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);
            items.add(DividerItemModel.WHITE);

        }

    }

    public void fillGameDetail(GameDetail result) {
        game.setAbout(result.getAbout());
        game.setAuthorAvatar(result.getAuthorAvatar());
        game.setAuthorName(result.getAuthorNickname());
        game.setAuthorId(result.getAuthorUid());
        // Play count, word number and tags are copied only when the detail carries game info;
        // otherwise the game keeps the values it already had.
        if (result.getGameInfo() != null) {
            game.setPlayCount(result.getGameInfo().getPlayCount());
            game.setWordNumber(result.getGameInfo().getWordNumber());
            game.setMobileTags(result.getGameInfo().getMobileTags());
        }
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
