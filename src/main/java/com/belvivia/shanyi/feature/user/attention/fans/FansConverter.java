/*
 * Turns one loaded page of users into rows for the fans list. Each user becomes one attention row
 * in normal mode, not add mode, and the rows keep the page's order.
 */
package com.belvivia.shanyi.feature.user.attention.fans;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;

import java.util.List;

public class FansConverter extends CollectionModel<PagedList<UserInfo>> {

    @Override
    protected void bindData(PagedList<UserInfo> data, List<CollectionItem> array) {
        for (UserInfo userInfo : data.getList()) {
            // False turns add mode off, so the row button follows the user's relation status
            // rather than the added flag.
            CollectionItem item = new AttentionItem(userInfo, false);
            item.setLayoutId(R.layout.app_item_attention);
            array.add(item);
        }
    }
}
