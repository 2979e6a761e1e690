/*
 * Holds one process-wide set of UI flags in a single instance. Most setters store the value and,
 * only when it actually changes, mark the state dirty and post the whole instance on EventBus2, so
 * listeners read the current flags; repeating a value posts nothing. setReady and setPaused
 * instead clear dirty, and updateMuted can skip the event entirely.
 */
package com.belvivia.shanyi.feature.app;

import com.belvivia.arch.event.EventBus2;

public class UiState {

    private static final UiState INSTANCE = new UiState();

    private UiState() {

    }

    private boolean ready;
    private boolean paused;
    private boolean visible;
    private boolean muted;
    private boolean locked;
    private boolean hidden;

    private boolean dirty = false;

    public boolean isReady() {
        return ready;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Unlike the other setters, this posts on every call, even when the value is unchanged, and
     * always clears dirty.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        dirty = false;
        EventBus2.post(this);
    }

    public void setLocked(boolean locked) {
        boolean oldLocked = this.locked;
        this.locked = locked;
        if (oldLocked != locked) {
            dirty = true;
            EventBus2.post(this);
        }
    }

    public void setHidden(boolean hidden) {
        boolean oldHidden = this.hidden;
        this.hidden = hidden;
        if (oldHidden != hidden) {
            dirty = true;
            EventBus2.post(this);
        }
    }

    public void setMuted(boolean muted) {
        updateMuted(muted, true);
    }

    /**
     * With sync false, the flag changes silently, with no dirty mark and no event. For example,
     * updateMuted(true, false) after false only stores true.
     */
    public void updateMuted(boolean muted, boolean sync) {
        boolean oldMuted = this.muted;
        this.muted = muted;
        if (oldMuted != muted && sync) {
            dirty = true;
            EventBus2.post(this);
        }
    }

    public void setVisible(boolean visible) {
        boolean oldVisible = this.visible;
        this.visible = visible;
        if (oldVisible != visible) {
            dirty = true;
            EventBus2.post(this);
        }
    }

    /**
     * A change here posts an event but clears dirty rather than setting it.
     */
    public void setPaused(boolean paused) {
        boolean oldPaused = this.paused;
        this.paused = paused;
        if (oldPaused != paused) {
            dirty = false;
            EventBus2.post(this);
        }
    }

    public static UiState getInstance() {
        return INSTANCE;
    }
}
