/*
 * Gson model holding the topic id read from the topic_id JSON field.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import com.google.gson.annotations.SerializedName;

public class TopicInfo {
    @SerializedName("topic_id")
    private String topicId;

    public String getTopicId() {
        return topicId;
    }
}
