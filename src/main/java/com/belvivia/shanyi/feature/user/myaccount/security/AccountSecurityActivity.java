/*
 * Shows the account-and-security screen: a security-rank image and three rows for password,
 * real-name certification and phone binding. The presenter decides each row's state and calls the
 * show methods, and each of these switches the row's tip text, star hint, action button visibility
 * and row clickability. A click on a row or on its button leads to the same presenter action, and
 * the close bar finishes the activity. initView must bind the fields before initData attaches the
 * listeners.
 */
package com.belvivia.shanyi.feature.user.myaccount.security;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 账户与安全activity
 */
public class AccountSecurityActivity extends PassiveActivity<AccountSecurityContract.Presenter>
        implements AccountSecurityContract.AccountSecurityView, View.OnClickListener {

    /**
     * Close bar at the top; its height is set in code in initData rather than by the layout.
     */
    private LinearLayout closeLayout;
    private TextView pwdTip;
    private TextView realTip;
    private TextView phoneTip;
    private TextView realTitle;
    private TextView settingPwd;
    private TextView settingReal;
    private TextView settingPhone;
    /**
     * Star hints, visible next to a row while that item is still unset, unbound or uncertified.
     */
    private TextView pwdStarTip;
    private TextView nameStarTip;
    private TextView phoneStarTip;
    private ImageView securityRank;
    /**
     * Whole-row views; the show methods toggle whether they are clickable, while the inner setting
     * buttons keep their listeners.
     */
    private RelativeLayout setPwdRel;
    private RelativeLayout realNameRel;
    private RelativeLayout bindPhoneRel;

    /**
     * Translucent page without a toolbar; the layout id set here must contain every id that
     * initView looks up.
     */
    public AccountSecurityActivity() {
        getPageConfig().setTranslucent(true);
        getPageConfig().setShowToolbar(false);
        getPageConfig().setLayoutId(R.layout.app_fragment_account_security);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = closeLayout.getLayoutParams();
        // On API level 19 and above the bar is 90dp tall and on older versions it is 65dp; both
        // values are converted to pixels for the current density.
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.height = DimenUtils.dpToPx(90.0F);
        } else {
            layoutParams.height = DimenUtils.dpToPx(65.0F);
        }
        // Setting the params back requests a new layout, so the changed height takes effect.
        closeLayout.setLayoutParams(layoutParams);
        // All seven views share this activity as their listener, and onClick tells them apart by
        // id.
        closeLayout.setOnClickListener(this);
        settingPwd.setOnClickListener(this);
        settingReal.setOnClickListener(this);
        settingPhone.setOnClickListener(this);

        setPwdRel.setOnClickListener(this);
        realNameRel.setOnClickListener(this);
        bindPhoneRel.setOnClickListener(this);
    }

    /**
     * The presenter passes phoneUnbound = true when the mobile number is empty. In that case the bind
     * button and star hint show; otherwise the row shows the masked number and cannot be clicked.
     */
    @Override
    public void showPhoneBinding(boolean phoneUnbound, String phoneNum) {
        if (phoneUnbound) {
            settingPhone.setVisibility(View.VISIBLE);
            phoneTip.setText(getString(R.string.binding_phone_remind));
            phoneStarTip.setVisibility(View.VISIBLE);
            bindPhoneRel.setClickable(true);
        } else {
            settingPhone.setVisibility(View.GONE);
            phoneStarTip.setVisibility(View.GONE);
            // setClickable(false) runs after initData attached the listener, so the row keeps the
            // listener but touches no longer trigger it; calling setOnClickListener again would
            // make the row clickable again.
            bindPhoneRel.setClickable(false);
            phoneTip.setText(getString(R.string.bind_phone) + RichTextUtils.maskPhoneNumber(phoneNum));
        }

    }

    @Override
    public void initView() {
        super.initView();
        closeLayout = findView(R.id.close);
        pwdTip = findView(R.id.pwd_tip);
        realTip = findView(R.id.real_tip);
        phoneTip = findView(R.id.phone_tip);
        realTitle = findView(R.id.real_title);
        pwdStarTip = findView(R.id.pwd_star_tip);
        nameStarTip = findView(R.id.name_star_tip);
        phoneStarTip = findView(R.id.phone_star_tip);
        securityRank = findView(R.id.security_rank);
        setPwdRel = findView(R.id.set_pwd_rel);
        realNameRel = findView(R.id.real_name_rel);
        bindPhoneRel = findView(R.id.bind_phone_rel);

        settingPwd = findView(R.id.setting_pwd);
        settingReal = findView(R.id.setting_real);
        settingPhone = findView(R.id.setting_phone);
    }

    /**
     * uncertified is true when the user is not yet certified. That case shows the certify action;
     * the other shows the already-certified text and disables the row.
     */
    @Override
    public void showRealName(boolean uncertified) {
        if (uncertified) {
            settingReal.setVisibility(View.VISIBLE);
            // Both branches set the title and the tip text, so repeated calls switch fully between
            // the two states.
            realTitle.setText(getString(R.string.real_name_res));
            realTip.setText(getString(R.string.real_name_remind));
            realNameRel.setClickable(true);
            nameStarTip.setVisibility(View.VISIBLE);
        } else {
            realTitle.setText(getString(R.string.real_name_already));
            realTip.setText(getString(R.string.real_name_sign));
            settingReal.setVisibility(View.GONE);
            nameStarTip.setVisibility(View.GONE);
            realNameRel.setClickable(false);
        }
    }


    @Override
    public void showSecurityRank(int rank) {
        // Ranks 1 to 3 choose the low, medium and high images; any other value, including 0 for a
        // user with nothing set, falls back to the low image.
        switch (rank) {
            case 1:
                securityRank.setImageResource(R.mipmap.app_lmg_low_security);
                break;
            case 2:
                securityRank.setImageResource(R.mipmap.app_lmg_medium_security);
                break;
            case 3:
                securityRank.setImageResource(R.mipmap.app_lmg_high_security);
                break;
            default:
                securityRank.setImageResource(R.mipmap.app_lmg_low_security);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // A row id and its button id share one case, so tapping either starts the same presenter
        // action; ids not listed reach the default and do nothing.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.set_pwd_rel:
            case R.id.setting_pwd:
                getPresenter().openSetPassword();
                break;
            case R.id.real_name_rel:
            case R.id.setting_real:
                getPresenter().openRealName();
                break;
            case R.id.bind_phone_rel:
            case R.id.setting_phone:
                getPresenter().openPhoneBinding();
                break;
            default:
                break;
        }
    }

    /**
     * passwordUnset is true when no password is set yet. In that case the button is blue only when a
     * phone is bound, since setting a password requires one. Otherwise the button turns gray and
     * offers password editing.
     */
    @Override
    public void showPassword(boolean passwordUnset, boolean phoneBound) {
        // The button is made visible in both branches, but only the set branch changes its text,
        // to the edit-password label, so the unset branch keeps the text the button already has.
        settingPwd.setVisibility(View.VISIBLE);
        if (passwordUnset) {
            pwdTip.setText(getString(R.string.password_setting));
            pwdStarTip.setVisibility(View.VISIBLE);
            // Example: with no password and no phone, the button is gray with black text, yet
            // clicking it still calls openSetPassword, where the presenter only shows a toast
            // asking the user to bind a phone.
            if (phoneBound) {
                settingPwd.setTextColor(getResources().getColor(R.color.white));
                settingPwd.setBackgroundResource(R.drawable.app_selector_rect_round_blue);
            } else {
                settingPwd.setTextColor(getResources().getColor(R.color.font_black));
                settingPwd.setBackgroundResource(R.drawable.app_selector_rect_round_gray);
            }
        } else {
            settingPwd.setText(getString(R.string.edit_password));
            settingPwd.setTextColor(getResources().getColor(R.color.font_black));
            settingPwd.setBackgroundResource(R.drawable.app_selector_rect_round_gray);
            settingPwd.setVisibility(View.VISIBLE);
            pwdStarTip.setVisibility(View.GONE);
            pwdTip.setText(getString(R.string.password_open));
        }
    }

}
