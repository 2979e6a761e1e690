/*
 * Dialog-style collection fragment for the rich-rank chart, registering the adapters for the fan
 * rows and text rows that RichRankAdapter produces.
 */
package com.belvivia.shanyi.feature.chart.rich;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.game.detail.contribution.fans.FansAdapter;

/**
 * 土豪榜
 */
public class RichRankFragment extends
        CollectionDialogFragment<RichRankContract.Presenter> implements
        RichRankContract.RichRankView {

    {
        addCollectionType(FansAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
    }

}
