/*
 * Carries the id of the user whose home page was refreshed, posted by HomePresenter.refresh.
 */
package com.belvivia.shanyi.feature.home;

/**
 * 用户变化
 */
public class UserChangedEvent {

    private String userId;

    public UserChangedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
