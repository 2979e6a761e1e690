/*
 * Topic payload extended with the simple topics that Gson reads from the JSON field "hot_list".
 * The list stays null when that field is absent from the response.
 */
package com.belvivia.shanyi.feature.home.topic;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import java.util.List;

public class HomeTopicResult extends Topic {
    /**
     * 热门话题
     */
    @SerializedName("hot_list")
    private List<SimpleTopic> topics;

    public List<SimpleTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<SimpleTopic> topics) {
        this.topics = topics;
    }
}
