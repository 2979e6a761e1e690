/*
 * A base list item that carries two optional tracking events, primary and secondary. Subclasses
 * such as CheckableItem inherit them. Both stay null until a setter is called.
 */
package com.belvivia.shanyi.feature.app.base;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.analytics.TrackEvent;

public abstract class LinkedItem extends CollectionItem {

    private TrackEvent primary;
    private TrackEvent secondary;

    public TrackEvent getSecondary() {
        return secondary;
    }

    public TrackEvent getPrimary() {
        return primary;
    }

    public void setSecondary(TrackEvent secondary) {
        this.secondary = secondary;
    }

    public void setPrimary(TrackEvent primary) {
        this.primary = primary;
    }
}
