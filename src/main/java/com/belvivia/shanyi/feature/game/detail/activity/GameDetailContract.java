/*
 * MVP contract for the game detail page. Presenter extends the group presenter with the page's
 * user actions (tab selection, download, share, collect, rating, subscription, comment ordering,
 * VIP state, notices and refreshes) plus pause, start and back hooks. View2 extends the group view
 * and the image-item view with what the presenter can drive on screen: game and detail data,
 * download and unzip states, dialogs, VIP card, pay items, share, circle and banners. The contract
 * declares no call order; that lies with the implementations.
 */
package com.belvivia.shanyi.feature.game.detail.activity;

import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.user.center.VipCardAd;

import java.util.List;

public interface GameDetailContract {

    interface Presenter extends GroupContract.Presenter {

        void selectTab(int index);

        void download();

        void reportError(String reason);

        void share();

        void collect();

        void rate(int score);

        void subscribe();

        void openUrl(String url);

        void unsubscribe();

        void refresh5();

        void searchComment(String order);

        void updateVipState(boolean enable, boolean forceUpdate);

        void refreshAll();

        void onBack();

        void setVipVisible(boolean show);

        void onPause();

        void start();

        void toggleNotice(boolean notify);
    }

    interface View2 extends GroupContract.GroupView, ImageItemContract.ImageItemBaseView {

        void scrollToTop();

        void showCircle();

        void showShareInfo(String title, String text, String cover, String url);

        void hideNews();

        void showVipState(boolean enable, boolean isVip);

        void finishPage();

        /**
         * Progress is a float here; GameDetailModel.computeProgress produces percentages on a 0 to
         * 100 scale.
         */
        void showProgress(float progress);

        void setMiniLayout(boolean mini);

        void setDownloadable(boolean enable);

        void showGameUpdate(Game game, long size);

        void setCircleVisible(boolean visible);

        void showDownloadTip(boolean showCircle);

        void showVipCard(VipCardAd vipCard);

        void showDialog(String title, String content);

        void showCancelUnzipDialog();

        void showDownloading(float progress);

        void showGameInfo(Game game);

        void showPollResult(int status, boolean enable, int commentCount);

        void showUnzipError();

        void showNotice(String notice);

        void dismissDialog();

        void hideProgress();

        void showCollected(boolean collected);

        void setEnabledVip(boolean enabled);

        void showVersionOutdated();

        /**
         * Takes the whole GameDetailInfo, including the pay items DetailMerger attaches to it.
         */
        void showDetail(GameDetailInfo detailInfo);

        void showDownloadPaused(float progress);

        /**
         * Has the same name as the GameDetailFragment method that CompletionObserver calls when
         * its stream completes.
         */
        void refreshComments();

        void showDownloadButtons();

        void showUnzipping();

        void showMobileDownloadConfirm(Game game, long size);

        void showOnlineOpenOnly();

        void setHasMore(boolean hasMore);

        /**
         * The list type matches both GameDetailModel.getPayItems and GameDetailInfo.getPayItems.
         */
        void showPayItems(List<ChapterCouponInfo> payItems);

        void showError();

        void showToast2(String message);

        void saveShareImage(boolean share);

        void setShareVisible(boolean visible);

        void showDownloadFailed(float progress);

        void showBanners(List<BannerInfo> bannerInfos);
    }
}
