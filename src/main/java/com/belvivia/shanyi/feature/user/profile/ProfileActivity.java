/*
 * Profile screen view. It displays the user's avatar, frame, nickname, introduction, gender,
 * birthday, login method, security level and child-mode row, and forwards taps on most rows to the
 * presenter. Fields are bound and click handlers wired by ProfileActivity_ViewBinding. The
 * presenter pushes data in through the show methods, usually from cached account data first and
 * again after a network refresh.
 */
package com.belvivia.shanyi.feature.user.profile;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.MenuView;

/**
 * 个人资料
 *
 */
public class ProfileActivity extends PassiveActivity<ProfileContract.Presenter> implements ProfileContract.ProfileView {

    @BindView(R.id.profile_avatar_image)
    AvatarView avatarView;
    @BindView(R.id.profile_nickname)
    MenuView nickname;
    @BindView(R.id.profile_introduction)
    MenuView introduction;
    @BindView(R.id.profile_gender)
    MenuView gender;
    @BindView(R.id.profile_birthday)
    MenuView birthDay;
    @BindView(R.id.profile_login_way)
    MenuView loginWay;
    @BindView(R.id.profile_account_security)
    MenuView accountSecurity;
    @BindView(R.id.profile_account_cancel)
    MenuView accountCancel;
    @BindView(R.id.profile_child)
    MenuView childView;

    /**
     * Layout and title are set on the page config at construction, ahead of any lifecycle
     * callback.
     */
    public ProfileActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_user_profile);
        getPageConfig().setTitleRes(R.string.personal_profile);
    }

    @OnClick(R.id.profile_child)
    void childClick() {
        // Whether this opens or closes child mode is decided by the presenter from a stored
        // switch.
        getPresenter().openChildMode();
    }

    @Override
    public void showBirthday(long birthday) {
        // The value is in seconds, as saveBirthday passes it, so it is scaled to milliseconds like
        // the presenter's own formatDate call; 1500 becomes 1500000.
        birthDay.setHint(TimeUtils.formatDate(birthday * 1000));
    }

    @Override
    public void showAccountSecurity(boolean highSecurity) {
        String hint;
        // highSecurity is true only when the presenter counted all three security items, so the hint is
        // "高"; otherwise it shows a tip string.
        if (highSecurity) {
            hint = "高";
        } else {
            hint = getString(R.string.account_security_tip);
        }
        accountSecurity.setHint(hint);
    }

    @Override
    public void showGender(int genderRes) {
        // genderRes is a string resource id chosen by Gender.getGenderLabelRes, not a gender code.
        gender.setHint(getString(genderRes));
    }

    @Override
    public void showAccountCancel(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden row takes no space.
        accountCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoginWay(int ways) {
        // ways is likewise a string resource id, from AccountKeys.getLoginTypeStringRes.
        loginWay.setHint(getString(ways));
    }

    @Override
    public void showChildMode(boolean areaLimit, boolean teenagerOpen) {
        // The row is shown only when the area limit applies; the hint reflects whether teenager
        // mode is on, and is set even while the row is hidden.
        ViewUtils.setVisible(childView, areaLimit);
        if (teenagerOpen) {
            childView.setHint("已开启");
        } else {
            childView.setHint("未开启");
        }
    }

    @Override
    public void showAvatarFrame(String url) {
        avatarView.setFrameUrl(url);
    }

    @OnClick(R.id.profile_account_security)
    void accountSecurity() {
        getPresenter().openAccountSecurity();
    }

    @OnClick(R.id.profile_account_cancel)
    void accountCancelClick(){
        getPresenter().openAccountCancel();
    }

    @OnClick(R.id.profile_gender)
    void genderClick() {
        getPresenter().openGender();
    }

    @OnClick(R.id.profile_birthday)
    void birthDayClick() {
        getPresenter().showBirthdayPicker(getSupportFragmentManager());
    }

    @OnClick(R.id.profile_avatar)
    void avatarClick() {
        getPresenter().openAvatar();
    }

    @OnClick(R.id.profile_avatar_frame)
    void onAvatarFrameClick() {
        getPresenter().openAvatarFrame();
    }

    @OnClick(R.id.profile_nickname)
    void nicknameClick() {
        getPresenter().openNickname();
    }

    @OnClick(R.id.profile_introduction)
    void introductionClick() {
        getPresenter().openIntroduction();
    }

    @Override
    public void showAvatar(String avatar) {
        avatarView.setAvatarUrl(avatar);
    }

    @Override
    public void showNickname(String nick) {
        nickname.setHint(nick);
    }

    @Override
    public void showBirthdayText(String date) {
        if (!StringUtils2.isEmpty(date)) {
            // Stripping every 0 and dash detects placeholder dates: "0000-00-00" reduces to an
            // empty string and is skipped, leaving the previous hint, while a value with any other
            // digit keeps its full original text as the hint.
            String result = date.replace("0", "").replace("-", "").trim();
            if (!StringUtils2.isEmpty(result)) {
                birthDay.setHint(date);
            }
        }
    }

    @Override
    public void showIntroduction(String introductionStr) {
        if (!TextUtils.isEmpty(introductionStr)) {
            // Text longer than 8 characters is cut to the first 8 plus an ellipsis, so a
            // 10-character text shows 8 characters and "..."; an empty or null text shows the tip
            // string instead.
            if (introductionStr.length() > 8) {
                introductionStr = introductionStr.substring(0, 8) + "...";
            }
            introduction.setHint(introductionStr);
        } else {
            introduction.setHint(getString(R.string.introduction_tip));
        }
    }

}
