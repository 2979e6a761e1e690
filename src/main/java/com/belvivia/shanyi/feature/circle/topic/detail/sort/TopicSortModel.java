/*
 * Holds one sort row's state: the sort type that the presenter flips and the count that decides
 * whether the control is visible. It also carries the sort-row layout id that TopicSortAdapter
 * registers.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class TopicSortModel extends LinkedItem {

    /**
     * 排序方式 1,正序，2倒序
     */
    private int sortType;
    /**
     * 评论数
     */
    private int count;

    public TopicSortModel(int sortType, int count) {
        setLayoutId(R.layout.app_item_topic_sort);
        this.sortType = sortType;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getSortType() {
        return sortType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
