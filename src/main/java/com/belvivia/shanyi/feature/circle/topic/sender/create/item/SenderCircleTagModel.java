/*
 * Holds one tag row's data: the CircleTag, which may be null, and whether the row is selected,
 * with the row layout fixed to the circle-tag item.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.CircleTag;

public class SenderCircleTagModel extends LinkedItem {

    private CircleTag tag;

    /**
     * 是否选中
     */
    private boolean selected;

    public SenderCircleTagModel(CircleTag tag) {
        setLayoutId(R.layout.app_item_circle_tag);
        this.tag = tag;
    }

    public CircleTag getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The presenter reads this flag when it renders and on each click; setting it alone does not
     * redraw the row.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setTag(CircleTag tag) {
        this.tag = tag;
    }
}
