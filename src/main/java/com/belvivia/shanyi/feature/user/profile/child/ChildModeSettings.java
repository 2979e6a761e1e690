/*
 * Gson model of the child-mode settings. Each field is filled from the JSON key named in its
 * SerializedName and is read back through plain getters and setters. The pay lock arrives as an
 * int that isPayLocked turns into a boolean, and the allowed time window is a nested
 * ChildTimeLimit.
 */
package com.belvivia.shanyi.feature.user.profile.child;

import com.google.gson.annotations.SerializedName;

/**
 * 青少年模式设置。
 */
public class ChildModeSettings {
    // 青少年模式关闭内容
    @SerializedName("close_content")
    private String closeContent;
    @SerializedName("content")
    private String content;
    /**
     * Missing boolean keys leave these fields false, since Gson keeps Java defaults for absent
     * keys.
     */
    @SerializedName("is_area_limit")
    private boolean areaLimit;
    @SerializedName("is_teenage_limit")
    private boolean teenageLimit;
    /**
     * Kept as an int rather than a boolean. Only the value 1 counts as locked.
     */
    @SerializedName("is_pay_lock")
    private int payLock;

    @SerializedName("run_limit")
    private int runLimit;
    /**
     * Null when the JSON has no time_limit object, so callers must check before reading top or
     * floor.
     */
    @SerializedName("time_limit")
    private ChildTimeLimit timeLimit;


    public String getCloseContent() {
        return closeContent;
    }

    public String getContent() {
        return content;
    }

    public int getPayLock() {
        return payLock;
    }

    public int getRunLimit() {
        return runLimit;
    }

    public ChildTimeLimit getTimeLimit() {
        return timeLimit;
    }

    public boolean isAreaLimit() {
        return areaLimit;
    }

    public boolean isTeenageLimit() {
        return teenageLimit;
    }


    /**
     * 是否锁定
     *
     * @return is_pay_lock 为 1 时锁定
     */
    public boolean isPayLocked() {
        // For example, payLock 1 gives true, while 0, 2 or -1 all give false.
        return payLock == 1;
    }

    public void setAreaLimit(boolean areaLimit) {
        this.areaLimit = areaLimit;
    }

    public void setCloseContent(String closeContent) {
        this.closeContent = closeContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTeenageLimit(boolean teenageLimit) {
        this.teenageLimit = teenageLimit;
    }

    public void setPayLock(int payLock) {
        this.payLock = payLock;
    }

    public void setRunLimit(int runLimit) {
        this.runLimit = runLimit;
    }

    public void setTimeLimit(ChildTimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

}
