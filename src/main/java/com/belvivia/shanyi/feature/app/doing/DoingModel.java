/*
 * Holds the progress message that DoingPresenter passes to the view; it is null until set.
 */
package com.belvivia.shanyi.feature.app.doing;

import com.belvivia.arch.core.Model;

public class DoingModel extends Model {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
