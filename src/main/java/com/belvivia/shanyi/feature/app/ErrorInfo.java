/*
 * Carries a success flag, a code and a message for a result. setFromError fills all three from a
 * CodedException and marks failure, while setSuccess always resets the message to an empty string,
 * whatever the flag.
 */
package com.belvivia.shanyi.feature.app;

import com.belvivia.arch.callback.CodedException;

public class ErrorInfo {

    private boolean success;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFromError(CodedException throwable) {
        this.success = false;
        this.message = throwable.getMessage();
        this.code = throwable.getCode();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        this.message = "";
    }
}
