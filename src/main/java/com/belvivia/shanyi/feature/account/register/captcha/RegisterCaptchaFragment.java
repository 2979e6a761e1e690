/*
 * Renders the phone-captcha dialog and turns its clicks into presenter calls. The binding class
 * injects the views. initData then attaches a watcher that hides the error line on any edit, and
 * wires the agreement checkbox and link to the presenter. The presenter pushes back image
 * captchas, page variants, countdown ticks and errors through the View2 methods. An empty mobile
 * or SMS code is rejected here before any presenter call is made.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.klinker.android.link_builder.TouchableMovementMethod;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.Locale;

public class RegisterCaptchaFragment extends PassiveDialogFragment<RegisterCaptchaContract.Presenter>
        implements RegisterCaptchaContract.View2 {

    @BindView(R.id.register_captcha_title)
    TextView title;
    @BindView(R.id.register_captcha_mobile)
    EditText mobile;
    @BindView(R.id.register_img_captcha)
    EditText imgCaptchaInput;
    @BindView(R.id.register_img_captcha_img)
    ImageView imgCaptcha;
    @BindView(R.id.register_img_captcha_layout)
    View imgCaptchaLayout;
    @BindView(R.id.register_captcha)
    EditText smsCaptcha;
    @BindView(R.id.register_captcha_get_button)
    TextView getSmsCaptcha;
    @BindView(R.id.register_captcha_result)
    TextView result;
    @BindView(R.id.register_captcha_next)
    TextView next;
    @BindView(R.id.register_captcha_agreement)
    CheckBox agreement;
    @BindView(R.id.logo)
    ImageView logo;

    /**
     * Shared by all three inputs; the null check covers edits that arrive after unbind has cleared
     * the result field.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (result != null) {
                result.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Registers the layout on the app config in the constructor, before any of the bound views
     * exist.
     */
    public RegisterCaptchaFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_account_register_captcha);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mobile.addTextChangedListener(textWatcher);
        imgCaptchaInput.addTextChangedListener(textWatcher);
        smsCaptcha.addTextChangedListener(textWatcher);

        // Each toggle is mirrored into the model through the presenter; submitSmsCaptcha checks
        // that flag for type 0.
        agreement.setOnCheckedChangeListener((buttonView, isChecked) -> getPresenter().setAgreement(isChecked));
        // Only the bracketed title inside the label becomes a blue, non-underlined link, and
        // tapping it calls openAgreement.
        agreement.setText(LinkBuilder.from(getContext(), "同意《示例用户协议》")
                .addLink(new Link("《示例用户协议》")
                        .setTextColor(Color.parseColor("#2196f3"))
                        .setUnderlined(false)
                        .setOnClickListener(textView -> {
                            //点击协议 跳转协议页面
                            getPresenter().openAgreement();
                        }))
                .build());
        // Without this movement method the link span in the checkbox text would not receive
        // touches.
        agreement.setMovementMethod(TouchableMovementMethod.getInstance());
    }

    @OnClick(R.id.register_img_captcha_img)
    void getImgCaptcha() {
        getPresenter().loadImgCaptcha();
    }


    @Override
    public void showImgCaptcha(String imgBase64) {
        Bitmap bitmap = null;
        imgCaptchaLayout.setVisibility(View.VISIBLE);
        try {
            String split = ",";
            String[] split1 = imgBase64.split(split);
            String base64 = split1[1];
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imgCaptcha.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPageType(int pageType) {
        switch (pageType) {
            case 3:
            case 8:
                title.setText("绑定手机号");
                next.setText("绑定");
                logo.setImageResource(R.mipmap.app_img_phone_binding);
                ViewUtils.setVisible(agreement, false);
                break;
            case 1:
                title.setText("通过手机号找回密码");
                logo.setImageResource(R.mipmap.app_img_password);
                ViewUtils.setVisible(agreement, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCountdown(int seconds) {
        if (seconds == 0) {
            getSmsCaptcha.setText("获取验证码");
        } else {
            getSmsCaptcha.setText(String.format(Locale.getDefault(), "已发送(%ds)", seconds));
        }
    }

    @Override
    public void showError(String message) {
        // The message goes into the result line, which the text watcher hides again on the next
        // edit of any input.
        ViewUtils.showText(result, message);
    }

    @OnClick(R.id.register_captcha_get_button)
    void captchaGetButtonClicked() {
        String mobileText = mobile.getText().toString();
        if (RichTextUtils.isNullOrEmpty(mobileText)) {
            showError("请输入手机号");
            return;
        }
        String imgCaptchaText = imgCaptchaInput.getText().toString();
        getPresenter().requestSmsCaptcha(mobileText, imgCaptchaText);
    }

    @OnClick({R.id.register_captcha_close})
    void onCloseClick() {
        KeyboardUtils.hideKeyboardFrom(mobile);
        getPresenter().closePage();
    }

    @OnClick(R.id.register_captcha_next)
    void captchaNextClicked() {
        String mobileText = mobile.getText().toString();
        String captchaText = smsCaptcha.getText().toString();
        if (RichTextUtils.isNullOrEmpty(mobileText)) {
            showError("请输入手机号");
            return;
        }
        if (RichTextUtils.isNullOrEmpty(captchaText)) {
            showError("请输入短信验证码");
            return;
        }
        getPresenter().submitSmsCaptcha(mobileText, captchaText);
    }
}
