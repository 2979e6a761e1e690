/*
 * Turns an ExchangeResult passed in the launching intent into list rows. loadResult has to run
 * first. It copies the extra into result, which ExchangeResultPresenter reads and hands to a
 * CollectionLoader, and bindData then builds the rows in a fixed order.
 */
package com.belvivia.shanyi.feature.user.exchange.result;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.user.exchange.ExchangeResult;
import com.belvivia.shanyi.feature.user.exchange.result.star.ExchangeStarItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class ExchangeResultModel extends CollectionModel<ExchangeResult> {

    private ExchangeResult result;

    ExchangeResult getResult() {
        return result;
    }


    /**
     * Reads the object ExchangeResultActivity registered under EXTRA_EXCHANGE_RESULT. The cast
     * assumes the extra really holds an ExchangeResult.
     */
    void loadResult() {
        ExchangeResult results = (ExchangeResult) getParams().getObject(Constants.EXTRA_EXCHANGE_RESULT);
        result = results;
    }

    @Override
    protected void bindData(ExchangeResult data, List<CollectionItem> items) {
        ExchangeStarItem exchangeStarItem = new ExchangeStarItem();

        exchangeStarItem.setExchangedCount(data.getWeekExchangeStar());
        items.add(exchangeStarItem);

        ColumnItemModel recommendItem = new ColumnItemModel();
        recommendItem.setTextResId(R.string.exchange_recommend);
        recommendItem.setLayoutId(R.layout.app_item_column_unpaddingtop);
        items.add(recommendItem);

        items.add(DividerItemModel.LINE_STROKE);
        ArrayList<Game> games = data.getRecommendGames();
        // A null game list still leaves the star, title and divider rows, so the list always has
        // at least three rows.
        if (games != null) {
            for (Game game : games) {
                GameItem gameItem = new GameItem(game);
                gameItem.setLayoutId(R.layout.app_item_game_horizontal);
                // Each game row is tagged with a track event built from "time_list", "item" and
                // that game's display name.
                gameItem.setPrimary(TrackEvent.create("time_list", "item", game.getDisplayName()));
                items.add(gameItem);
            }
        }
    }

}
