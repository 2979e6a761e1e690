/*
 * Event posted by clearCache that carries whether the last share succeeded. The no-arg constructor
 * leaves success false until setSuccess is called.
 */
package com.belvivia.shanyi.feature.app.share;

public class ShareOutcome {

    boolean success;

    public ShareOutcome() {

    }

    public ShareOutcome(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
