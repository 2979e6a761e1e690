/*
 * Presenter for the profile screen. When the view binds, it renders cached account data from
 * AccountManager; if the user is logged in, it then fetches fresh user info, copies it into
 * AccountManager and renders again, and it separately loads child-mode settings from the server.
 * Most user actions route to other screens, while birthday and gender changes go to the account
 * service. bindItem stores an image path in ProfileEditState and binds one of two renderers, one
 * opening the cropper, the other picking and uploading the avatar. Event handlers keep the frame,
 * nickname, introduction and gender rows current.
 */
package com.belvivia.shanyi.feature.user.profile;

import androidx.fragment.app.FragmentManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.param.ParamTable;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.main.MainActivity;
import com.belvivia.shanyi.feature.user.myhonor.headframe.FrameSelectEvent;
import com.belvivia.shanyi.feature.user.profile.child.ChildModeSettings;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.feature.user.profile.gender.Gender;
import com.belvivia.shanyi.feature.user.profile.gender.GenderEvent;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.ImagePicker;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.util.Date;
import com.jzxiang.pickerview.data.Type;

public class ProfilePresenter extends PassivePresenter<ProfileContract.ProfileView, ProfileEditState, PageView>
        implements ProfileContract.Presenter {

    /**
     * Tag shared by showDoingDialog and both uploadAvatar outcomes, so the progress dialog opened
     * before picking is the one that gets dismissed.
     */
    private final String savingTag = "fragment_doing_profile_saving";

    public ProfilePresenter() {
        // Both renderers are registered up front; bindItem later selects one by class.
        setRenderer(new CropHandler());
        setRenderer(new AvatarPickHandler());
    }

    private void subscribeChildMode() {
        AppServices.getAccountService().getChildProfile().subscribe(new ErrorHandlingObserver<ChildModeSettings>() {
            @Override
            public void onApiError(CodedException e) {
                // On an API error the stored prefs stand in, using the same keys onRenderComplete
                // reads.
                getView().showChildMode(SharedPrefs.getBoolean2("child_mode_area_limit"),
                        SharedPrefs.getBoolean2("child_mode_switch"));
            }

            @Override
            public void onNext(ChildModeSettings response) {
                // Teenager mode counts as open only when the area limit also applies: areaLimit
                // false with teenageLimit true shows it closed.
                getView().showChildMode(response.isAreaLimit(), response.isAreaLimit() && response.isTeenageLimit());
                MainActivity.saveChildModeSettings(response);
            }
        });
    }

    private void syncUserInfo() {
        // Skipped when logged out; the screen then keeps what refreshProfileView showed from the
        // cached account.
        if (AccountManager.getInstance().isLoggedIn()) {
            AppServices.getAccountService().getUserInfo().subscribe(new ErrorHandlingObserver<UserInfo>() {
                @Override
                public void onNext(UserInfo result) {
                    // Every field is written into AccountManager before refreshProfileView, which
                    // reads back from AccountManager rather than from result.
                    AccountManager.getInstance().setSignAuthor(result.isSignAuthor());
                    AccountManager.getInstance().updateNicknameAvatarRole(
                            result.getNickname(),
                            result.getAvatar(),
                            result.getRole()
                    );
                    AccountManager.getInstance().setSignInStatus(result.isCheckInAvailable());
                    AccountManager.getInstance().setUserLevel(result.getLevel());
                    AccountManager.getInstance().setGender(result.getSex());
                    AccountManager.getInstance().setVipCard(
                            result.isCardVip(),
                            result.getCardLevel(),
                            result.getCardValue()
                    );
                    AccountManager.getInstance().setAvatarFrame(result.getAvatarFrame());
                    AccountManager.getInstance().setNewbie(result.isNewbie());
                    AccountManager.getInstance().setBirthday(result.getBirthday());
                    AccountManager.getInstance().setHaveInterest(result.isHaveInterest());
                    AccountManager.getInstance().setIntroduction(result.getSign());
                    refreshProfileView();
                }
            });
        }
    }

    private void refreshProfileView() {
        // Renders purely from the cached UserInfo, so it serves both the first bind and the
        // refresh after sync.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        getView().showAvatar(userInfo.getAvatar());
        getView().showAvatarFrame(userInfo.getAvatarFrame());
        getView().showNickname(userInfo.getNickname());

        getView().showIntroduction(userInfo.getSign());
        getView().showBirthdayText(userInfo.getBirthday());
        getView().showGender(Gender.getGenderLabelRes(userInfo.getSex()));

        getView().showLoginWay(AccountKeys.getLoginTypeStringRes(userInfo.getSource()));
        // Security is high only when all three counters fire: password set, certified and a
        // non-empty mobile. Two of three leaves safetyIndex at 2, and the tip is shown.
        boolean security = false;
        int safetyIndex = 0;
        if (userInfo.isPasswordSet()) {
            safetyIndex = safetyIndex + 1;
        }
        // 实名认证
        if (userInfo.isCertified()) {
            safetyIndex = safetyIndex + 1;
        }
        // 绑定手机号
        if (!userInfo.getMobile().isEmpty()) {
            safetyIndex = safetyIndex + 1;
        }

        // 设置生日
        if (!StringUtils2.isEmpty(userInfo.getBirthday())) {
            // A birthday that fails to parse is ignored, leaving the model's previous or default
            // value as the picker's start.
            try {
                Date date = DateFormats.parse(userInfo.getBirthday(), DateFormats.datePattern());
                getModel().setBirthday(date.getTime());
            } catch (Exception ignore) {
            }
        }
        if (safetyIndex == 3) { // 高
            security = true;
        }
        getView().showAccountSecurity(security);
        // The pref acts as an override: true hides the account-cancel row, false shows it.
        boolean forceControl = SharedPrefs.getBoolean2("key_account_cancel_control");
        getView().showAccountCancel(!forceControl);
    }

    private void uploadAvatar(String path) {
        // Both outcomes dismiss the savingTag dialog. On success only the avatar of the cached
        // UserInfo changes, and it is saved to preferences after the view updates.
        AppServices.getAccountService().getItemDetail(path)
                .subscribe(new ErrorHandlingObserver<com.belvivia.shanyi.api2.UserInfo>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        getRouter().dismissFragment(savingTag);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(com.belvivia.shanyi.api2.UserInfo response) {
                        getRouter().dismissFragment(savingTag);
                        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                        userInfo.setAvatar(response.getAvatar());
                        getView().showAvatar(userInfo.getAvatar());
                        AccountManager.getInstance().saveToPreferences();
                    }
                });
    }

    @Override
    public void openIntroduction() {
        getRouter().openEditIntroduction();
    }

    @Override
    public void openGender() {
        getRouter().showGenderDialog();
    }

    /**
     * 修改头像框
     */
    @Override
    public void openAvatarFrame() {
        getRouter().openMyHonor("photoframe");
        Analytics.trackEvent("action_my_data_photoframe");
    }

    @Override
    public void openAccountSecurity() {
        getRouter().openAccountSecurity();
    }

    @Override
    public void bindItem(int index, ParamTable args) {
        super.bindItem(index, args);
        if (index == 1) {
            String filePath = args.getString("data");
            getModel().setImagePath(filePath);
            bindRenderer(CropHandler.class);
        } else if (index == 2) {
            String filePath = args.getString(AppConstants.EXTRA_FILEPATH);
            getModel().setImagePath(filePath);
            bindRenderer(AvatarPickHandler.class);
        }
    }

    @Override
    public void openChildMode() {
        // The stored switch decides the direction: on opens the close flow, off opens the open
        // flow.
        if (SharedPrefs.getBoolean2("child_mode_switch")) {
            getRouter().openChildMode(ChildType.CLOSE);
        } else {
            getRouter().openChildMode(ChildType.OPEN);
        }
    }

    private class CropHandler implements Renderer<ProfileContract.ProfileView, ProfileEditState> {

        @Override
        public void render(ProfileContract.ProfileView view, ProfileEditState model) {
            // Opens the cropper for the image path that bindItem stored.
            getRouter().openImageCrop(model.getImagePath(), 300);
        }
    }

    private class AvatarPickHandler implements Renderer<ProfileContract.ProfileView, ProfileEditState> {

        @Override
        public void render(ProfileContract.ProfileView view, ProfileEditState model) {
            // The progress dialog is shown before picking starts; only uploadAvatar dismisses it,
            // on success or API error.
            getRouter().showDoingDialog(savingTag);
            ImagePicker imagePicker = new ImagePicker(model.getImagePath(), uriList -> {
                // Only the first returned path is uploaded.
                String imagePath = uriList.get(0);
                uploadAvatar(imagePath);
            });
            imagePicker.start();
        }
    }


    @Override
    public void saveBirthday(long timestamp) {
        AppServices.getAccountService().getStringByLong(timestamp).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(String response) {
                // The service reply is not used. The model keeps milliseconds, so 1500 seconds is
                // stored as 1500000.
                getModel().setBirthday(timestamp * 1000);
                // 不返回数据，由本地更新
                String date = TimeUtils.formatDate(timestamp * 1000);
                AccountManager.getInstance().setBirthday(date);
                // The callback can arrive after the view is unbound, so the row is updated only
                // while it is still bound; the account birthday is saved regardless.
                if (!isUnbound()) {
                    getView().showBirthday(timestamp);
                }
            }
        });
    }

    @Override
    public void openAccountCancel() {
        // The description page is served from the current API host.
        getRouter().openWebUrl(Environment2.getInstance().getApiHost() + "/html/account_cancel_desc.html ", "账号注销");
    }

    @Override
    public void openNickname() {
        getRouter().openEditNickname();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // Renders child mode from stored prefs; subscribeChildMode's server result also updates
        // the row when it arrives.
        getView().showChildMode(SharedPrefs.getBoolean2("child_mode_area_limit"),
                SharedPrefs.getBoolean2("child_mode_switch"));
    }

    public void onEvent(FrameSelectEvent event) {
        // Events without a frame are ignored; the getImg110Link URL is shown directly without
        // touching AccountManager.
        if (null != event && event.getFrame() != null) {
            getView().showAvatarFrame(event.getFrame().getImg110Link());
        }
    }

    @Override
    protected void onViewBound(boolean created, boolean restoreInstanceState, boolean restoreViewState) {
        super.onViewBound(created, restoreInstanceState, restoreViewState);
        // Cached data is shown first so the screen is filled before the network calls in
        // syncUserInfo and subscribeChildMode return.
        refreshProfileView();
        syncUserInfo();
        subscribeChildMode();
    }

    @Override
    public void openAvatar() {
        getRouter().pickLocalImage();
    }

    @Override
    public void showBirthdayPicker(FragmentManager fragmentManager) {
        // Builds a year-month-day picker bounded above by server time, scaled from seconds to
        // milliseconds so future dates can't be chosen, and opened at the model's birthday.
        new TimePickerDialog.Builder()
                .setCallBack((timePickerView, millSeconds) -> {
                    if (millSeconds != 0) {
                        millSeconds = millSeconds / 1000;
                    }
                    saveBirthday(millSeconds);
                })
                .setTitleStringId("选择你的生日")
                .setCyclic(false)
                .setMinMillseconds(-2208960986000L)
                .setMaxMillseconds(ServerTimeManager.getInstance().getServerTime() * 1000L)
                .setCurrentMillseconds(getModel().getBirthday())
                .setType(Type.YEAR_MONTH_DAY)
                .build()
                .show(fragmentManager, "time_picker");
    }

    public void onEvent(LoginStateEvent event) {
        // After a login change only nickname and introduction are re-rendered, from the cached
        // account.
        getView().showNickname(AccountManager.getInstance().getUserInfo().getNickname());
        getView().showIntroduction(AccountManager.getInstance().getUserInfo().getSign());
    }

    public void onEvent(GenderEvent event) {
        // The label changes before the server call. AccountManager's gender is updated only after
        // the call succeeds, while a failure just shows a toast.
        getView().showGender(Gender.getGenderLabelRes(event.getGender()));
        AppServices.getAccountService().getStringById(event.getGender()).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            public void onApiError(CodedException e) {
                ToastHelper.showStringRes(R.string.set_gender_failure);
            }

            @Override
            public void onNext(String info) {
                AccountManager.getInstance().setGender(event.getGender());
            }

        });
    }
}
