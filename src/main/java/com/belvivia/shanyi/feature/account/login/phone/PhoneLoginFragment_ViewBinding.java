/*
 * Connects each annotated view field of PhoneLoginFragment to its view in the inflated layout, and
 * clears those fields again. The constructor looks up every id under source and casts the view to
 * the field's type; captchaLayout and parentLayout stay plain Views. unbind works only once: the
 * first call drops the fragment reference and sets every field to null, and a second call throws
 * IllegalStateException. Because the fields are null after unbind, fragment code that runs later
 * has to check for null, as onFocusChange does for mobile.
 */
package com.belvivia.shanyi.feature.account.login.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private PhoneLoginFragment fragment;

    @UiThread
    public PhoneLoginFragment_ViewBinding(PhoneLoginFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup is required, so a missing id or a wrong view type fails here with an
        // exception whose message names the field, rather than leaving a null field.
        fragment.qq = Utils.findRequiredViewAsType(source, R.id.qq,
                "field 'qq'", TextView.class);
        fragment.gamecenter = Utils.findRequiredViewAsType(source, R.id.gamecenter,
                "field 'gamecenter'", TextView.class);
        fragment.wechat = Utils.findRequiredViewAsType(source, R.id.wechat,
                "field 'wechat'", TextView.class);
        fragment.weibo = Utils.findRequiredViewAsType(source, R.id.weibo,
                "field 'weibo'", TextView.class);
        fragment.ivClose = Utils.findRequiredViewAsType(source, R.id.login_close,
                "field 'ivClose'", ImageView.class);
        fragment.mobile = Utils.findRequiredViewAsType(source, R.id.login_tel,
                "field 'mobile'", EditText.class);
        fragment.etMessageCaptcha = Utils.findRequiredViewAsType(source, R.id.message_captcha,
                "field 'etMessageCaptcha'", EditText.class);
        fragment.etImgCaptcha = Utils.findRequiredViewAsType(source, R.id.login_img_code,
                "field 'etImgCaptcha'", EditText.class);
        fragment.tvRegister = Utils.findRequiredViewAsType(source, R.id.login_register,
                "field 'tvRegister'", TextView.class);
        fragment.tvLogin = Utils.findRequiredViewAsType(source, R.id.login_login,
                "field 'tvLogin'", TextView.class);
        fragment.tvLastUser = Utils.findRequiredViewAsType(source, R.id.login_last_user,
                "field 'tvLastUser'", TextView.class);
        // No type is given, so captchaLayout takes whatever View has this id.
        fragment.captchaLayout = Utils.findRequiredView(source, R.id.login_code_layout,
                "field 'captchaLayout'");
        fragment.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.login_code_img,
                "field 'ivCaptcha'", ImageView.class);
        fragment.tvCaptchaPrompt = Utils.findRequiredViewAsType(source, R.id.login_code_result,
                "field 'tvCaptchaPrompt'", TextView.class);
        fragment.logo = Utils.findRequiredViewAsType(source, R.id.logo,
                "field 'logo'", ImageView.class);
        fragment.loginWay = Utils.findRequiredViewAsType(source, R.id.login_way,
                "field 'loginWay'", TextView.class);
        fragment.getSmsCaptcha = Utils.findRequiredViewAsType(source, R.id.captcha_get_button,
                "field 'getSmsCaptcha'", TextView.class);
        fragment.parentLayout = Utils.findRequiredView(source, R.id.login_layout,
                "field 'parentLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the method go on clearing the fragment's fields after the member
        // reference has been dropped.
        PhoneLoginFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call fails the check above.
        this.fragment = null;

        fragment.qq = null;
        fragment.gamecenter = null;
        fragment.wechat = null;
        fragment.weibo = null;
        fragment.ivClose = null;
        fragment.mobile = null;
        fragment.etMessageCaptcha = null;
        fragment.etImgCaptcha = null;
        fragment.tvRegister = null;
        fragment.tvLogin = null;
        fragment.tvLastUser = null;
        fragment.captchaLayout = null;
        fragment.ivCaptcha = null;
        fragment.tvCaptchaPrompt = null;
        fragment.logo = null;
        fragment.loginWay = null;
        fragment.getSmsCaptcha = null;
        fragment.parentLayout = null;
    }
}
