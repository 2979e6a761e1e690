/*
 * Login form that collects a phone number, a password and an optional captcha, checks only that
 * they are not empty, and hands every user action to the presenter. The presenter updates the form
 * through showCaptcha, showCaptchaImage, showPrompt and showLastUser. initData needs the views
 * already bound, because it wires the password toggle, the prompt-clearing watcher and the
 * phone-field focus check to them. On destroy the fragment posts EmptyLoginEvent if no account is
 * logged in, and then posts ReplyDialogEvent.
 */
package com.belvivia.shanyi.feature.account.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.ActivityStack;

/**
 * 登录界面
 */
public class LoginFragment extends PassiveDialogFragment<LoginContract.Presenter> implements LoginContract.View2,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.login_tel)
    EditText etTel;
    @BindView(R.id.login_password)
    EditText etPassword;
    @BindView(R.id.login_password_show)
    CheckBox cbShowPassword;
    @BindView(R.id.login_code)
    EditText etCaptcha;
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

    /**
     * One watcher is shared by all three inputs, so any edit hides the prompt line. INVISIBLE
     * keeps its space reserved. The null check covers edits arriving while tvCaptchaPrompt is
     * unbound.
     */
    private SimpleTextWatcher promptResetWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (tvCaptchaPrompt != null) {
                tvCaptchaPrompt.setVisibility(View.INVISIBLE);
            }
        }
    };

    public LoginFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_account_login);
    }

    /**
     * Showing the area also asks the presenter for a new image each time. Hiding it uses GONE, so
     * the area takes no space.
     */
    @Override
    public void showCaptcha(boolean show) {
        if (show) {
            captchaLayout.setVisibility(View.VISIBLE);
            getPresenter().refreshCaptcha();
        } else {
            captchaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only etTel gets the focus listener, so the account check runs only when the user leaves the
     * phone field.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        cbShowPassword.setOnCheckedChangeListener(this);
        etTel.addTextChangedListener(promptResetWatcher);
        etPassword.addTextChangedListener(promptResetWatcher);
        etCaptcha.addTextChangedListener(promptResetWatcher);
        etTel.setOnFocusChangeListener(this);
    }

    /**
     * Highlights the name or phone number in the greeting and stores the way as the tag that
     * lastLoginClick reads. Example: way 3 with the name "A" gives "A," followed by the way's
     * label text, with "A" coloured, and the logo becomes the QQ icon.
     */
    @Override
    public void showLastUser(String loginName, int way, String tel) {
        String text = String.format("%s,上次使用%s", loginName, ResourceHelper.getStringOrEmpty(AccountKeys.getLoginTypeStringRes(way)));
        String target = loginName;
        // Way 1 shows the phone number instead of the name. With no number the method returns
        // early, leaving the text, the tag and the logo unchanged.
        if (way == 1) {
            if (TextUtils.isEmpty(tel)) {
                return;
            }
            text = String.format("%s,上次登录", tel);
            target = tel;
        }

        Link link = new Link(target)
                .setTextColor(Color.parseColor("#00C8D4"))
                .setUnderlined(false);

        tvLastUser.setText(LinkBuilder.from(getContext(), text)
                .addLink(link)
                .build());
        // The tag is the fragment's only record of the last way, and lastLoginClick casts it back
        // to int.
        tvLastUser.setTag(way);

        // Any way with a non-empty tel prefills the phone field and puts the caret at the end.
        if (!TextUtils.isEmpty(tel)) {
            etTel.setText(tel);
            etTel.setSelection(tel.length());
        }
        // Ways 2 to 5 get their platform icon; any other way keeps the current logo.
        if (way == 2) {
            logo.setImageResource(R.mipmap.app_icon_4399_big);
        } else if (way == 3) {
            logo.setImageResource(R.mipmap.app_icon_qq_48);
        } else if (way == 4) {
            logo.setImageResource(R.mipmap.app_icon_weibo_48);
        } else if (way == 5) {
            logo.setImageResource(R.mipmap.app_icon_wechat_48);
        }
    }

    /**
     * Decodes the Base64 in the second comma-separated piece. Null input, a missing comma or
     * invalid Base64 throws, and the exception is only printed, so the image stays as it was.
     */
    @Override
    public void showCaptchaImage(String image) {
        try {
            byte[] decodeImage = Base64.decode(image.split(",")[1], Base64.DEFAULT);
            Bitmap webpBitmap = BitmapFactory.decodeByteArray(decodeImage, 0, decodeImage.length);
            ivCaptcha.setImageBitmap(webpBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.login_close)
    void closeClick() {
        getPresenter().close();
    }

    @OnClick(R.id.login_forget_password)
    void forgetClick() {
        getPresenter().forgetPassword();
    }

    @Override
    public void showPrompt(String prompt) {
        ViewUtils.showText(tvCaptchaPrompt, prompt);
    }

    @OnClick(R.id.gamecenter)
    void gameBoxClick() {
        getPresenter().gameBoxLogin();
    }

    @OnClick(R.id.login_code_img)
    void getCaptcha() {
        getPresenter().refreshCaptcha();
    }

    /**
     * Ways 2 to 5 start the matching platform login. An unset tag or any other way does nothing.
     */
    @OnClick({R.id.login_last_user, R.id.logo})
    void lastLoginClick() {
        if (tvLastUser.getTag() != null) {
            int type = (int) tvLastUser.getTag();
            if (type == 2) {
                getPresenter().gameBoxLogin();
            } else if (type == 3) {
                getPresenter().qqLogin();
            } else if (type == 4) {
                getPresenter().weiboLogin();
            } else if (type == 5) {
                getPresenter().wechatLogin();
            }
        }
    }

    /**
     * 点击空白处去隐藏键盘
     */
    @OnClick(R.id.login_layout)
    void layoutClick() {
        KeyboardUtils.hideKeyboardAndClearFocus(etTel);
    }

    /**
     * Checks only for empty fields: account and password first, then the captcha, which is
     * required only while its area is visible. A failed check shows a prompt instead of calling
     * the presenter.
     */
    @OnClick(R.id.login_login)
    void login() {
        String tel = etTel.getText().toString();
        String password = etPassword.getText().toString();
        String captcha = etCaptcha.getText().toString();
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(password)) {
            showPrompt("请输入账号和密码后再登录");
            return;
        }
        if (captchaLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captcha)) {
            showPrompt("请输入验证码后再登录");
            return;
        }
        getPresenter().login(tel, password, captcha);
    }

    @OnClick(R.id.login_way)
    void loginWayClick() {
        getPresenter().switchLoginWay();
    }

    /**
     * Reads the checkbox itself rather than the isChecked argument, then moves the caret to the
     * end of the password after the transformation changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (cbShowPassword.isChecked()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * Both events are posted before the base class's onDestroy runs. ReplyDialogEvent is posted
     * whether or not login succeeded.
     */
    @Override
    public void onDestroy() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            EventBus2.post(new EmptyLoginEvent());
        }
        EventBus2.post(new ReplyDialogEvent(true));
        super.onDestroy();
    }

    /**
     * Runs the account check only when the phone field loses focus and holds text. The null check
     * skips callbacks after the views are unbound, and the ActivityStack check skips them once the
     * host activity is no longer alive.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (etTel == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.login_tel && !hasFocus) {
            String account = etTel.getText().toString();
            if (!ActivityStack.getInstance().isActivityAlive(getActivity())) {
                return;
            }
            if (!TextUtils.isEmpty(account)) {
                getPresenter().checkAccount(account);
            }
        }
    }

    @OnClick(R.id.qq)
    void qqClick() {
        getPresenter().qqLogin();
    }

    @OnClick(R.id.login_register)
    void registerClick() {
        getPresenter().register();
    }

    @OnClick(R.id.wechat)
    void wxClick() {
        getPresenter().wechatLogin();
    }

    @OnClick(R.id.weibo)
    void wbClick() {
        getPresenter().weiboLogin();
    }

}
