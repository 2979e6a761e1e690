/*
 * Row model for a checkable text entry, holding its label and a selected flag that the presenter
 * reads to render the row and flips on click.
 */
package com.belvivia.shanyi.feature.app.item.selecte;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class SelectedAbleItem extends LinkedItem {

    private String text;

    /**
     * 是不是选择了
     */
    private boolean selected = false;

    public SelectedAbleItem(String text, boolean selected) {
        setLayoutId(R.layout.app_item_textview_check_gougou);
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * 设置是否选中
     */
    public void setChecked(boolean isChecked) {
        // Only the flag changes; the presenter updates the view itself.
        selected = isChecked;
    }

}
