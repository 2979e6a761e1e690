/*
 * Turns each page of a ChartsData response into the author ranking's list items. On the first page
 * a tip text item comes first, then one UserItemData per RankItem, each using the author-rank
 * layout and marked as ranked.
 */
package com.belvivia.shanyi.feature.chart.author;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.user.item.UserItemData;

import java.util.List;

public class AuthorRankAdapter extends CollectionModel<ChartsData> {

    @Override
    protected void bindData(ChartsData data, List<CollectionItem> list) {
        // A null or empty rank list adds nothing, not even the tip.
        if (data.getRankList() != null && !data.getRankList().isEmpty()) {
            // The tip goes only on the first page, so pages appended later don't repeat it.
            if (isFirstPage()) {
                CollectionItem model = new TextViewItemModel(R.string.author_rank_tip);
                model.setLayoutId(R.layout.app_item_textview_rank_tip);
                list.add(model);
            }
            for (RankItem item : data.getRankList()) {
                UserItemData itemModel = new UserItemData(item);
                itemModel.setLayoutId(R.layout.app_item_game_author_rank);
                itemModel.setRanked(true);
                list.add(itemModel);
            }
        }
    }

}
