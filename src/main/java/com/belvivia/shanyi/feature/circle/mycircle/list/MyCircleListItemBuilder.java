/*
 * Turns one loaded page of the user's circles into list items. A non-empty page becomes one
 * joinable, pinned CircleItem per circle, with the footer shown. An empty page becomes a single
 * empty-state item with the footer hidden.
 */
package com.belvivia.shanyi.feature.circle.mycircle.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;

import java.util.List;

public class MyCircleListItemBuilder extends CollectionModel<PagedList<Circle>> {

    @Override
    protected void bindData(PagedList<Circle> data, List<CollectionItem> items) {
        // The test relies on StringUtils2.isEmpty on the page list; a page of 3 circles yields 3
        // items, and an empty one yields exactly 1 empty item.
        if (!StringUtils2.isEmpty(data.getList())) {
            setFooterVisible(true);
            for (Circle circle : data.getList()) {
                CircleItem item = new CircleItem(circle);
                item.setLayoutId(R.layout.app_item_circle_all);
                // Every row shares the same tracking event name, so clicks are counted per tab and
                // not per circle.
                item.setPrimary(TrackEvent.withName(
                        "circle_mycircle_mytab_joinbutton"));
                item.setJoinable(true);
                item.setPinned(true);
                items.add(item);
            }
        } else {
            // The footer is hidden when empty, so no load-more footer sits under the empty hint.
            setFooterVisible(false);
            EmptyItemModel emptyItemModel = new EmptyItemModel();
            emptyItemModel.setLayoutId(R.layout.app_item_empty_two_hint_one_button);
            emptyItemModel.setImageRes(R.mipmap.app_img_no_data);
            emptyItemModel.setMessageRes(R.string.my_circle_attention_empty);
            emptyItemModel.setActionButtonRes(R.string.empty_circle_2);
            // This hint is the same action string MyCirclePresenter.onEvent matches to switch to
            // the manage tab.
            emptyItemModel.setHint("event_my_circle_list");
            items.add(emptyItemModel);
        }
    }
}
