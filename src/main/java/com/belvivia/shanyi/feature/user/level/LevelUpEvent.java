/*
 * Carries the new level; LevelUpDialog posts it on each level-up.
 */
package com.belvivia.shanyi.feature.user.level;

public class LevelUpEvent {
    private int level;

    public LevelUpEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}
