/*
 * Holds the category list for the information list header, along with whether the chips are
 * expanded and which category id is selected. The constructor makes sure the list starts with an
 * entry of id 0.
 */
package com.belvivia.shanyi.feature.information.head_type;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.information.list.InformationCategory;

import java.util.List;

public class InfoListHeadItem extends LinkedItem {

    private boolean expanded = true;
    private List<InformationCategory> categories;
    private int selectedId;

    public InfoListHeadItem(List<InformationCategory> categories, boolean expanded, int selectedId) {
        super();
        setLayoutId(R.layout.app_item_information_cate);
        this.categories = categories;
        this.expanded = expanded;
        this.selectedId = selectedId;
        // prepend the "all" category with id 0 if it is not there yet
        if(categories.get(0).getCateId()!=0){
            InformationCategory allType = new InformationCategory();
            allType.setCateId(0);
            allType.setCateTitle("全部");
            this.categories.add(0,allType);
        }
    }


    public List<InformationCategory> getCategories() {
        return categories;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
