/*
 * Loads category games with filters. The first load fetches all tags and builds the category and
 * tag filter rows, with the intent's tag preselected. Only then does it request games for the
 * selections. Later loads skip the tag fetch. Filter events update the model and reload, and each
 * load rebuilds a one-line summary of the choices.
 */
package com.belvivia.shanyi.feature.game.category;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.filter.ExpandEvent;
import com.belvivia.shanyi.feature.game.tag.filter.TagSelectEvent;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends CollectionPresenter<CategoryContract.CategoryView, GameCategoryCollection, PageView> implements
        CategoryContract.Presenter {

    /**
     * Label for every "all" chip. updateFilterTitle also compares against it to leave unfiltered
     * parts out of the summary.
     */
    private final String allLabel = "全部";

    /**
     * Main tags become type 3 chips after a selected "all" chip (id 0). Any tag whose id equals
     * maxValue is selected and "all" deselected. With maxValue 12 and main ids 5 and 12, the list
     * is [all off, 5 off, 12 on].
     */
    private void buildTopTags(List<Tag> tagList) {
        FilterTag item = new FilterTag(0, allLabel, 3, true);

        List<FilterTag> hotItems = new ArrayList<>();
        for (Tag tag : tagList) {
            if (tag.isMain()) {
                FilterTag filterItem = new FilterTag(tag.getId(), tag.getName(), 3);
                if (tag.getId() == getModel().getMaxValue()) {
                    filterItem.setSelected(true);
                    item.setSelected(false);
                }
                hotItems.add(filterItem);
            }
        }

        List<FilterTag> categories = new ArrayList<FilterTag>();
        categories.clear();
        categories.add(item);
        categories.addAll(hotItems);
        getModel().setCategoryFilters(categories);
    }

    /**
     * Non-main tags become type 2 chips, and the one matching maxValue is moved right after "all".
     * With ids 7, 9 and 12 and maxValue 9, the list is [all off, 9 on, 7, 12]. If several match,
     * only the last is kept, because continue skips the earlier matches.
     */
    private void buildSubTags(List<Tag> tagList) {
        FilterTag item = new FilterTag(0, allLabel, 2, true);
        FilterTag selectedItem = null;

        List<FilterTag> tags = new ArrayList<FilterTag>();
        for (Tag tag : tagList) {
            if (!tag.isMain()) {
                FilterTag filterItem = new FilterTag(tag.getId(), tag.getName(), 2);
                if (tag.getId() == getModel().getMaxValue()) {
                    filterItem.setSelected(true);
                    item.setSelected(false);
                    selectedItem = filterItem;
                    continue;
                }
                tags.add(filterItem);
            }
        }

        List<FilterTag> subtags = new ArrayList<>();
        if (selectedItem != null) {
            item.setSelected(false);
            subtags.add(item);
            subtags.add(selectedItem);
        } else {
            subtags.add(item);
        }
        subtags.addAll(tags);
        getModel().setTagFilters(subtags);
    }

    /**
     * The game request is chained with flatMap, so it starts only after the filters exist;
     * getSelectedTagIds depends on them.
     */
    @Override
    protected void loadPage(int page) {
        if (!getModel().isShowAll()) {
            AppServices.getGameService().fetchTags()
                    .flatMap(new Function<List<Tag>, ObservableSource<PagedList<Game>>>() {
                        @Override
                        public ObservableSource<PagedList<Game>> apply(@NonNull List<Tag> tags) {
                            // 创建标签filter
                            buildTopTags(tags);
                            buildSubTags(tags);
                            // Marks the filters as built, so later pages and reloads take the
                            // direct path below.
                            getModel().setShowAll(true);
                            updateFilterTitle();
                            return AppServices.getGameService().fetchGamesByFilter(
                                    getModel().getSelectedTagIds(),
                                    getModel().getStatusIndex(),
                                    getModel().getSortIndex(), page, getModel().getSortType());
                        }
                    }).subscribe(new CollectionLoader<>(this));
            return;
        }
        updateFilterTitle();
        AppServices.getGameService().fetchGamesByFilter(getModel().getSelectedTagIds(),
                getModel().getStatusIndex(), getModel().getSortIndex(), page, getModel().getSortType())
                .subscribe(new CollectionLoader<>(this));
    }

    /**
     * Joins category, tag, status and sort with " · ", leaving out "全部" parts. The sort part is
     * always added. With category "全部", tag "A", status "全部" and sort "S", the result is "A · S".
     * With category and tag both "全部", the tag text itself is used, giving "全部 · S".
     */
    private void updateFilterTitle() {
        String category = getModel().getSelectedCategoryName();
        String tag = getModel().getSelectedTagNames();
        String status = getModel().getSelectedStatusName();
        String sort = getModel().getSelectedSortName();
        if (allLabel.equals(category)) {
            category = "";
        }
        if (!TextUtils.isEmpty(category)) {
            if (!allLabel.equals(tag)) {
                category += (" · " + tag);
            }
        } else {
            category = tag;
        }
        if (!TextUtils.isEmpty(category)) {
            if (!allLabel.equals(status)) {
                category += (" · " + status);
            }
        } else {
            category = status;
        }
        if (!TextUtils.isEmpty(category)) {
            category += (" · " + sort);
        } else {
            category = sort;
        }
        getView().showFilterTitle(category);
    }

    /**
     * The type codes follow the chips: 1 is status, 0 is sort, 3 is category (as in buildTopTags),
     * and 2 is tag (as in buildSubTags), which toggles instead of replacing.
     */
    public void onEvent(TagSelectEvent event) {
        FilterTag item = event.getItem();
        if (item.getType() == 1) {
            getModel().selectStatus(item);
        } else if (item.getType() == 0) {
            getModel().selectSort(item);
        } else if (item.getType() == 3) {
            getModel().selectCategory(item);
        } else if (item.getType() == 2) {
            getModel().toggleTag(item);
        }
        // Runs for every event, even an unmatched type.
        reloadAll();
    }

    /**
     * Only records the expand state in the model; it does not reload.
     */
    public void onEvent(ExpandEvent event) {
        getModel().setFilterApplied(event.isExpand());
    }
}
