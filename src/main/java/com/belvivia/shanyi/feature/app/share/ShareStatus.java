/*
 * Describes a share result with a code, message, success flag and cancel flag. Each constructor
 * sets only some of these, leaving the rest at false, zero or null. For example, ShareStatus(2)
 * has success false and cancelled false.
 */
package com.belvivia.shanyi.feature.app.share;

public class ShareStatus {

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_NINETY_NINE = 99;

    String message;
    int code;
    boolean success;
    boolean cancelled;

    public ShareStatus(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public ShareStatus(int code) {
        this.code = code;
    }

    /**
     * A cancelled result keeps success false, since this constructor never sets it.
     */
    public ShareStatus(int code, boolean cancelled) {
        this.code = code;
        this.cancelled = cancelled;
    }

}
