/*
 * Hosts the contribution ranking in a collection dialog fragment driven by the
 * ContributionRankContract presenter.
 */
package com.belvivia.shanyi.feature.chart.contribution;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.app.item.tag.TagItemAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.chart.time.TimeFilterAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;

public class ContributionRankFragment extends CollectionDialogFragment<ContributionRankContract
        .Presenter> implements ContributionRankContract.ContributionRankView {

    /**
     * Registers adapters for tag, game, text and time filter items, the four kinds of item that
     * ContributionRankAdapter.bindData builds.
     */
    public ContributionRankFragment() {
        addCollectionType(TagItemAdapter.class);
        addCollectionType(GameAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
        addCollectionType(TimeFilterAdapter.class);
    }
}
