/*
 * Carries the action string a page passes when it asks to finish.
 */
package com.belvivia.shanyi.feature.lite.player.fragment;

public class FinishEvent {
    private String result;

    public FinishEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
