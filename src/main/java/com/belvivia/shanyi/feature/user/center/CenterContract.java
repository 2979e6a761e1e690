/*
 * Defines the passive-view contract for the user center screen: the presenter drives the screen
 * only through the CenterView setters, and the view reports each tap back through one Presenter
 * method. CenterFragment implements CenterView and holds a Presenter that it gets through
 * getPresenter().
 */
package com.belvivia.shanyi.feature.user.center;

import com.belvivia.arch.app.PassiveContract;

public interface CenterContract {

    interface CenterView extends PassiveContract.PassiveView {

        /**
         * The fragment prints both values as plain decimal numbers using the default locale.
         */
        void setAmount(int amount, int star);

        /**
         * The fragment uses frameUrl as the avatar frame image URL.
         */
        void setAvatar(String url, String frameUrl, boolean showSign, boolean showFrame);

        void setAttentionCount(int count);

        void setBindMobile(boolean visible, boolean isPlay, boolean isShowPassword);

        void setCircleCount(int count);

        void setCollectionCount(int count);

        void setCouponBadge(boolean show);

        void setCommentCount(int count);

        void setCreateMini(String url);

        void setCreateLite(String url);

        void setFuLi(String url);

        void setHonorCount(int count);

        void setLevel(int level);

        void setLevelBadge(boolean show);

        void setMainBadge(boolean show);

        void setMessageCount(int count);

        void setSettingsBadge(boolean show);

        void setSignIn(boolean isSignIn);

        void setSkInfo(String type, String name, boolean show, String tip);

        void setSkUnopened(String text);

        void setSkVisible(boolean visible);

        void setStarCount(int count);

        void setTopicCount(int count);

        /**
         * The fragment passes both ints unchanged, together with the show flag, to the VIP card
         * image helper.
         */
        void setVipCard(boolean show, int avatar, int frame);

        /**
         * wxOrQq must be a string resource id, because the fragment resolves it with getString.
         */
        void setUserInfo(String info, int wxOrQq);

        void showLoggedOut();

        void showStarTip();
    }

    interface Presenter extends PassiveContract.Presenter {

        void bindMobile();

        void closeMobilePrompt();

        void editUserInfo();

        void openAttention();

        void openCollection();

        void openCoupon();

        void openCircle();

        void openComment();

        void openCreateLite(String url);

        void openDailyTask();

        void openFeedback();

        void openFuLi(String url);

        /**
         * The fragment passes the number its honor badge currently shows, or 0 if that badge was
         * never built.
         */
        void openHonor(int count);

        void openInvite();

        void openLevel();

        void openLogin();

        void openMessage();

        void openProfile();

        void openSettings();

        void openShop();

        void openShanbi();

        void openStar();

        void openSubscribe();

        void openSkCard();

        void openTopic();

        void openVip();

        void refresh();

        void signIn();
    }

}
