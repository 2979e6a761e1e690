/*
 * Renders the model's sort type and count into the row. On each tap it flips the model's sort type
 * and broadcasts the new value as a SortEvent.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.route.PageView;

public class TopicSortItemPresenter extends ItemPresenter<TopicSortItemContract.SortView, TopicSortModel, PageView>
        implements TopicSortItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showSort(getModel().getSortType(), getModel().getCount());
    }

    @Override
    public void onSortToggle(){
        // 2 becomes 1 and any other value becomes 2: 1 → 2, 2 → 1, 0 → 2.
        getModel().setSortType(getModel().getSortType() == 2 ? 1 : 2);
        EventBus2.post(new SortEvent(getModel().getSortType()));
    }
}
