/*
 * Holds one topic for a search-result row, with display options: whether the essential mark is
 * allowed, the left indent and the current circle name. It also picks which circle tag the row
 * shows. The presenter reads these values in onNormalState. Picking the tag may also rewrite the
 * topic's circle id, and that id later decides where a circle click leads.
 */
package com.belvivia.shanyi.feature.search.result.topic;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.Topic;

public class SearchTopicItemModel extends LinkedItem {

    private Topic topic;

    /**
     * 默认显示帖子标记
     */
    private boolean cream = true;

    /**
     * 缩进
     */
    private int indent = -1;

    /**
     * 圈子名称
     */
    private String circleName;

    public SearchTopicItemModel(Topic topic) {
        this.topic = topic;
        setLayoutId(R.layout.app_item_topic_search);
    }

    /**
     * Requires a non-null topic. When a circle name is set and the topic's own circle is empty or
     * equal to it, a different circle from the list is shown. For example, with circleName A and
     * list [A id 5, B id 9], A is skipped, the topic's circle id becomes 9 and B is returned. With
     * only [A], the topic's circle name is returned.
     */
    public String getDisplayTag() {
        if (StringUtils2.isEmpty(circleName)) {
            return topic.getDisplayCircleName();
        }

        String displayCircleName = topic.getCircleName();
        if (StringUtils2.isEmpty(displayCircleName) || circleName.equals(displayCircleName)) {
            if (!StringUtils2.isEmptyList(topic.getCircleList()) && topic.getCircleList().get(0) != null) {
                CircleTag circleTag = topic.getCircleList().get(0);
                if (StringUtils2.isEmpty(circleTag.getName())) {
                    return displayCircleName;
                }

                if (!circleTag.getName().equals(circleName)) {
                    if (topic != null) {
                        topic.setCircleId(circleTag.getId());
                    }
                    return circleTag.getName();
                } else {
                    if (topic.getCircleList().size() > 1) {
                        CircleTag tag = topic.getCircleList().get(1);
                        if (tag == null) {
                            return displayCircleName;
                        }
                        if (topic != null) {
                            topic.setCircleId(tag.getId());
                        }

                        return tag.getName();
                    }
                }
            }
        } else {
            return displayCircleName;
        }

        return displayCircleName;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getIndent() {
        return indent;
    }

    public Topic getTopic() {
        return topic;
    }

    public boolean isCream() {
        return cream;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setCream(boolean cream) {
        this.cream = cream;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }
}
