/*
 * Holds the reported topic's id, read from the page params under "id" with 0 when there are none,
 * and the reason code the presenter stores on each selection.
 */
package com.belvivia.shanyi.feature.circle.report;

import com.belvivia.arch.core.Model;

public class TopicReportModel extends Model {

    private int topicId;

    private String description;

    public int getTopicId() {
        return topicId;
    }

    public String getDescription() {
        return description;
    }

    void loadTopicId() {
        topicId = hasParams() ? getParams().getInt("id") : 0;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
