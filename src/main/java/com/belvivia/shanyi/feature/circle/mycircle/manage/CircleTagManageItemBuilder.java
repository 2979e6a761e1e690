/*
 * Turns one page of managed circles into list items. A non-empty page gives one badge-showing
 * CircleItem per circle, with the footer shown. An empty page gives a single empty item whose hint
 * is a topicDetail link with a fixed id.
 */
package com.belvivia.shanyi.feature.circle.mycircle.manage;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.List;

public class CircleTagManageItemBuilder extends CollectionModel<PagedList<Circle>> {

    @Override
    protected void bindData(PagedList<Circle> data, List<CollectionItem> items) {
        // For example, a page of 2 circles yields 2 items, and an empty one yields exactly 1 empty
        // item.
        if (!StringUtils2.isEmpty(data.getList())) {
            setFooterVisible(true);
            for (Circle circle : data.getList()) {
                CircleItem item = new CircleItem(circle);
                item.setLayoutId(R.layout.app_item_circle_all);
                item.setPrimary(TrackEvent.withName(
                        "circle_mycircle_managetab_list"));
                // Unlike the follow list, these rows show a badge and are not set joinable or
                // pinned.
                item.setShowBadge(true);
                items.add(item);
            }
        } else {
            // The footer is hidden when empty, so no load-more footer sits under the empty hint.
            setFooterVisible(false);
            EmptyItemModel model = new EmptyItemModel();
            model.setLayoutId(R.layout.app_item_empty_vertical_link);
            model.setImageRes(R.mipmap.app_img_no_data);
            model.setMessageRes(R.string.circle_tag_manage_empty);
            model.setSecondMessageRes(R.string.circle_tag_manage_empty_message);
            // The hint is built with the same "topicDetail" builder whose bare string
            // CircleTagManagePresenter.onEvent uses as a prefix test before opening the action as
            // a URL.
            model.setHint(new UrlBuilder("topicDetail").putInt("id", 54281).toString());
            items.add(model);
        }

    }
}
