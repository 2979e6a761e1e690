/*
 * Turns a page of badges into BadgeItems, using mode as the viewed user id: 0 or the current
 * user's id gives clickable rows, and any other id gives rows that cannot be clicked and whose
 * badges are forced to status "2".
 */
package com.belvivia.shanyi.feature.user.myhonor.badgefragment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeItem;

import java.util.List;

public class BadgesPageModel extends CollectionModel<PagedList<Badge>> {

    /**
     * User id taken from the page parameters and set by the presenter in onRender; it is 0 when
     * none was given.
     */
    private int mode;

    int getMode() {
        return mode;
    }


    @Override
    protected void bindData(PagedList<Badge> data, List<CollectionItem> items) {
        for(Badge badge : data.getList()){
            if(mode>0 && !AccountManager.isCurrentUserId(mode)){
                badge.setUserStatus("2");
            }
            BadgeItem item = new BadgeItem(badge);
            item.setClickable(mode == 0 || AccountManager.isCurrentUserId(mode));
            item.setHeight(1);
            items.add(item);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
