/*
 * Model for one chaka row: setData sets the index items and their type code together, and an
 * optional background value is carried for the view.
 */
package com.belvivia.shanyi.feature.app.item.chaka;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

import java.util.ArrayList;

public class ChaKaItem extends LinkedItem {

    private ArrayList<IndexHomeData.IndexItem> items;

    /**
     * 数据类型
     *
     * @see ChaKaType
     */
    private String type;
    /**
     * 背景资源，大于0时才设置
     */
    private int backgroundColor;

    public ChaKaItem() {
        setLayoutId(R.layout.app_item_chaka);
        // 0 means no background; ChaKaViewHolder applies the value only when it is above 0,
        // passing it to ResourceHelper.getDrawable2.
        backgroundColor = 0;
    }

    public ArrayList<IndexHomeData.IndexItem> getItems() {
        return items;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getType() {
        return type;
    }

    public void setData(ArrayList<IndexHomeData.IndexItem> data, String type) {
        this.items = data;
        this.type = type;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
