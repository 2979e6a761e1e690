/*
 * Gson-mapped reply of the topic_list action, read by getLatestTopics and getFeaturedTopics. The
 * list key fills topics, recommend_circle_list and my_circle_list fill the two CircleTag lists,
 * and my_circle_count fills the count, while the paging fields come from PageResult. The getters
 * hand back the stored lists themselves, which stay null when their key is absent; the count then
 * stays 0.
 */
package com.belvivia.shanyi.feature.circle;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import java.util.ArrayList;

/**
 * 帖子列表结果
 * topic_list
 */
public class CircleHomeResult extends PageResult {

    /**
     * 帖子列表
     */
    @SerializedName("list")
    private ArrayList<Topic> topics;
    /**
     * 推荐圈子列表
     */
    @SerializedName("recommend_circle_list")
    private ArrayList<CircleTag> recommendedCircles;

    /**
     * 我的圈子列表
     */
    @SerializedName("my_circle_list")
    private ArrayList<CircleTag> myCircles;

    /**
     * 我的圈子数
     */
    @SerializedName("my_circle_count")
    private int myCircleCount;

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public int getMyCircleCount() {
        return myCircleCount;
    }

    public ArrayList<CircleTag> getMyCircles() {
        return myCircles;
    }

    public ArrayList<CircleTag> getRecommendedCircles() {
        return recommendedCircles;
    }
}
