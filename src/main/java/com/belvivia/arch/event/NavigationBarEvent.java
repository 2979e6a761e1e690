/*
 * Holds one boolean, fixed at construction, for subscribers that show or hide the navigation bar.
 */
package com.belvivia.arch.event;

/**
 * 导航栏事件：是否应隐藏导航栏。
 */
public class NavigationBarEvent {

    private final boolean hidden;

    public NavigationBarEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
