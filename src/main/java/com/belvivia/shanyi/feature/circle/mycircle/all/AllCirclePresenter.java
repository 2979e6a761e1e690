/*
 * Loads a paged list of circles filtered by currentTagId and fetches the tag list on a page-1 load
 * until tags have been loaded. Tags are shown only when the service returns a non-empty list, and
 * only then are they marked as loaded. Picking a different tag updates the filter and refreshes
 * the list, so the next page load queries that tag.
 */
package com.belvivia.shanyi.feature.circle.mycircle.all;

import android.util.Log;

import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.PageObserver;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.circle.CircleTag;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AllCirclePresenter extends CollectionPresenter<AllCircleContract.View, AllCircleItem, PageView> implements AllCircleContract.Presenter {

    /**
     * Tag id 0 is the starting filter and is also the value used when a tag id cannot be parsed.
     */
    private int currentTagId = 0;

    @Override
    protected void onLoadPage(final int page) {
        // Both requests are started here, and the circle request does not wait for the tags to
        // arrive.
        if (page == 1 && !getModel().isTagsLoaded()) {
            loadTags();
        }
        loadCircles(page);
    }


    private void loadTags() {
        AppServices.getCircleService().getCircleTags().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onTagsLoaded((List<CircleTag>) o);
            }

            private void onTagsLoaded(final List<CircleTag> list) throws Exception {
                // An empty tag list, like a failed request, leaves isTagsLoaded false, so the next
                // page-1 load asks for the tags again.
                if (!ListUtils.isCollectionEmpty(list)) {
                    getModel().setTagsLoaded(true);
                    getView().showTags(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "Failed to load circle tags: " + throwable.getMessage());
            }
        });
    }

    private void loadCircles(int page) {
        AppServices.getCircleService().getCirclesByTag(currentTagId, page).subscribe(new PageObserver(this));
    }

    @Override
    public void selectTag(CircleTag circleTag) {
        int tagId = 0;
        try {
            // Example: id "12" becomes 12, while a non-numeric id is logged and falls back to 0.
            tagId = Integer.parseInt(circleTag.getId());
        } catch (Exception e) {
            Log.e(TAG, "数据异常,转化失败" + e.getMessage());
        }

        // Picking the same tag again skips the refresh, and so do two unparsable ids, since both
        // map to 0.
        if (currentTagId == tagId) {
            Log.i(TAG, "新选择的标签和旧的标签是同一个，忽略请求");
            return;
        }
        currentTagId = tagId;

        refresh();
    }
}
