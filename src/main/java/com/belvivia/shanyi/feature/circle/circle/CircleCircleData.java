/*
 * Page result that holds either a list of circles or a paged list of topics, with showCircles
 * recording which one was filled; each data constructor sets exactly one of them.
 */
package com.belvivia.shanyi.feature.circle.circle;

import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import java.util.List;

public class CircleCircleData extends PageResult {

    private PagedList<Topic> topics;

    private List<Circle> circles;

    private boolean showCircles = false;

    public CircleCircleData() {

    }

    public List<Circle> getCircles() {
        return circles;
    }

    public PagedList<Topic> getTopics() {
        return topics;
    }

    public boolean getShowCircles() {
        return showCircles;
    }

    public void setShowCircles(boolean showCircles) {
        this.showCircles = showCircles;
    }

    public CircleCircleData(List<Circle> circles) {
        this.showCircles = true;
        this.circles = circles;
    }

    /**
     * Copies the paging flag from the topic list, so topics must be non-null here; showCircles is
     * false on this path.
     */
    public CircleCircleData(PagedList<Topic> topics) {
        this.showCircles = false;
        this.topics = topics;
        setMore(topics.getMore());
    }
}
