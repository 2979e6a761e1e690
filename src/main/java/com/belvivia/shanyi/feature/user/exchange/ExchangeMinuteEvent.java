/*
 * Carries the allowed star count that ExchangePresenter posts on EventBus2 after each load.
 */
package com.belvivia.shanyi.feature.user.exchange;

public class ExchangeMinuteEvent {

    private int allowedStars = 0;

    ExchangeMinuteEvent(int allowedStars) {
        this.allowedStars = allowedStars;
    }

    public int getAllowedStars() {
        return allowedStars;
    }
}
