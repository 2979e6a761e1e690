/*
 * Holds two process-wide flags, topicDirty and circleDirty, in one eagerly built instance reached
 * through getInstance(). Both start false and change only through their setters.
 */
package com.belvivia.shanyi.feature.circle;

public class CircleSyncState {
    private static final CircleSyncState INSTANCE = new CircleSyncState();
    private boolean topicDirty = false;
    private boolean circleDirty = false;

    /**
     * Private, so INSTANCE stays the only object.
     */
    private CircleSyncState() {
    }

    public static CircleSyncState getInstance() {
        return INSTANCE;
    }

    public boolean getTopicDirty() {
        return topicDirty;
    }

    public boolean getCircleDirty() {
        return circleDirty;
    }

    public void setTopicDirty(boolean topicDirty) {
        this.topicDirty = topicDirty;
    }

    public void setCircleDirty(boolean circleDirty) {
        this.circleDirty = circleDirty;
    }
}
