package com.belvivia.shanyi.feature.user.dailytask;

public class DailyTaskEvent {

    private boolean enabled;

    public DailyTaskEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
