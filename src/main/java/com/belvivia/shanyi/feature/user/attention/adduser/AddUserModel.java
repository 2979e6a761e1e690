/*
 * Holds the current search keyword and turns each loaded page of users into list items. On the
 * first page the list is rebuilt, with an active-users header column when there is no keyword.
 * Each later page is appended.
 */
package com.belvivia.shanyi.feature.user.attention.adduser;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

public class AddUserModel extends CollectionModel<PagedList<UserInfo>> {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    @Override
    protected void bindData(PagedList<UserInfo> pagedList, List<CollectionItem> items) {
        // For example, an empty keyword and a first page of 3 users give 4 items: a header, then 3
        // rows. A second page of 3 adds 3 more rows with no header.
        if (isFirstPage()) {
            items.clear();
            // TextUtils.isEmpty treats both a null and an empty keyword as no keyword.
            if(TextUtils.isEmpty(keyword)) {
                //无关键词是可以显示活跃用户
                ColumnItemModel columnItemModel = new ColumnItemModel();
                columnItemModel.setLeftIconRes(-1);
                columnItemModel.setLayoutId(R.layout.app_item_column_no_divider);
                columnItemModel.setText("活跃用户");
                items.add(columnItemModel);
            }
        }
        List<UserInfo> list = pagedList.getList();
        for (UserInfo userInfo : list) {
            // Each user becomes a row created with the false flag and the attention row layout.
            AttentionItem attentionItem = new AttentionItem(userInfo, false);
            attentionItem.setLayoutId(R.layout.app_item_attention);
            items.add(attentionItem);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
