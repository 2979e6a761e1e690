/*
 * Drives the tag filter list. loadData builds a TagFilterData from the TAG_LIST and FILTER_LIST
 * extras and hands it to CollectionHelper. It then restores earlier selections from the index and
 * id extras and refreshes the view. Row clicks arrive through onFilterSelected, and submit gathers
 * the model's selections for the view's showFilters.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.app.collection.CollectionHelper;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.feature.game.GameExtras;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

public class TagFilterPresenter extends
        CollectionPresenter<TagFilterContract.TagFilterView, TagFilterModel, PageView> implements
        TagFilterContract.Presenter {
    public TagFilterPresenter() {
        // All items come from extras in a single load, so paging stays disabled.
        getModel().setPagingEnabled(false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void loadData(boolean refresh, boolean append, boolean cache) {
        super.loadData(refresh, append, cache);
        ArrayList tagList = (ArrayList) getExtras().get(
                GameExtras.TAG_LIST);
        ArrayList filterList = (ArrayList) getExtras().get(
                GameExtras.FILTER_LIST);

        TagFilterData tagFilterData = new TagFilterData();
        tagFilterData.setTagList(tagList);
        tagFilterData.setFilterList(filterList);
        new CollectionHelper<>(this).handleData(tagFilterData);
        int tagSelectIndex = getExtras().getInt(GameExtras.FIRST_INDEX);
        int categoryIndex = getExtras().getInt(GameExtras.SECOND_INDEX);
        String ids = getExtras().getString(GameExtras.IDS);
        int tempIndex = getExtras().getInt(GameExtras.THIRD_INDEX);

        // Groups 0, 1 and 3 restore one index each, and every restore here passes false, unlike
        // onFilterSelected, which passes true.
        getModel().select(0, tagSelectIndex, false);
        getModel().select(1, categoryIndex, false);
        getModel().select(3, tempIndex, false);
        // group 2 may hold several comma-separated ids
        boolean isMultiple = ids != null && ids.contains(",");
        // For example, ids "4,9" selects 4 and then 9 in group 2, "7" selects only 7, and null
        // selects nothing. A part that is not numeric makes Integer.valueOf throw a
        // NumberFormatException.
        if (isMultiple) {
            String[] idArray = ids.split(",");
            for (int i = 0; i < idArray.length; i++) {
                getModel().select(2, Integer.valueOf(idArray[i]), false);
            }
        } else if (ids != null) {
            getModel().select(2, Integer.valueOf(ids), false);
        }

        getView().refreshItems();
    }

    public void onFilterSelected(int from, int index) {
        // select returns a boolean, and the list is redrawn here only when it returns false.
        if (!getModel().select(from, index, true)) {
            getView().refreshItems();
        }
    }

    @Override
    public void submit() {
        FilterTag tagSelected = getModel().getSelectedTag();
        FilterTag categorySelected = getModel().getSelectedCategory();
        FilterTag month = getModel().getSelectedMonth();
        ArrayList<FilterTag> allSelected = getModel().getSelectedList();
        // A missing month is replaced with new FilterTag(""), so the view's last argument is never
        // null.
        if (month == null) {
            month = new FilterTag("");
        }
        // The selected list fills the areas parameter and the month fills features.
        getView().showFilters(tagSelected, categorySelected, allSelected, month);
    }

}
