/*
 * Empty event that makes the topic detail presenter reload everything.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
