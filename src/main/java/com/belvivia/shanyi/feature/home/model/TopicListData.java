/*
 * Gson target for a JSON object that pairs a "list" of Topic entries with a "total" count. An
 * omitted total reads as 0 and an omitted list as null.
 */
package com.belvivia.shanyi.feature.home.model;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import java.util.List;

public class TopicListData {
    @SerializedName("list")
    private List<Topic> list;
    @SerializedName("total")
    private int total;

    public List<Topic> getList() {
        return list;
    }

    public void setList(List<Topic> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
