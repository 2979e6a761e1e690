/*
 * Carries the sort order that the sort row posts when it is tapped.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

public class SortEvent {

    private int order;

    SortEvent(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
