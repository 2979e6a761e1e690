/*
 * Event posted on EventBus2 when a filter chip passes FilterAdapter's tap checks. It carries the
 * tapped FilterTag, which getItem returns.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.widget.FilterTag;

public class TagSelectEvent {

    private FilterTag item;

    public static void post(FilterTag item) {
        TagSelectEvent event = new TagSelectEvent();
        event.item = item;
        EventBus2.post(event);
    }

    public FilterTag getItem() {
        return item;
    }
}
