/*
 * Holds one ranking entry as parsed by Gson, each field filled from the JSON key named in its
 * SerializedName annotation; Lombok's Data supplies the getters the row presenter reads.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CircleRankItem {

    // 排名
    @SerializedName("pm")
    private int index;
    // 圈子ID
    @SerializedName("id")
    private int id;
    // 圈子名称
    @SerializedName("name")
    private String name;
    // 圈子图片
    @SerializedName("cover")
    private String cover;
    // 成员数
    @SerializedName("member_total")
    private int memberTotal;
    // 话题数
    @SerializedName("topic_total")
    private int topicTotal;
    // 热度
    @SerializedName("temperature")
    private int temperature;
    // 排名升降
    @SerializedName("sj")
    private int change;

    /**
     * This hand-written toString takes the place of Lombok's and labels fields with its own names,
     * for example members rather than member_total.
     */
    @Override
    public String toString() {
        return "CircleRank(index=" + getIndex() + ", id=" + getId() + ", name=" + getName() + ", cover=" + getCover()
                + ", members=" + getMemberTotal() + ", topics=" + getTopicTotal() + ", temperature=" + getTemperature()
                + ", change=" + getChange() + ")";
    }

}
