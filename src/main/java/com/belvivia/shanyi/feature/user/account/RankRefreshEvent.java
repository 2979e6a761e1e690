/*
 * Event carrying a rank id. SignInPresenter fetches page 1 of records for that id when it receives
 * the event.
 */
package com.belvivia.shanyi.feature.user.account;

public class RankRefreshEvent {

    private int rankId;

    public RankRefreshEvent(int rankId) {
        this.rankId = rankId;
    }

    public int getRankId() {
        return rankId;
    }
}
