/*
 * After rendering, reads the logged-in user's profile from AccountManager, pushes the password,
 * phone, certification and rank states to the view, and routes the three security actions. A
 * logged-out user makes the page exit at once.
 */
package com.belvivia.shanyi.feature.user.myaccount.security;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.startoast.ToastValue;
import com.belvivia.shanyi.route.PageView;

public class AccountSecurityPresenter
        extends PassivePresenter<AccountSecurityContract.AccountSecurityView, AccountSecurityRouter, PageView>
        implements AccountSecurityContract.Presenter {


    @Override
    public void openRealName() {
        getRouter().openCertificationDefault();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        UserInfo user = AccountManager.getInstance().getUserInfo();
        // The login check comes before any view update, so no view method runs for a logged-out
        // user.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().exit();
            return;
        }
        int grade = 0;
        if (user != null) {
            // The password and phone rows are updated only when the mobile is non-null; a null
            // user gets the all-missing defaults in the else branch instead.
            if (user.getMobile() != null) {
                getView().showPassword(!user.isPasswordSet(), !user.getMobile().isEmpty());
                getView().showPhoneBinding(user.getMobile().isEmpty(), user.getMobile());
            }
            getView().showRealName(!user.isCertified());
        } else {
            getView().showPassword(true, true);
            getView().showPhoneBinding(true, "");
            getView().showRealName(true);
        }

        // 安全等级：已设置密码、已实名认证、已绑定手机各计一级
        if (user != null) {
            if (user.isPasswordSet()) {
                grade++;
            }
            if (user.isCertified()) {
                grade++;
            }
            if (user.getMobile() != null && !user.getMobile().isEmpty()) {
                grade++;
            }
        }
        // Example: a set password and a non-empty mobile without certification give grade 2, which
        // shows the medium image; a null user stays at 0.
        getView().showSecurityRank(grade);
    }

    @Override
    public void openPhoneBinding() {
        getRouter().openRegisterCaptcha(3);
    }

    @Override
    public void openSetPassword() {
        UserInfo user = AccountManager.getInstance().getUserInfo();
        // An empty or missing mobile only shows a toast; otherwise the password screen opens with
        // mode 4 when a password exists and mode 3 when it does not.
        if (user.getMobile() == null || user.getMobile().isEmpty()) {
            ToastHelper.showStringRes(R.string.bind_phone_setting_pwd_tip);
        } else {
            //如果已经设置过密码，修改密码；
            if (user.isPasswordSet()) {
                getRouter().openRegisterPasswordDefault(null, 4);
            } else {
                getRouter().openRegisterPasswordDefault(null, 3);
            }
        }
    }


    /**
     * Null events and zero values are ignored, and any other value is passed to the router's star
     * toast.
     */
    public void onEvent(ToastValue toastValue) {
        if (toastValue != null && toastValue.getValue() != 0) {
            getRouter().showStarToast(toastValue.getValue());
        }
    }

}
