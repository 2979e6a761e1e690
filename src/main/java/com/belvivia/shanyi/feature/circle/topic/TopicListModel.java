/*
 * Model for topic lists: turns each page of topics into list items and carries a flag that asks
 * for a reload.
 */
package com.belvivia.shanyi.feature.circle.topic;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

import java.util.List;

public class TopicListModel extends CollectionModel<PagedList<Topic>> {

    /**
     * 为 true 时在渲染完成后重新加载第一页。
     */
    private boolean loaded;

    /**
     * Returns the int stored under Constants.EXTRA_UID, or 0 when params are absent or lack that
     * key; TopicPresenter treats a positive value as a user whose topics to load.
     */
    int getTopicIdArg() {
        if (hasParams()) {
            return getParams().getInt(Constants.EXTRA_UID, 0);
        }
        return 0;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void bindData(PagedList<Topic> data, List<CollectionItem> items) {
        // Keeps the server's order and tags each item with the "main_circle_topic_list" track
        // event.
        for (Topic topic : data.getList()) {
            LinkedItem topicItemData = new TopicItemData(topic);
            topicItemData.setPrimary(TrackEvent.withName("main_circle_topic_list"));
            items.add(topicItemData);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

}
