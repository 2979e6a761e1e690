/*
 * Gson-mapped reply for the login captcha check, holding a show_captcha flag string and a base64
 * captcha image, read through getters only.
 */
package com.belvivia.shanyi.feature.account.login;

import com.google.gson.annotations.SerializedName;

public class CaptchaInfo {

    @SerializedName(value = "show_captcha")
    private String showCaptcha;

    @SerializedName(value = "img_base64")
    private String imgBase64;

    public String getShowCaptcha() {
        return showCaptcha;
    }

    public String getImgBase64() {
        return imgBase64;
    }
}
