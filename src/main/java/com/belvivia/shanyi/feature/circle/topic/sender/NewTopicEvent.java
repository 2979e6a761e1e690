/*
 * Event carrying a newly posted Topic and its circle id, published on EventBus2; Lombok @Data
 * generates the accessors. Before posting, post overwrites the given topic's photo frame image
 * with the current user's avatar.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.account.AccountManager;

import lombok.Data;

@Data
public class NewTopicEvent {
    private Topic topic;
    private String circleId;

    public NewTopicEvent(Topic topic, String circleId) {
        this.topic = topic;
        this.circleId = circleId;
    }

    public static void post(Topic topic, String circleId) {
        topic.setPhotoFrameImg(AccountManager.getInstance().getUserInfo().getAvatar());
        EventBus2.post(new NewTopicEvent(topic, circleId));
    }
}
