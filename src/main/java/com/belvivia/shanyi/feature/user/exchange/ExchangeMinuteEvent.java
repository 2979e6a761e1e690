package com.belvivia.shanyi.feature.user.exchange;

/**
 * Posted by ExchangePresenter with the allowExchangeStar value. The constructor is
 * package-private, so only this package creates it.
 */
public class ExchangeMinuteEvent {

    private int minutes = 0;

    ExchangeMinuteEvent(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }
}
