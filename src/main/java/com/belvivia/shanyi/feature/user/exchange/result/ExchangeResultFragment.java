/*
 * Shows the exchange-result rows in a collection dialog fragment with its own layout. It registers
 * one adapter type for each kind of row ExchangeResultModel.bindData emits: game rows, the divider
 * line, the star header and the column title.
 */
package com.belvivia.shanyi.feature.user.exchange.result;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.user.exchange.result.star.ExchangeStarItemCreator;

public class ExchangeResultFragment extends
        CollectionDialogFragment<ExchangeResultContract.Presenter> implements
        ExchangeResultContract.ExchangeResultView {

    public ExchangeResultFragment() {
        getAppConfig().setLayoutId(R.layout.app_activity_exchange_result_colection);
        addCollectionType(GameAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ExchangeStarItemCreator.class);
        addCollectionType(ColumnAdapter.class);
    }
}
