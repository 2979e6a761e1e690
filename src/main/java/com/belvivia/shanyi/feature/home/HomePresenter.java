/*
 * Drives a user's home page. onDataLoad fetches the profile for the model's user id and nickname,
 * stores it in the model and pushes each section to the view, while the click handlers read that
 * cached profile and route to other pages, most of them dropping rapid taps through ClickThrottle.
 * onRender copies the uid and nickname arguments into the model, and until then the model's user
 * id is "0". Following goes through onAttentionClick and onUnfollowConfirm, which both write the
 * server's relation status back into the model and broadcast an AttentionEntry. Login changes
 * reload the page, introduction edits reload it on the user's own page, and refresh posts a
 * UserChangedEvent so tab lists for the same user can reload.
 */
package com.belvivia.shanyi.feature.home;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.home.model.ImageListData;
import com.belvivia.shanyi.feature.home.model.UserProfile;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.profile.introduction.IntroductionUpdatedEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.ArrayList;

/**
 * 主页Presenter
 */
public class HomePresenter extends GroupPresenter<HomeContract.HomeView, HomeModel, PageView> implements
        HomeContract.Presenter {

    /**
     * Writes the new status into both the profile and its nested UserInfo so the two stay in step,
     * because isSpecialRole reads the profile copy. Then redraws the follow button. Before the
     * profile has loaded only the button is redrawn.
     */
    private void refreshFollowerCount(int status) {
        if (getModel().getUserProfile() != null) {
            getModel().getUserProfile().setRelationStatus(status);
            getModel().getUserProfile().getUserInfo().setRelationStatus(status);
        }
        getView().showAttention(getModel().getUserId(), status);
    }

    /**
     * Opens the game from its play URL and display name, with no click throttle, unlike the head,
     * badge and level handlers.
     */
    @Override
    public void onMiniGameClick(Game game) {
        getRouter().playGame(game.getPlayUrl(), game.getDisplayName(), false);
    }

    @Override
    protected void onDataLoad() {
        // Requests the profile for the model's user id and name. The model's profile is replaced
        // only after the nested UserInfo check passes, so after a failure the previously loaded
        // profile stays in place.
        AppServices.getAccountService().getHomeFeed(getModel().getUserId(), getModel().getName(), 1)
                .subscribe(new ErrorHandlingObserver<UserProfile>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // API error code 100 is shown as the empty state, and every other code
                        // shows its message as an error.
                        if (e.getCode() == 100) {
                            HomePresenter.this.getView().showEmpty();
                        } else {
                            HomePresenter.this.getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserProfile userInfo) {
                        // A null response returns before setRefreshing(false), so the refresh
                        // indicator is left as it was.
                        if (userInfo == null) {
                            return;
                        }
                        getView().setRefreshing(false);
                        UserInfo data = userInfo.getUserInfo();
                        // A profile without UserInfo is not stored and is reported with the
                        // timeout string.
                        if (data == null) {
                            getView().showError(ResourceHelper.getStringOrEmpty(R.string.http_code_timeout));
                            return;
                        }
                        // The profile is stored before the view calls, so later taps,
                        // isSpecialRole and isAuthor read this response.
                        getModel().setData(userInfo);
                        // The same isPageTypeTwo flag that isAuthor reads picks the author
                        // background or the ordinary user background.
                        getView().showBackground(userInfo.isPageTypeTwo() ? R.mipmap.app_img_home_author_bg
                                : R.mipmap.app_img_home_user_bg);
                        getView().showAvatar(data.getAvatar());
                        getView().showNickname(data.getNickname());
                        getView().showUserInfo(userInfo);
                        getView().showHonor(userInfo.isPageTypeTwo(), userInfo.getBadge(),
                                userInfo.getAchievement());
                        // Missing game groups are passed as empty lists, with a lite total of 0,
                        // so each section is cleared instead of keeping items from an earlier
                        // load.
                        if (userInfo.getGame() != null) {
                            getView().showWorksGames(userInfo.getGame().getList());
                        } else {
                            getView().showWorksGames(new ArrayList<>());
                        }
                        if (userInfo.getQdGame() != null) {
                            getView().showLiteGames(userInfo.getQdGame().getList(), userInfo.getQdGame().getTotal());
                        } else {
                            getView().showLiteGames(new ArrayList<>(), 0);
                        }
                        if (userInfo.getLiteGame() != null) {
                            getView().showMiniGames(userInfo.getLiteGame().getList());
                        } else {
                            getView().showMiniGames(new ArrayList<>());
                        }
                        // The follow button is drawn from the profile's relation status, the value
                        // isSpecialRole later checks when the button is tapped.
                        getView().showAttention(getModel().getUserId(), userInfo.getRelationStatus());
                        getView().showCounts(userInfo.getTopicCount(), userInfo.getQzCount());
                    }

                });

    }

    @Override
    public void onHeadClick() {
        // isRapidCall drops a tap that comes too soon after an earlier one.
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // The avatar preview is shown only once a profile with UserInfo has loaded.
        if (getModel().getUserInfo() != null) {
            getView().showAvatarPreview(getModel().getUserInfo().getAvatar());
        }
    }

    @Override
    public void onWorksGameClick(Game game) {
        getRouter().openGameDetail(game.getGameId());
        Analytics.trackEventObject(TrackEvent.create("action_homepage_works", "param", game.getDisplayName()));
    }

    @Override
    public void onBadgeClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        UserProfile userInfo = getModel().getUserProfile();
        // A badge tap does nothing until the profile has loaded with a badge that has small
        // images.
        if (userInfo == null || userInfo.getBadge() == null || StringUtils2.isEmpty(userInfo.getBadge().getSmallImgs())) {
            return;
        }
        // The user's own page opens the honor screen on the badge section, while other users'
        // badges open by the numeric uid taken from UserInfo.
        if (getModel().isSelf()) {
            getRouter().openMyHonor("badge");
        } else {
            getRouter().openTaBadge(userInfo.getUserInfo().getUidAsInt());
        }
    }

    @Override
    public void onHonorClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // Goes to the same screen and sends the same event as onLevelClick, but tracks after
        // navigating instead of before.
        getRouter().openLevel();
        Analytics.trackEventWithValue("grade_icon", "param", "个人主页");
    }

    @Override
    public void onLevelClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        Analytics.trackEventWithValue("grade_icon", "param", "个人主页");
        getRouter().openLevel();
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Runs after the base render. Without params the model keeps its defaults, user id "0" and
        // an empty name.
        getModel().loadArguments();
    }

    /**
     * 介绍更新
     */
    public void onEvent(IntroductionUpdatedEvent event) {
        // Introduction edits reload the page only when it shows the signed-in user.
        if (getModel().isSelf()) {
            onDataLoad();
        }
    }

    @Override
    public void onFollowingClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // Shares openAttention with onFollowersClick, which passes true instead of false.
        getRouter().openAttention(getModel().getUserId(), false);
    }

    @Override
    public void onWorksMoreClick() {
        // Opens the all-works page with the uid and an author flag and no start position. isAuthor
        // reads the loaded profile, so this expects onDataLoad to have stored one.
        String targetUrl = new UrlBuilder("userAllWorks").appendParam(Constants.EXTRA_UID, getModel().getUserId())
                .putBoolean(Constants.EXTRA_TYPE, getModel().isAuthor()).toString();
        getRouter().openUrl(targetUrl);
    }

    @Override
    public void onFollowersClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        getRouter().openAttention(getModel().getUserId(), true);
    }

    @Override
    public void onAchievementClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // The achievement tap is ignored until the profile has loaded with small achievement
        // images.
        ImageListData achievement = getModel().getUserProfile() == null ? null : getModel().getUserProfile().getAchievement();
        if (achievement == null || StringUtils2.isEmpty(achievement.getSmallImages())) {
            return;
        }
        if (getModel().isSelf()) {
            getRouter().openMyHonor("achievement");
        } else {
            // Only taps on another user's achievements are tracked. The uid comes from the cached
            // UserInfo.
            getRouter().openTaAchievement(getModel().getUserInfo().getUidAsInt());
            Analytics.trackEvent("action_homepage_achievement");
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // The event carries this page's user id, and HomeCirclePresenter reloads only when that id
        // matches its own.
        EventBus2.post(new UserChangedEvent(getModel().getUserId()));
    }

    @Override
    public void onWorkClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // The user id string must be a decimal integer here, since it is parsed before routing.
        getRouter().openUserWorks(Integer.parseInt(getModel().getUserId()));
    }

    @Override
    public void onLiteMoreClick() {
        // The start position depends on the page type: an author page opens at 1 and a user page
        // at 0, one lower than the matching index in onMiniMoreClick.
        String targetUrl = new UrlBuilder("userAllWorks").appendParam(Constants.EXTRA_UID, getModel().getUserId())
                .putBoolean(Constants.EXTRA_TYPE, getModel().isAuthor()).putInt(AppConstants.EXTRA_POSITION, getModel().isAuthor() ? 1 : 0).toString();
        getRouter().openUrl(targetUrl);
    }

    @Override
    public void onLiteGameClick(LiteGame liteGame) {
        getRouter().openLiteGameDetail(liteGame.getGameId());
    }

    @Override
    public void onAttentionClick() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // 如果是自己
        if (AccountManager.isCurrentUserIdString(getModel().getUserId())) {
            getRouter().openProfile();
        } else {
            // Visitors who are not logged in are sent to login before any follow request is made.
            if (!AccountManager.getInstance().isLoggedIn()) {
                getRouter().requireLogin();
            } else {
                // 如果已经关注了 则是取消关注
                if (getModel().isSpecialRole()) {
                    getView().showUnfollowConfirm();
                } else {
                    // When the relation is not 1 or 3, this request follows the user straight
                    // away, with no confirmation.
                    AppServices.getAccountService().getAttentionItem(getModel().getUserId())
                            .subscribe(new ErrorHandlingObserver<AttentionResult>() {
                                @Override
                                protected void onApiError(CodedException error) {
                                    // The base error handling runs first, then the server's
                                    // message is shown as a toast.
                                    super.onApiError(error);
                                    ToastHelper.showMessage(error.getMessage());
                                }

                                @Override
                                public void onNext(AttentionResult result) {
                                    if (result == null) {
                                        return;
                                    }
                                    // Model and button take the server's status, and the
                                    // AttentionEntry broadcast lets other screens update their
                                    // state for this user.
                                    refreshFollowerCount(result.getRelationStatus());
                                    EventBus2.post(
                                            new AttentionEntry(getModel().getUserId(), result.getRelationStatus()));
                                    ToastHelper.show("已关注");
                                    // The level-up dialog is given the experience gain from the
                                    // follow result.
                                    LevelUpDialog dialog = LevelUpDialog.getInstance();
                                    dialog.show(result.getExpPromote(), 0);

                                }
                            });

                }
            }
        }

    }

    @Override
    public void onUnfollowConfirm() {
        // Runs after the user confirms the dialog shown by onAttentionClick. It is unthrottled,
        // and a success updates the relation status the same way as a follow.
        AppServices.getAccountService().getAttentionByName(getModel().getUserId())
                .subscribe(new ErrorHandlingObserver<AttentionResult>() {
                    @Override
                    protected void onApiError(CodedException error) {
                        super.onApiError(error);
                        ToastHelper.showMessage(error.getMessage());
                    }

                    @Override
                    public void onNext(AttentionResult result) {
                        // A null result leaves the status unchanged and shows no toast.
                        if (result != null) {
                            refreshFollowerCount(result.getRelationStatus());
                            EventBus2.post(new AttentionEntry(getModel().getUserId(), result.getRelationStatus()));
                            ToastHelper.show("已取消关注");
                        }
                    }
                });
    }

    @Override
    public void onMiniMoreClick() {
        // The start position is 2 on an author page and 1 on a user page, so each tab index is one
        // higher than in onLiteMoreClick.
        String targetUrl = new UrlBuilder("userAllWorks").appendParam(Constants.EXTRA_UID, getModel().getUserId())
                .putBoolean(Constants.EXTRA_TYPE, getModel().isAuthor()).putInt(AppConstants.EXTRA_POSITION, getModel().isAuthor() ? 2 : 1).toString();
        getRouter().openUrl(targetUrl);
    }

    /**
     * 登录状态变化
     */
    public void onEvent(LoginStateEvent event) {
        // Any login change reloads the page, because the relation status and the own-page check
        // both depend on who is signed in.
        onDataLoad();
    }
    /**
     * Tab changes need no handling on this page.
     */
    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
