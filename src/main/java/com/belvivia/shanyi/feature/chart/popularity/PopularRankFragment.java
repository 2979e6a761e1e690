/*
 * Hosts the popularity ranking in a collection dialog fragment driven by the PopularRankContract
 * presenter.
 */
package com.belvivia.shanyi.feature.chart.popularity;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.app.item.tag.TagItemAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.chart.time.TimeFilterAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;

public class PopularRankFragment extends CollectionDialogFragment<PopularRankContract.Presenter>
        implements PopularRankContract.PopularRankView {

    /**
     * Registers adapters for tag, game, text and time filter items, the four kinds of item that
     * PopularRankAdapter.bindData builds.
     */
    public PopularRankFragment() {
        addCollectionType(TagItemAdapter.class);
        addCollectionType(GameAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
        addCollectionType(TimeFilterAdapter.class);
    }
}
