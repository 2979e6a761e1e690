/*
 * Wires LoginFragment to an inflated view tree in Butter Knife's Unbinder style. The constructor
 * looks up each required view, assigns the fragment's typed fields, and attaches debounced click
 * listeners that call the fragment's annotated handlers. Views that carry only a click are also
 * kept in private fields so that unbind can detach their listeners. unbind nulls every fragment
 * field and listener, and can succeed only once. Both the last-user text and the logo route to
 * lastLoginClick.
 */
package com.belvivia.shanyi.feature.account.login;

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

/**
 * Holds the target and one View per click binding. unbind nulls all of them, so the binding keeps
 * no references afterwards.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View viewLastUser;

  private View viewLogo;

  private View viewCaptchaImage;

  private View viewGameCenter;

  private View viewQq;

  private View viewWechat;

  private View viewWeibo;

  private View viewClose;

  private View viewRegister;

  private View viewLogin;

  private View viewLoginWay;

  private View viewForgetPassword;

  private View viewLayout;

  /**
   * Must run on the UI thread with a source that contains every id below. Butter Knife's
   * findRequiredView throws if one is missing, and the message names the field or method.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'etTel'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'etPassword'", EditText.class);
    target.cbShowPassword = Utils.findRequiredViewAsType(source, R.id.login_password_show, "field 'cbShowPassword'", CheckBox.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'etCaptcha'", EditText.class);
    // One lookup serves both the field and its click binding. castView fails if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.login_last_user, "field 'tvLastUser' and method 'lastLoginClick'");
    target.tvLastUser = Utils.castView(view, R.id.login_last_user, "field 'tvLastUser'", TextView.class);
    viewLastUser = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastLoginClick();
      }
    });
    // captchaLayout is only shown or hidden, so it is bound as a plain View without a cast.
    target.captchaLayout = Utils.findRequiredView(source, R.id.login_code_layout, "field 'captchaLayout'");
    view = Utils.findRequiredView(source, R.id.login_code_img, "field 'ivCaptcha' and method 'getCaptcha'");
    target.ivCaptcha = Utils.castView(view, R.id.login_code_img, "field 'ivCaptcha'", ImageView.class);
    viewCaptchaImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCaptcha();
      }
    });
    target.tvCaptchaPrompt = Utils.findRequiredViewAsType(source, R.id.login_code_result, "field 'tvCaptchaPrompt'", TextView.class);
    // The logo shares lastLoginClick with the last-user text, so tapping either one replays the
    // last login way.
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'lastLoginClick'");
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastLoginClick();
      }
    });
    // A view bound only for a click is not assigned to the fragment; its description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.gamecenter, "method 'gameBoxClick'");
    viewGameCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gameBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'qqClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'wxClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "method 'wbClick'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_close, "method 'closeClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'registerClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_way, "method 'loginWayClick'");
    viewLoginWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "method 'forgetClick'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'layoutClick'");
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutClick();
      }
    });
  }

  /**
   * Clears the target first, so a second call throws at once. It then nulls the fragment's fields,
   * which the null checks in promptResetWatcher and onFocusChange depend on, and detaches each
   * listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etPassword = null;
    target.cbShowPassword = null;
    target.etCaptcha = null;
    target.tvLastUser = null;
    target.captchaLayout = null;
    target.ivCaptcha = null;
    target.tvCaptchaPrompt = null;
    target.logo = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // fragment after unbind.
    viewLastUser.setOnClickListener(null);
    viewLastUser = null;
    viewCaptchaImage.setOnClickListener(null);
    viewCaptchaImage = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewGameCenter.setOnClickListener(null);
    viewGameCenter = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginWay.setOnClickListener(null);
    viewLoginWay = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
