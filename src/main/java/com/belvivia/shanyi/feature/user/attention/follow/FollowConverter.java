/*
 * Holds the id of the user whose follow list is shown and turns each loaded page of users into
 * attention rows in normal mode. userId stays null until initUserId runs, and getUserId returns
 * whatever value it has at that moment.
 */
package com.belvivia.shanyi.feature.user.attention.follow;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;

import java.util.List;

public class FollowConverter extends CollectionModel<PagedList<UserInfo>> {

    //用户id
    private String userId;

    public String getUserId() {
        return userId;
    }

    /**
     * Prefers the EXTRA_UID parameter when parameters exist. If that value is absent or empty, it
     * uses the signed-in user's uid converted to a string, so by default the list shows the
     * viewer's own follows.
     */
    void initUserId() {
        if (hasParams()) {
            userId = getParams().getString(Constants.EXTRA_UID);
        }

        if (TextUtils.isEmpty(userId)) {
            userId = String.valueOf(AccountManager.getInstance().getUserInfo().getUid());
        }
    }

    @Override
    protected void bindData(PagedList<UserInfo> data, List<CollectionItem> array) {
        for (UserInfo userInfo : data.getList()) {
            // False keeps add mode off, so the button draws from the relation status.
            CollectionItem item = new AttentionItem(userInfo, false);
            item.setLayoutId(R.layout.app_item_attention);
            array.add(item);
        }
    }

}
