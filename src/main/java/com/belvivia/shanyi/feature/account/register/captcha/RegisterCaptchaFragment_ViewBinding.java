/*
 * Connects the fragment's fields and click handlers to views in the inflated layout. The
 * constructor looks up each required id in the source view, casts it to the field's type and
 * stores it on the fragment. The four clickable views also get debouncing listeners that forward
 * to the fragment's handler methods, and they are kept here so the listeners can be removed later.
 * unbind reverses all of this and may run only once per binding.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class RegisterCaptchaFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks a binding that has already been released.
     */
    private RegisterCaptchaFragment target;

    /**
     * References to the clickable views, kept only so unbind can detach their listeners.
     */
    private View imgCaptchaView;
    private View getButtonView;
    private View closeView;
    private View nextView;

    @UiThread
    public RegisterCaptchaFragment_ViewBinding(final RegisterCaptchaFragment target, View source) {
        this.target = target;

        // Reused for each clickable view so the same instance can be cast into a field and given a
        // listener.
        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.register_captcha_title, "field 'title'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.register_captcha_mobile, "field 'mobile'", EditText.class);
        target.imgCaptchaInput = Utils.findRequiredViewAsType(source, R.id.register_img_captcha, "field 'imgCaptchaInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_img_captcha_img, "field 'imgCaptcha' and method 'getImgCaptcha'");
        target.imgCaptcha = Utils.castView(view, R.id.register_img_captcha_img, "field 'imgCaptcha'", ImageView.class);
        imgCaptchaView = view;
        // The debouncing listener ignores taps that follow each other in quick succession, so a
        // double tap does not start two presenter requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getImgCaptcha();
            }
        });
        target.imgCaptchaLayout = Utils.findRequiredView(source, R.id.register_img_captcha_layout, "field 'imgCaptchaLayout'");
        target.smsCaptcha = Utils.findRequiredViewAsType(source, R.id.register_captcha, "field 'smsCaptcha'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_captcha_get_button, "field 'getSmsCaptcha' and method 'captchaGetButtonClicked'");
        target.getSmsCaptcha = Utils.castView(view, R.id.register_captcha_get_button, "field 'getSmsCaptcha'", TextView.class);
        getButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.captchaGetButtonClicked();
            }
        });
        target.result = Utils.findRequiredViewAsType(source, R.id.register_captcha_result, "field 'result'", TextView.class);
        view = Utils.findRequiredView(source, R.id.register_captcha_next, "field 'next' and method 'captchaNextClicked'");
        target.next = Utils.castView(view, R.id.register_captcha_next, "field 'next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.captchaNextClicked();
            }
        });
        target.agreement = Utils.findRequiredViewAsType(source, R.id.register_captcha_agreement, "field 'agreement'", CheckBox.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        // The close button has no field; it is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.register_captcha_close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterCaptchaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mobile = null;
        target.imgCaptchaInput = null;
        target.imgCaptcha = null;
        target.imgCaptchaLayout = null;
        target.smsCaptcha = null;
        target.getSmsCaptcha = null;
        target.result = null;
        target.next = null;
        target.agreement = null;
        target.logo = null;

        imgCaptchaView.setOnClickListener(null);
        imgCaptchaView = null;
        getButtonView.setOnClickListener(null);
        getButtonView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
