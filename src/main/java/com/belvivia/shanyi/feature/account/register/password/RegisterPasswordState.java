/*
 * Holds the page step that the presenter stores on bind and reads to choose validation and
 * requests, plus a phone string, with plain accessors.
 */
package com.belvivia.shanyi.feature.account.register.password;

import com.belvivia.arch.core.Model;

public class RegisterPasswordState extends Model {

    private String phone;

    private int step;

    public String getPhone() {
        return phone;
    }

    public int getStep() {
        return step;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStep(int step) {
        this.step = step;
    }

}
