/*
 * Model for one growth row: it holds the reward image URL, the growth value and the bonus list,
 * and tags itself with the growth row layout id. The getter returns the list itself, so status
 * changes the presenter makes on its entries are kept in this item.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.growup;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Bonus2;

import java.util.ArrayList;

/**
 * Row data: the reward image URL, a growth value and the bonus list.
 */
public class NewbieGrowUpItem extends LinkedItem {

    private String imageUrl;

    private int value;

    private ArrayList<Bonus2> bonuses;

    public NewbieGrowUpItem(String imageUrl, int value, ArrayList<Bonus2> bonuses) {
        // The layout id ties this item to the view type that NewbieGrowUpAdapter registers.
        setLayoutId(R.layout.app_item_newbie_growup);
        this.imageUrl = imageUrl;
        this.value = value;
        this.bonuses = bonuses;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<Bonus2> getBonuses() {
        return bonuses;
    }

    public int getValue() {
        return value;
    }
}
