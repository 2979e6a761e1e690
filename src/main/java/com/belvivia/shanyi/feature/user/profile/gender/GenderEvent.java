/*
 * Carries the chosen gender code from the picker to event bus subscribers.
 */
package com.belvivia.shanyi.feature.user.profile.gender;

public class GenderEvent {

    private int gender;

    public GenderEvent(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
