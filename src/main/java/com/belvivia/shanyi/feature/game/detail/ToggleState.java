/*
 * Holds a selected flag and a visible flag. The no-arg constructor makes the toggle visible and
 * unselected, while ToggleState(boolean) sets only selected and leaves visible false.
 */
package com.belvivia.shanyi.feature.game.detail;

/**
 * 开关状态。
 *
 */
public class ToggleState {

    private boolean selected;

    private boolean visible;

    public ToggleState() {
        visible = true;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public ToggleState(boolean selected) {
        this.selected = selected;
    }
}
