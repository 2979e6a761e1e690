/*
 * Loads the games of one tag into the collection, and keeps the tag and filter lists in its
 * GameTagQuery model. On the first load it fetches all tags, splits them into main and other tags,
 * puts the opened tag first, and marks the lists as loaded. It then chains the paged game request.
 * Later loads call the paged request directly, with the selected main tag id added. When the view
 * is bound, it posts the keyword as a SearchEvent and fills both spinners. A spinner choice sets
 * the status or sort id and calls reloadAll.
 */
package com.belvivia.shanyi.feature.game.tag;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GameTagPresenter extends CollectionPresenter<GameTagContract.View2, GameTagQuery,
        PageView> implements GameTagContract.Presenter {

    @Override
    protected void loadPage(final int page) {
        // The tagsLoaded flag picks between the chained tag-then-games request and a plain games
        // request for this page.
        if (!getModel().isTagsLoaded()) {
            // The tag lists are fetched once, then the games of the current tag.
            AppServices.getGameService().fetchTags().flatMap(new Function<List<Tag>, ObservableSource<PagedList<Game>>>() {
                @Override
                public ObservableSource<PagedList<Game>> apply(@NonNull List<Tag> tags) throws Exception {
                    List<Tag> recommendedTags = new ArrayList<>();
                    List<Tag> otherTags = new ArrayList<>();
                    for (Tag tag : tags) {
                        if (tag.isMain()) {
                            recommendedTags.add(tag);
                        } else {
                            otherTags.add(tag);

                        }
                    }
                    // Setting the flag inside the chain means every later page and reload takes
                    // the else branch and reuses the stored lists.
                    getModel().setTagsLoaded(true);
                    Tag selectedTag = null;
                    // Only non-main tags are searched. With others [4, 7, 9] and id 7, tag 7 is
                    // removed here and re-added first below, giving [7, 4, 9].
                    for (int i = 0; i < otherTags.size(); i++) {
                        if (getModel().getId() == otherTags.get(i).getId()) {
                            selectedTag = otherTags.get(i);
                            otherTags.remove(i);
                            break;
                        }
                    }
                    // The opened tag is moved to the front of the list.
                    if (selectedTag != null) {
                        List<Tag> newTags = new ArrayList<>();
                        newTags.add(selectedTag);
                        newTags.addAll(otherTags);
                        getModel().setTags(newTags);
                        getModel().setRecommendedTags(recommendedTags);
                    } else {
                        // When the opened tag is not among the non-main tags, the lists are stored
                        // only for type 0 or 2. For any other type they keep their earlier
                        // contents.
                        if (getModel().getType() == 0 || getModel().getType() == 2) {
                            getModel().setTags(otherTags);
                            getModel().setRecommendedTags(recommendedTags);
                        }
                    }
                    // The keyword is posted before the game request, so the title can update while
                    // the games load.
                    postSearchEvent();
                    return AppServices.getGameService().fetchGamesWithPaging(getModel().getTagIds(),
                            getModel().getStatus(), getModel().getSort(), page);
                }
            }).subscribe(new CollectionLoader<>(this));
        } else {
            String tagIds = getModel().getTagIds();
            // A selected main tag is added to the queried tag ids.
            if (getModel().getSelectedTagId() > 0) {
                if (!RichTextUtils.isNullOrEmpty(tagIds)) {
                    tagIds = tagIds + "," + getModel().getSelectedTagId();
                } else {
                    tagIds = getModel().getSelectedTagId() + "";
                }
            }

            AppServices.getGameService().fetchGamesWithPaging(tagIds,
                    getModel().getStatus(), getModel().getSort(), page).subscribe(new CollectionLoader<>(this));
        }
    }

    private void updateSortFilter() {
        List<String> list = new ArrayList<>();
        int position = 0;
        // position is the index of the option whose id equals the current sort. With the default
        // options and sort 1 it ends at 2, and if no id matches it stays 0.
        for (int i = 0; i < getModel().getSortOptions().size(); i++) {
            list.add(getModel().getSortOptions().get(i).getName());
            if (getModel().getSortOptions().get(i).getId() == getModel().getSort()) {
                position = i;
            }
        }
        getView().showSortFilter(list, position);
    }

    private void updateStatusFilter() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getModel().getStatusOptions().size(); i++) {
            list.add(getModel().getStatusOptions().get(i).getName());
        }
        // The status spinner is always given index 0, whatever the current status is.
        getView().showStatusFilter(list, 0);
    }

    private void postSearchEvent() {
        EventBus2.post(new SearchEvent(getModel().getKeyword()));
    }

    @Override
    public void selectStatus(int index) {
        // index is the spinner position. It must be inside the option list, or List.get throws.
        FilterTag option = getModel().getStatusOptions().get(index);
        getModel().setStatus(option.getId());
        // The model is changed before reloadAll, so the reload uses the new filter.
        reloadAll();
    }

    @Override
    public void selectSort(int index) {
        FilterTag option = getModel().getSortOptions().get(index);
        getModel().setSort(option.getId());
        reloadAll();
    }

    @Override
    protected void onViewBound(boolean firstBind, boolean fromCreateView, boolean restore) {
        super.onViewBound(firstBind, fromCreateView, restore);
        // This runs on every bind, not just the first, so the title and spinners are set again
        // after the view is recreated.
        postSearchEvent();
        updateSortFilter();
        updateStatusFilter();

    }
}
