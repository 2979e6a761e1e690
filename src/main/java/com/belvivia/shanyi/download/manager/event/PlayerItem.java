/*
 * Carries a titled entry with an integer code, enabled by default and not hidden.
 * PlayerDownloadManager posts one titled "播放器" with the player game id when an install finishes;
 * the two-argument constructor leaves it enabled.
 */
package com.belvivia.shanyi.download.manager.event;

public class PlayerItem {

    private String title;
    private int code;
    private boolean enabled = true;
    private boolean hidden;

    public PlayerItem(String title, int code) {
        this.code = code;
        this.title = title;
    }

    public PlayerItem(String title, int code, boolean enabled) {
        this.code = code;
        this.title = title;
        this.enabled = enabled;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

}
