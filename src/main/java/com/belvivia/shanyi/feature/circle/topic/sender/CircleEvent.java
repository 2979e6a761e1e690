/*
 * Wraps a Circle in an event and publishes it on EventBus2. The constructor is private, so the
 * static post method is the only way to create one.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.circle.Circle;

public class CircleEvent {

    private Circle circle;

    private CircleEvent(Circle circle) {
        this.circle = circle;
    }

    public static void post(Circle circle) {
        EventBus2.post(new CircleEvent(circle));
    }

    public Circle getCircle() {
        return circle;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }
}
