/*
 * Publishes one choice of head frame, to wear or to take off, through EventBus2. post fills a new
 * event with the frame id, the selected flag and the frame, then sends it, and subscribers read
 * the three values back through the getters.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;

/**
 * 描述：选择框事件
 */
public class FrameSelectEvent {

    private int frameId;
    private boolean selected;
    private PhotoFrame frame;

    /**
     * Private, so an event can only come from post, which sets every field before publishing.
     */
    private FrameSelectEvent() {
    }

    public static void post(int frameId, boolean selected, PhotoFrame frame) {
        FrameSelectEvent event = new FrameSelectEvent();
        event.frameId = frameId;
        event.selected = selected;
        event.frame = frame;
        EventBus2.post(event);
    }

    public int getFrameId() {
        return frameId;
    }

    public PhotoFrame getFrame() {
        return frame;
    }

    public boolean isSelected() {
        return selected;
    }

}
