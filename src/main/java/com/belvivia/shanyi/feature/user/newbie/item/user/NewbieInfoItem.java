/*
 * Holds the data for one user-info row: an avatar URL, a display name and a countdown, all fixed
 * at construction and read by NewbieInfoPresenter.
 */
package com.belvivia.shanyi.feature.user.newbie.item.user;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class NewbieInfoItem extends LinkedItem {

    private String avatar;

    private String name;

    private long countDown;

    public NewbieInfoItem(String avatar, String name, long countDown) {
        // Uses the same layout id that NewbieInfoAdapter registers.
        setLayoutId(R.layout.app_item_newbie_info);
        this.avatar = avatar;
        this.name = name;
        this.countDown = countDown;
    }

    public long getCountDown() {
        return countDown;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
