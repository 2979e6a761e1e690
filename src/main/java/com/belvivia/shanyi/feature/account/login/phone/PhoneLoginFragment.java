/*
 * Renders the phone login form and forwards each user action to the presenter, which answers
 * through the view methods to show captcha images, countdowns, prompts and the last-used account.
 * initData wires the click, focus and text listeners once the views are bound, and onClick then
 * dispatches by view id. Editing any input field hides the prompt. The last-used login type is
 * kept as the tag on tvLastUser, so tapping it or the logo repeats that login. If the fragment is
 * destroyed while no account is logged in, it posts an EmptyLoginHelper event.
 */
package com.belvivia.shanyi.feature.account.login.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.account.login.EmptyLoginHelper;
import com.belvivia.shanyi.util.RichTextUtils;

public class PhoneLoginFragment extends PassiveDialogFragment<PhoneLoginContract.Presenter> implements
        PhoneLoginContract.PhoneLoginView, View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.gamecenter)
    TextView gamecenter;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.weibo)
    TextView weibo;
    @BindView(R.id.login_close)
    ImageView ivClose;
    @BindView(R.id.login_tel)
    EditText mobile;
    @BindView(R.id.message_captcha)
    EditText etMessageCaptcha;
    @BindView(R.id.login_img_code)
    EditText etImgCaptcha;
    @BindView(R.id.login_register)
    TextView tvRegister;
    @BindView(R.id.login_login)
    TextView tvLogin;
    @BindView(R.id.login_last_user)
    TextView tvLastUser;

    @BindView(R.id.login_code_layout)
    View captchaLayout;
    @BindView(R.id.login_code_img)
    ImageView ivCaptcha;
    @BindView(R.id.login_code_result)
    TextView tvCaptchaPrompt;
    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.login_way)
    TextView loginWay;

    @BindView(R.id.captcha_get_button)
    TextView getSmsCaptcha;
    @BindView(R.id.login_layout)
    View parentLayout;


    /**
     * Shared by the three input fields, so any edit hides the prompt. INVISIBLE keeps the prompt's
     * space, so the layout does not shift.
     */
    private  SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            tvCaptchaPrompt.setVisibility(View.INVISIBLE);
        }
    };

    public PhoneLoginFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_phone_login);
    }

    @Override
    public void showCaptcha(boolean show) {
        if (show) {
            ViewUtils.setVisible(captchaLayout, true);
            getPresenter().refreshCaptcha();
        } else {
            ViewUtils.setVisible(captchaLayout, false);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        gamecenter.setOnClickListener(this);
        qq.setOnClickListener(this);
        wechat.setOnClickListener(this);
        weibo.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivCaptcha.setOnClickListener(this);
        logo.setOnClickListener(this);
        tvLastUser.setOnClickListener(this);
        parentLayout.setOnClickListener(this);

        // Only the phone field reports focus changes, so onFocusChange can check the number when
        // the field loses focus.
        mobile.setOnFocusChangeListener(this);

        mobile.addTextChangedListener(textWatcher);
        etImgCaptcha.addTextChangedListener(textWatcher);
        etMessageCaptcha.addTextChangedListener(textWatcher);

        ViewUtils.setClickListener(loginWay, this);
        ViewUtils.setClickListener(getSmsCaptcha, this);
    }


    @Override
    public void showLastUser(String name, int loginType, String mobile) {
        // For name "A" this gives "A,上次使用" followed by the label for loginType, or the bare prefix
        // if the label lookup returns empty.
        String text = name + ",上次使用" + ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes
                (loginType));
        // Type 1 shows the phone number in place of the name. With no number the method returns
        // early, leaving the text, tag and logo unchanged.
        if (loginType == 1) {
            if (mobile == null || mobile.length() == 0) {
                return;
            }
            text = mobile + ",上次登录";
            name = mobile;
        }

        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00C8D4"));
        // Colors the first name.length() characters. That is the name, or the number for type 1,
        // since both lead the text. name must not be null here.
        ss.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLastUser.setText(ss);
        // The boxed type is read back in onClick to repeat this login when tvLastUser or the logo
        // is tapped.
        tvLastUser.setTag(loginType);

        // Prefills the phone field and puts the cursor at its end.
        if (!RichTextUtils.isNullOrEmpty(mobile)) {
            this.mobile.setText(mobile);
            this.mobile.setSelection(mobile.length());
        }

        // Types 2 to 5 switch the logo to the matching icon; any other type leaves it as it is.
        if (loginType == 2) {
            logo.setImageResource(R.mipmap.app_icon_4399_big);
        } else if (loginType == 3) {
            logo.setImageResource(R.mipmap.app_icon_qq_48);
        } else if (loginType == 4) {
            logo.setImageResource(R.mipmap.app_icon_weibo_48);
        } else if (loginType == 5) {
            logo.setImageResource(R.mipmap.app_icon_wechat_48);
        }
    }

    @Override
    public void showCaptchaImage(String base64Image) {
        // The captcha area is shown before decoding, so it stays visible even if decoding fails.
        ViewUtils.setVisible(captchaLayout, true);
        try {
            // Decodes element 1 of split(","), which is the payload of a
            // "data:image/png;base64,XXXX"-style string. A string without a comma, or bad Base64,
            // throws into the catch below and keeps the old image. Bytes that do not form an image
            // give a null bitmap, which clears the view.
            byte[] bytes = Base64.decode(base64Image.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivCaptcha.setImageBitmap(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateSmsCountdown(int time) {
        // For example, 42 shows "已发送(42s)" in gray, and 0 restores "获取验证码" in blue.
        if (time == 0) {
            getSmsCaptcha.setText("获取验证码");
            getSmsCaptcha.setTextColor(ResourceHelper.getColor(R.color.blue));
        } else {
            getSmsCaptcha.setText("已发送" + "(" + time + "s)");
            getSmsCaptcha.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
        }
    }

    @Override
    public void showPrompt(String prompt) {
        ViewUtils.showText(tvCaptchaPrompt, prompt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gamecenter:
                getPresenter().loginByGameCenter();
                break;
            case R.id.qq:
                getPresenter().loginByQq();
                break;
            case R.id.wechat:
                getPresenter().loginByWechat();
                break;
            case R.id.weibo:
                getPresenter().loginByWeibo();
                break;
            case R.id.login_close:
                getPresenter().close();
                break;
            case R.id.login_code_img:
                getPresenter().refreshCaptcha();
                break;
            case R.id.login_register:
                getPresenter().register();
                break;
            case R.id.login_login: {
                String tel = mobile.getText().toString();
                String captcha = etImgCaptcha.getText().toString();
                String vcode = etMessageCaptcha.getText().toString();

                // A missing phone number is reported before a missing SMS code. The image captcha
                // is optional and is passed on even if empty.
                if (RichTextUtils.isNullOrEmpty(tel)) {
                    showPrompt("请输入手机号");
                } else {
                    if (RichTextUtils.isNullOrEmpty(vcode)) {
                        showPrompt("请输入短信验证码");
                    } else {
                        getPresenter().login(tel, vcode, captcha);
                    }
                }
                break;
            }
            case R.id.login_last_user:
            case R.id.logo: {
                // A null tag means showLastUser never got as far as setting it, so there is no
                // login to repeat.
                if (tvLastUser.getTag() == null) {
                    return;
                }

                int loginType = (int) tvLastUser.getTag();
                // Type 1 and unknown types fall to default and do nothing.
                switch (loginType) {
                    case 3:
                        getPresenter().loginByQq();
                        break;
                    case 4:
                        getPresenter().loginByWeibo();
                        break;
                    case 5:
                        getPresenter().loginByWechat();
                        break;
                    case 2:
                        getPresenter().loginByGameCenter();
                        break;
                    default:
                        break;
                }

                break;
            }
            case R.id.login_way: {
                getPresenter().switchLoginWay();
                break;
            }

            case R.id.captcha_get_button: {
                // Only the phone number is required here; the image captcha text is sent even when
                // empty.
                String tel = mobile.getText().toString();
                if (RichTextUtils.isNullOrEmpty(tel)) {
                    showPrompt("请输入手机号");
                } else {
                    String captcha = etImgCaptcha.getText().toString();
                    getPresenter().sendSmsCode(tel, captcha);
                }
                break;
            }
            case R.id.login_layout: {
                // If the phone field had focus, clearing it fires onFocusChange with hasFocus
                // false, which can start a number check.
                KeyboardUtils.hideKeyboardAndClearFocus(mobile);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy, and only when leaving the screen without a logged-in
        // account.
        if (!AccountManager.getInstance().isLoggedIn()) {
            EventBus2.post(new EmptyLoginHelper());
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The null check covers calls that arrive after unbind has cleared mobile. The number is
        // checked only on focus loss, while the activity is not finishing, and only if something
        // was typed.
        if (v.getId() == R.id.login_tel && mobile != null) {
            String phone = mobile.getText().toString();
            if (!hasFocus && !getActivity().isFinishing() && phone.length() > 0) {
                getPresenter().checkMobile(phone);
            }
        }
    }
}
