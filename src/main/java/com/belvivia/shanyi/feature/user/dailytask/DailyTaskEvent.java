package com.belvivia.shanyi.feature.user.dailytask;

/**
 * Tells DailyTaskPresenter.onEvent whether to show coin tasks (true) or experience tasks (false).
 */
public class DailyTaskEvent {

    private boolean coinMode;

    public DailyTaskEvent(boolean coinMode) {
        this.coinMode = coinMode;
    }

    public boolean isCoinMode() {
        return coinMode;
    }

}
