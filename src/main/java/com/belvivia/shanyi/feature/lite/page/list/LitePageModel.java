/*
 * Turns each loaded page of lite games into one horizontal row per game, with load-more on so that
 * later pages are appended through the base model.
 */
package com.belvivia.shanyi.feature.lite.page.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;

import java.util.List;

public class LitePageModel extends CollectionModel<PagedList<LiteGame>> {

    public LitePageModel() {
        setLoadMoreEnabled(true);
    }

    @Override
    protected void bindData(PagedList<LiteGame> data, List<CollectionItem> items) {
        // An empty page adds no rows and leaves the item list as the base model passed it.
        if (data.isEmpty()) {
            return;
        }
        List<LiteGame> list = data.getList();

        for (LiteGame entity : list) {
            LiteReadHorModel item = new LiteReadHorModel(entity);
            // List rows use the second record layout, unlike the rows on the record screen.
            item.setLayoutId(R.layout.app_item_horizontal_lite_record_2);
            items.add(item);
        }
    }
}
