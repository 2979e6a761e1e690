/*
 * Row model pairing a Topic with the checkable state inherited from CheckableItem, bound to the
 * collected-topic row layout in the constructor.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.CheckableItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;

public class CollectTopicItemModel extends CheckableItem {

    private Topic topic;

    public CollectTopicItemModel(Topic topic) {
        setLayoutId(R.layout.app_item_topic_collect);
        this.topic = topic;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    /**
     * Returns the topic id, not its name, and needs a non-null topic.
     */
    @Override
    public String getTitle() {
        return topic.getId();
    }
}
