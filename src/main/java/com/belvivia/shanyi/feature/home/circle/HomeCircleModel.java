/*
 * Turns each loaded page of circles into list items, one HomeCircleItemModel per circle, and
 * disables pull refresh in its constructor.
 */
package com.belvivia.shanyi.feature.home.circle;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.home.circle.item.HomeCircleItemModel;

import java.util.List;

public class HomeCircleModel extends CollectionModel<PagedList<Circle>> {

    public HomeCircleModel() {
        setRefreshEnabled(false);
    }

    public String getUserId() {
        // Falls back to "0" when no arguments were passed. The presenter parses this string as the
        // uid.
        return hasParams() ? getParams().getString(Constants.EXTRA_UID) : "0";
    }

    @Override
    protected void bindData(PagedList<Circle> data, List<CollectionItem> items) {
        // A page with circles shows the footer and adds one item per circle.
        if (!StringUtils2.isEmpty(data.getList())) {
            setFooterVisible(true);
            for (Circle circle : data.getList()) {
                items.add(new HomeCircleItemModel(circle));
            }
        } else {
            // An empty list hides the footer and adds a single empty-state item with its own
            // layout, image and message.
            setFooterVisible(false);
            EmptyItemModel emptyItemModel = new EmptyItemModel();
            emptyItemModel.setLayoutId(R.layout.app_item_empty_vertical_page);
            emptyItemModel.setImageRes(R.mipmap.app_img_no_data);
            emptyItemModel.setMessage("没有关注的标签~");
            items.add(emptyItemModel);

        }
    }
}
