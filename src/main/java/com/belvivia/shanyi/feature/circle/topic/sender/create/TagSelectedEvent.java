/*
 * Carries the CircleTag that the create-tag presenter added to the draft; it is posted on
 * EventBus2 after a successful pick.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create;

import com.belvivia.shanyi.feature.circle.CircleTag;

public class TagSelectedEvent {

    private CircleTag tag;

    public TagSelectedEvent() {
    }

    public CircleTag getTag() {
        return tag;
    }

    public TagSelectedEvent(CircleTag tag) {
        this.tag = tag;
    }
}
