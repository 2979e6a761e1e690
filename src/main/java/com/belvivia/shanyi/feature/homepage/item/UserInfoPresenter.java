/*
 * Binds a user profile item to its view and routes its clicks. onBind copies fields from the model
 * and its UserProfile, splitting on user type 2. That type gets only the primary badge, while the
 * others also get post, coin, like, rank and star counts, the badge, grade and honour info. Click
 * handlers open pages for the profile id and pick a different target when AccountManager.isSelf
 * reports the profile as the account's own.
 */
package com.belvivia.shanyi.feature.homepage.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.user.UserProfile;

public class UserInfoPresenter extends ItemPresenter<UserInfoContract.View2, UserInfoModel, PageView>
        implements UserInfoContract.Presenter {

    @Override
    protected void onBind() {
        UserProfile profile = getModel().getProfile();
        getView().setNickname(profile.getNickname());
        getView().setSignature(profile.getSignature());
        getView().setLevel(getModel().getLevel());
        getView().setFansCount(getModel().getFansCount());
        getView().setFollowingCount(getModel().getFollowingCount());
        getView().setCity(getModel().getCity());
        getView().setUserId(getModel().getUserId());
        getView().setUserType(getModel().getUserType());
        getView().setLocation(getModel().getLocation());
        getView().setGrade(profile.getGrade());
        // Counts apply to every type except 2; rank and star arrive as strings and are set only
        // when non-empty.
        if (getModel().getUserType() != 2) {
            getView().setPostCount(getModel().getPostCount());
            getView().setCoinCount(getModel().getCoinCount());
            getView().setLikeCount(getModel().getLikeCount());
            if (getModel().getRankValue() != null && getModel().getRankValue().length() > 0) {
                // Integer.valueOf needs a decimal integer string here; for example "12" gives 12,
                // and any other text throws NumberFormatException.
                getView().setRankValue(Integer.valueOf(getModel().getRankValue()));
            }
            if (getModel().getStarCount() != null && getModel().getStarCount().length() > 0) {
                getView().setStarCount(Integer.valueOf(getModel().getStarCount()));
            }
        }
        if (getModel().getUserType() == 2) {
            getView().setPrimaryBadge(getModel().getBadge());
        } else {
            getView().showBadge(getModel().getBadge());
            getView().setGradeInfo(getModel().getGradeInfo());
            // The same isSelf result feeds both the honour info and the owner flag.
            getView().setHonorInfo(AccountManager.isSelf(profile.getId()), getModel().getBadge(), getModel().getGradeInfo());
            getView().setOwnerVisible(AccountManager.isSelf(profile.getId()));
        }
        getView().setVerified(profile.isVerified());
        getView().setBirthday(getModel().getBirthday());
    }

    @Override
    public void openProfile() {
        // The user's own profile opens the editor; any other opens the user profile page for that
        // id.
        if (AccountManager.isSelf(getModel().getProfile().getId())) {
            getRouter().openEditProfile();
        } else {
            getRouter().openUserProfile(getModel().getProfile().getId());
        }
    }

    @Override
    public void onAchievementClick() {
        // Only visits to another user's achievements are tracked; the user's own go to openMyPage
        // with "achievement".
        if (AccountManager.isSelf(getModel().getProfile().getId())) {
            getRouter().openMyPage("achievement");
        } else {
            getRouter().openAchievement(getModel().getProfile().getId());
            Analytics.track("action_homepage_achievement");
        }
    }

    @Override
    public void openWorks() {
        getRouter().openWorks(getModel().getProfile().getId());
    }

    @Override
    public void openFollowersList() {
        // The id is turned into a string by concatenation before it is passed on.
        getRouter().openFollowers(getModel().getProfile().getId() + "");
    }

    @Override
    public void openPosts() {
        getRouter().openPosts(getModel().getProfile().getId());
    }

    @Override
    public void openFans() {
        getRouter().openFans(getModel().getProfile().getId());
    }

    @Override
    public void openFollowing() {
        getRouter().openFollowing(getModel().getProfile().getId());
    }

    @Override
    public void onBadgeClick() {
        // Verified profiles open the verification details with their verify info; unverified ones
        // open the application page.
        if (getModel().getProfile().isVerified()) {
            getRouter().openVerification(true, getModel().getProfile().getVerifyInfo());
        } else {
            getRouter().openVerifyApply();

        }
    }

    @Override
    public void onGradeIconClick() {
        Analytics.trackEvent("grade_icon", "param", "个人主页");
        getRouter().openGradeInfo();
    }
}
