/*
 * Carries an enabled flag that is set only by the constructor, and a finished flag that starts
 * false and can be set later.
 */
package com.belvivia.shanyi.download.manager.event;

public class PlayerStateEvent {
    private boolean enabled;
    private boolean finished;

    public PlayerStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
