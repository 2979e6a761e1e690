/*
 * Wraps a SimpleTopic for a topic card, along with two display flags: favored picks the card
 * background and dividerVisible shows the divider. The constructor picks the image or no-image
 * layout. The hot layout is never set here, and the presenter checks for it before applying the
 * background.
 */
package com.belvivia.shanyi.feature.circle.topic.info;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;

public class TopicInfoModel extends LinkedItem {

    private boolean favored;

    private SimpleTopic topic;

    private boolean dividerVisible;

    public TopicInfoModel(SimpleTopic topic) {
        // The image layout is the default, and it is replaced below when the topic has no images.
        // favored starts false and the divider starts visible.
        setLayoutId(R.layout.app_item_topic_info_image);
        favored = false;
        dividerVisible = true;
        this.topic = topic;
        // topic must be non-null because its images are read here. An empty image string switches
        // to the no-image layout once, at construction.
        if (StringUtils2.isEmpty(topic.getImages())) {
            setLayoutId(R.layout.app_item_topic_info_no_image);
        }

    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public SimpleTopic getTopic() {
        return topic;
    }

    public boolean isFavored() {
        return favored;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    public void setTopic(SimpleTopic topic) {
        this.topic = topic;
    }

}
