/*
 * Holds state for the information list: the current page, the selected category id (0 for "all"),
 * the category list from the server, and whether the category row is expanded. bindData turns each
 * page of Information into list items once the category list is known. The presenter reads and
 * changes this state while it loads pages and rebuilds the category chips.
 */
package com.belvivia.shanyi.feature.information.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.information.Information;
import com.belvivia.shanyi.feature.information.item.InformationItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class InformationListModel extends CollectionModel<PagedList<Information>> {

    private int page;

    private int cateId;

    private List<InformationCategory> cateList;

    /**
     * Starts expanded; the presenter collapses it on toggle or after enough scrolling.
     */
    private boolean expanded = true;

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page ;
    }

    int getCateId() {
        return cateId;
    }

    public List<InformationCategory> getCateList() {
        return cateList;
    }

    void initCateId() {
        // Reads the "id" param as the starting category, using 0 ("all") when there are no params.
        cateId = hasParams() ? getParams().getInt("id", 0) : 0;
    }

    public boolean getExpanded() {
        return expanded;
    }

    @Override
    protected void bindData(PagedList<Information> data, List<CollectionItem> items) {
        // No items are produced until a category list has been set, so a page that arrives before
        // any categories shows nothing.
        if (data == null || getCateList() == null) {
            return;
        }
        // The transparent divider goes only before a first page that is not a load-more, so
        // appended pages do not repeat it.
        if (isFirstPage() && getLoadType() != TYPE_LOAD_MORE) {
            items.add(DividerItemModel.TRANSPARENT);
        }
        if (!data.isEmpty()) {
            for (Information information : data.getList()) {
                InformationItem item = new InformationItem(information,
                        getCateId() == 0);
                item.setPrimary(TrackEvent.withName("information_list"));
                items.add(item);
            }
        }
    }


    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateList(List<InformationCategory> cateList) {
        // The list passed in is stored and then changed in place; it must be non-empty, because
        // its first entry is read without a check.
        this.cateList = cateList;
        // 首项不是"全部"时补上
        if (cateList.get(0).getCateId() != 0) {
            InformationCategory category = new InformationCategory();
            category.setCateId(0);
            category.setCateTitle("全部");
            this.cateList.add(0, category);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
