/*
 * Collection item bound to the filter layout. It holds the four chip lists and whether the tag row
 * is expanded. FilterItemPresenter reads it to fill FilterViewHolder and flips expanded on toggle,
 * so the flag lives on the model, not in the view holder.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.R;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FilterItem extends CollectionItem {

    private List<FilterTag> tags;
    private List<FilterTag> statuses;
    private List<FilterTag> sorts;
    private List<FilterTag> categories;
    private boolean expanded;
    /**
     * viewType has its own accessors beside Lombok's. The constructor does not set it, so it stays
     * 0.
     */
    private int viewType;

    public FilterItem(List<FilterTag> tags,
            List<FilterTag> statuses,
            List<FilterTag> sorts,
            List<FilterTag> categories, boolean expanded) {
        setLayoutId(R.layout.app_item_filter);
        this.tags = tags;
        this.statuses = statuses;
        this.sorts = sorts;
        this.categories = categories;
        this.expanded = expanded;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
