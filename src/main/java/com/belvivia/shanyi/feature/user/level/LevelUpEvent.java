package com.belvivia.shanyi.feature.user.level;

/**
 * Holds the value given to the constructor. LevelUpDialog posts it with the new level each time it
 * handles an upgrade.
 */
public class LevelUpEvent {
    private int exp;

    public LevelUpEvent(int level) {
        this.exp = level;
    }

    public int getExp() {
        return exp;
    }

}
