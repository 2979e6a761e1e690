/*
 * Holds the filter state for a game category listing and turns each loaded page of games into list
 * rows. The constructor builds the status and sort tags from string-array resources, while tag and
 * category tags arrive through setters. The select and toggle methods change the selected flags on
 * those tags in place. The getters then read the selections back as ids, names or remapped
 * indices. On the first page, bindData puts one filter row, built from the current four lists and
 * the applied flag, ahead of the game rows.
 */
package com.belvivia.shanyi.feature.game.category;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.tag.filter.FilterItem;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 游戏分类
 */
public class GameCategoryCollection extends CollectionModel<PagedList<Game>> {
    /**
     * 标签筛选数据
     */
    private List<FilterTag> tagFilters = new ArrayList();
    /**
     * 游戏状态筛选条件
     */
    private List<FilterTag> statusFilters = new ArrayList<>();
    /**
     * 排序类型
     */
    private List<FilterTag> sortFilters = new ArrayList<>();
    /**
     * 分类
     */
    private List<FilterTag> categoryFilters = new ArrayList<>();
    /**
     * 是否显示全部选项
     */
    private boolean showAll;
    /**
     * 排序类型
     */
    private int sortType;
    private String keyword;
    private int minValue;
    /**
     * 最大值
     */
    private int maxValue;
    /**
     * 已经筛选过
     */
    private boolean filterApplied;

    /**
     * toggleTag compares tag names against this literal to spot the reset entry, and the name
     * getters return it when nothing is selected, so a reset tag only works if its name matches
     * exactly.
     */
    private final String allLabel = "全部";

    /**
     * Status tag ids equal their array index, and entry 0 starts selected. For sort tags, the
     * entry whose index equals sortType starts selected, so an out-of-range sortType leaves none
     * selected.
     */
    GameCategoryCollection(int sortType) {
        setCapacity(10);
        List<String> array = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.classification_status));
        for (int i = 0; i < array.size(); i++) {
            FilterTag option = new FilterTag(i, array.get(i), 1);
            if (i == 0) {
                option.setSelected(true);
            }
            statusFilters.add(option);
        }
        array = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.classification_sort));
        for (int i = 0; i < array.size(); i++) {
            FilterTag option = new FilterTag(i, array.get(i), 0);
            if (sortType == i) {
                option.setSelected(true);
            }
            sortFilters.add(option);
        }
    }

    @Override
    protected void bindData(PagedList<Game> data, List<CollectionItem> items) {
        // Only the first page gets the filter row (view type 10), so later pages append game rows
        // beneath it.
        if (isFirstPage()) {
            FilterItem item = new FilterItem(getTagFilters(), getStatusFilters()
                    , getSortFilters(), getCategoryFilters(), isFilterApplied());
            item.setViewType(10);
            items.add(item);
        }
        for (Game game : data.getList()) {
            GameItem gameItem = new GameItem(game);
            gameItem.setItemType(5);
            gameItem.setPrimary(TrackEvent.withName("game_tag_game_item"));
            items.add(gameItem);
        }
    }


    public void setTagFilters(List<FilterTag> tagFilters) {
        this.tagFilters = tagFilters;
    }

    /**
     * Returns the id of the first selected category, or 0 when the list is empty or nothing is
     * selected; getSelectedTagIds treats 0 as no category.
     */
    private int getSelectedCategoryId() {
        int categoryId = 0;
        if (!StringUtils2.isEmpty(categoryFilters)) {
            for (FilterTag option : categoryFilters) {
                if (option.isSelected()) {
                    categoryId = option.getId();
                    break;
                }
            }
        }
        return categoryId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Single choice: a category is selected exactly when its id equals the clicked item's id, so
     * an id absent from the list clears every selection.
     */
    void selectCategory(FilterTag item) {
        for (int i = 0; i < categoryFilters.size(); i++) {
            categoryFilters.get(i).setSelected(categoryFilters.get(i).getId() == item.getId());
        }
    }

    public void setCategoryFilters(List<FilterTag> categoryFilters) {
        this.categoryFilters = categoryFilters;
    }

    /**
     * Multi-select with a reset entry that must sit at index 0, which also means the list must be
     * non-empty. Example: with [全部 (selected), A, B], toggling A selects A and clears 全部. Toggling
     * A again leaves zero selected, so 全部 is selected again.
     */
    void toggleTag(FilterTag item) {
        if (allLabel.equals(item.getName())) {
            for (int i = 0; i < tagFilters.size(); i++) {
                tagFilters.get(i).setSelected(i == 0);
            }
            return;
        }
        item.setSelected(!item.isSelected());
        int size = 0;
        for (int i = 0; i < tagFilters.size(); i++) {
            FilterTag option = tagFilters.get(i);
            // Picking any real tag clears the index-0 reset entry. A same-id entry elsewhere is
            // replaced by the clicked instance.
            if (i == 0 && item.isSelected()) {
                option.setSelected(false);
            } else {
                if (option.getId() == item.getId()) {
                    tagFilters.set(i, item);
                }
            }
            if (option.isSelected()) {
                size++;
            }
        }
        // Keeps at least one tag selected by falling back to the index-0 entry.
        if (size == 0) {
            tagFilters.get(0).setSelected(true);
        }
    }

    /**
     * Single choice among sort tags, matched by id.
     */
    void selectSort(FilterTag item) {
        for (int i = 0; i < sortFilters.size(); i++) {
            sortFilters.get(i).setSelected(sortFilters.get(i).getId() == item.getId());
        }
    }


    /**
     * Single choice among status tags, matched by id.
     */
    void selectStatus(FilterTag item) {
        for (int i = 0; i < statusFilters.size(); i++) {
            statusFilters.get(i).setSelected(statusFilters.get(i).getId() == item.getId());
        }
    }

    public void setSortFilters(List<FilterTag> sortFilters) {
        this.sortFilters = sortFilters;
    }

    public void setStatusFilters(List<FilterTag> statusFilters) {
        this.statusFilters = statusFilters;
    }


    public List<FilterTag> getCategoryFilters() {
        return categoryFilters;
    }

    public String getAllLabel() {
        return allLabel;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSortType() {
        return sortType;
    }

    public void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    /**
     * 已选分类名称，未选时为全部
     */
    String getSelectedCategoryName() {
        String categoryName = allLabel;
        if (!StringUtils2.isEmpty(categoryFilters)) {
            for (FilterTag option : categoryFilters) {
                if (option.isSelected()) {
                    categoryName = option.getName();
                    break;
                }
            }
        }
        return categoryName;
    }

    /**
     * Takes the id of the last selected sort tag and maps it to a request value: ids 0, 1 and 2
     * become 3, 4 and 5, and any other id drops by 2 (3→1, 4→2). With nothing selected, the result
     * is 3.
     */
    int getSortIndex() {
        int type = 0;
        for (FilterTag item : sortFilters) {
            if (item.isSelected()) {
                type = item.getId();
            }
        }
        if (type == 0 || type == 1 || type == 2) {
            type += 3;
        } else {
            type -= 2;
        }
        return type;
    }

    /**
     * Falls back to the literal 推荐 when no sort tag is selected.
     */
    String getSelectedSortName() {
        String sortType = "推荐";
        for (FilterTag item : sortFilters) {
            if (item.isSelected()) {
                sortType = item.getName();
                break;
            }
        }
        return sortType;
    }

    /**
     * Takes the id of the last selected status tag, then swaps 1 and 2; 0 and every other id pass
     * through unchanged.
     */
    int getStatusIndex() {
        int type = 0;
        for (FilterTag item : statusFilters) {
            if (item.isSelected()) {
                type = item.getId();
            }
        }
        if (type == 1) {
            type = 2;
        } else if (type == 2) {
            type = 1;
        }
        return type;
    }

    String getSelectedStatusName() {
        String name = allLabel;
        for (FilterTag item : statusFilters) {
            if (item.isSelected()) {
                name = item.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Joins the selected tag names with "-", for example "A-B". If only the index-0 entry is
     * selected, its name alone is returned.
     */
    String getSelectedTagNames() {
        String tagNames = "";
        if (!StringUtils2.isEmpty(tagFilters)) {
            for (FilterTag item : tagFilters) {
                if (item.isSelected()) {
                    if (!TextUtils.isEmpty(tagNames)) {
                        tagNames += "-";
                        tagNames += item.getName();
                    } else {
                        tagNames += item.getName();
                    }
                }
            }
        }
        return tagNames;
    }


    public List<FilterTag> getSortFilters() {
        return sortFilters;
    }

    public List<FilterTag> getStatusFilters() {
        return statusFilters;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Joins the selected tag ids with commas, then appends the selected category id when it is
     * above 0. Example: tags 3 and 7 plus category 12 give "3,7,12".
     */
    String getSelectedTagIds() {
        String tagIds = "";
        if (!StringUtils2.isEmpty(tagFilters)) {
            for (FilterTag item : tagFilters) {
                if (item.isSelected()) {
                    if (!TextUtils.isEmpty(tagIds)) {
                        tagIds += ",";
                        tagIds += item.getId();
                    } else {
                        tagIds += item.getId();
                    }
                }
            }
            // The category is appended only inside the non-empty tag-list check, so with no tag
            // filters the result is "" even if a category is chosen.
            int categoryId = getSelectedCategoryId();
            if (categoryId > 0) {
                if (!RichTextUtils.isNullOrEmpty(tagIds)) {
                    tagIds += ",";
                    tagIds += categoryId;
                } else {
                    tagIds += categoryId;
                }
            }
        }
        return tagIds;
    }

    public List<FilterTag> getTagFilters() {
        return tagFilters;
    }

    public boolean isFilterApplied() {
        return filterApplied;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
