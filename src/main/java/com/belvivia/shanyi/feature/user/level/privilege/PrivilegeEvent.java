/*
 * Count-carrying event; PrivilegePresenter acts only on positive counts and posts a zero count.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

public class PrivilegeEvent {
    private int count;

    public PrivilegeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
