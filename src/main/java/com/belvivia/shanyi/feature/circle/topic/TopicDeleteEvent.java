/*
 * Announces a deleted topic over EventBus2, and removes that topic's row and one neighbouring
 * divider from a collection presenter's model and view.
 */
package com.belvivia.shanyi.feature.circle.topic;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

/**
 * 话题删除事件。
 */
public class TopicDeleteEvent {

    private String topicId;

    private TopicDeleteEvent(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Wraps the id in a new event and posts it; the event carries nothing but the id.
     */
    public static void post(String topidId) {
        EventBus2.post(new TopicDeleteEvent(topidId));
    }

    /**
     * 从列表中移除该话题项及其相邻的分隔项。
     */
    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void removeTopicItem(String topicId,
                                                                                                                                  CollectionPresenter<V, M, R> presenter) {

        // A null or empty id returns without touching the list.
        if (StringUtils2.isEmpty(topicId)) {
            return;
        }

        presenter.forEachItem(TopicItemData.class, (i, item) -> {
            if (item.getTopic().getId().equals(topicId)) {
                // Each removal hits the model data and the view at the same index, which keeps the
                // two aligned. After the topic at i is removed, the item that followed it shifts
                // to i. Example: deleting topic A from [topic A, divider, topic B] leaves
                // [divider, topic B]; getItem(0) is then the divider, which is removed too,
                // leaving [topic B].
                ListUtils.removeAt(presenter.getModel().getData(), i);
                presenter.getView().removeItemAt(i);
                if (presenter.getModel().getItem(i) instanceof DividerItemModel) {
                    ListUtils.removeAt(presenter.getModel().getData(), i);
                    presenter.getView().removeItemAt(i);
                } else if (presenter.getModel().getItem(i + 1) instanceof DividerItemModel) {
                    ListUtils.removeAt(presenter.getModel().getData(), i + 1);
                    presenter.getView().removeItemAt(i + 1);
                }
                return true;
            }
            return false;
        });
    }

    public String getTopicId() {
        return topicId;
    }
}
