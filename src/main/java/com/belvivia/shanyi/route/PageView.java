package com.belvivia.shanyi.route;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.SimpleGame;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.log.GameLogEntry;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.selector.PaySelectorResult;
import com.belvivia.shanyi.feature.search.SearchType;
import com.belvivia.shanyi.feature.user.exchange.ExchangeResult;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;
import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.analytics.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wujilin.doorbell.Door;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面展示视图对象
 */
public interface PageView extends Contracts.Router, Door {
    /**
     * These are compile-time constants, so their values are copied into callers when those are
     * compiled. Changing a number needs every caller recompiled.
     */
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
    int MODE_FOUR = 4;

    /**
     * 累加闪币结果页面
     */
    void showResult(long bid, long money);

    /**
     * 打开发布话题页面
     */
    void openTopicSender(String circleId, String circleName, boolean hasGoods);

    void openUpdateNotification();

    /**
     * 打开角色鉴赏
     *
     * @param type      类型
     */
    void openRoleGuard(int character, int gameId, int needVip, boolean type);


    /**
     * 将图片分享到Douyin
     */
    void shareToDouyin(String filePath);

    /**
     * 打开设置页面
     */
    void openAppSettings();

    void showUpdateWorkDialog(DownloadRecord record, String name, String author);

    void openHome(String user_id, String device_type);

    void openCategory(int categoryId, int type);

    void openLiteCategoryDetail(String category_name, int category_id, int state, int page, int size);

    void openCertification(int bindType, LoginResponse loginResponse, UserInfo user);

    void showEditReply(boolean isReplyReply, int commentId, String userNickname, String commentContent, int replyCommentId);

    void showReDownloadTip();

    void openSearch();

    /**
     * 显示小标
     */
    void showSmallBadge(Badge badge);

    void openCollect();

    void shareComment(Comment comment, boolean hasCircle);

    void showAuthorDialog();

    void openGameVoteDefault(int gameId, int voteActionId);

    void copyText(String text);

    void pickPhotos(List<String> pickedPhotos, int maxCount);

    void openBonusCard();

    void openLogView(String id, String content);

    void showImageDialog(String url, String content);

    void requireLogin();

    /**
     * 关闭当前页面
     */
    void exit();

    void openSearchWithWord(String name, String desktop);

    void openAccountSecurity();

    void openChildMode(ChildType childMode);

    void openRecharge(int code);

    void openQqChat(String qqGroup);

    /**
     * Takes ArrayList rather than List, so a caller holding another List type must copy it into an
     * ArrayList first.
     */
    void openVotePreview(ArrayList<GamePoll.PollOption> data, int position, boolean isScreenCrY);

    void openChildModeSwitch(ChildType childMode, boolean isOn);

    void openChildLock(int childLockType);

    void openMyAccount();

    void showAppOutdatedDialog();

    void openTaAchievement(int taId);

    void openSettings();

    /**
     * openRegisterPasswordDefault is the same call without requestFrom. Keep the two in step when
     * changing either.
     */
    void openRegisterPassword(RegisterResult registerResult, int status, int requestFrom);

    void showCouponSelector(List<Coupon> availableCoupons, int index, boolean cancelBtn, int giftTotal);

    void showAuthorDialogWith(boolean hasVideo, String imgUrl);

    void showChapterMenu(int chapter, String article_title, int index);

    void openNotificationFocus();

    void openAchievement(int gameAchieveId, int index);

    void openMain(String host);

    void openAuthorHome(String authorName);

    void showPartyScreenCutShare(String imgUrl, String text, String name, String abTestGroup);

    void openNews(int type);

    void openGameReport(int report, int topicDetailReport);

    void openGameComments(int commentPage, String successorGmId, boolean gameId, boolean gameOrientation);

    void openFeedback();

    void openTopic(int circleId);

    /**
     * Returns an x<String> instead of void, so the caller gets its outcome through the returned
     * object and not through a separate callback.
     */
    Observable<String> shareToPlatform(ShareContent content, SHARE_MEDIA QQ);

    void openInvite();

    void playGameFromUri(String pageSource, String playUrl);

    void openMyHonor(String source);

    void copyLink(String dialogLink);

    void openRegisterPasswordDefault(RegisterResult registerResult, int status);

    void reportEvent(String event_name, String source);

    void openContribution(int decrustationContributionRankFgmt);

    void openTopicComment(String tgCommentRt, String tgCommentLikeFmt, String tgCommentCommentFmt);

    void showInterestGuide();

    void openWorkInformation(int informationDetailGmId, @Deprecated boolean isText);

    void openPrivilege();

    void openCircleDetail(int circleTopicId);

    void addFragmentWithAnim(Fragment fragment, String groupGoldDetailDialog);

    void openWebUrl(String experAgreementUrl, String route);

    void openPayRecord(int rechargeRecordFgmt);

    void pickLocalImage();

    void shareCommentLanFragment(String halfHtml5ShareUrl, String gameDetailTitle, String heroDetailGameUrl, String complainDialogUrl);

    void openExchangeResult(ExchangeResult exchangeResult);

    void openPayment(RechargePackage rechargePackage);

    void cancelOrAuth(VersionInfo versionInfo);

    void openCircleList(int index);

    /**
     * Counterpart of openTopicSender that takes no circle id, name or goods flag.
     */
    void openTopicSenderDefault();

    void openGameVoteList(int topicMyTopicAct, boolean isScreenCrY);

    void openLevel();

    void showGiftDialog(int activityId, boolean text, boolean hasFloat);

    void openCommentDetailSimple(int commentId, boolean halfTopicDetailGmWorkFgmt);

    void showUpdatePlayerDialog();

    void openSystemNotification();

    /**
     * Like shareToPlatform, this returns its outcome, here an x<OauthCredential>, rather than
     * void.
     */
    Observable<OauthCredential> loginWithPlatform(SHARE_MEDIA name);

    void openDailyTask();

    /**
     * Counterpart of addFragmentWithAnim without the String argument.
     */
    void addFragmentDefault(Fragment fragment);

    void openGameTag(int directSubscribe, int tagIds, String periodActivityId);

    void selectUsers(Consumer<List<com.belvivia.shanyi.api2.UserInfo>> selected);

    void openRoleGuardPortrait(int needVip, int gameId, int completeLogRefresh);

    void openMyCircle(int selectedGameTag);

    void pickSinglePhoto(String desktop);

    void openAccountDesc();

    void shareWeb(String abTestShareUrl, String card, String dialogWebGame, String url, boolean exchangeOption);

    void openGameDetail(int activityId);

    void openAchievementByMode(int gameId, boolean hasTopic);

    void openTopicReport(int topicReportFgmt);

    void openTopicCommentReply(String successorCmCountFmt, String route, int report, String sts, boolean rechargeRecordFgmt);

    void prepareGame(String text, String title, boolean id);

    void openEditNickname();

    void showHeadFrameDetail(HeadFrameData.PhotoFrame photoFrame);

    void dismissFragment(String groupGoldDetailDialog);

    void showGenderDialog();

    void showStarToast(int starCount);

    void openExchange();

    /**
     * Counterpart of openRecharge(int) that takes no code.
     */
    void openRechargeDefault();

    void openMyComment();

    void openGiftDesc();

    void showUnlockResult(String content);

    void shareCommentLan(String card, String dialogWebGame, String commentShareUser, String url);

    void openGameVoteActivity(int starCount, int abTest, boolean heroDetailBroadcast);

    void openDownloadManager();

    void openVipRecharge();

    void openTopicDetailWithTab(int topicId, int state);

    void openSignInRecord();

    void openMyMessage();

    void showMiniGameMissing();

    void showGameCutShare(String title, String text, String copyLinkSource, boolean gameId, boolean favThreeMonthMenu);

    void openAttention(String authorFollowFansFragment, boolean periodM);

    void openLiteGameDetail(int route);

    void openGetCode();

    void shareGame(String url, String game_name, String game_pic, DefaultCallback defaultCallback1);

    void showPaySelector(PaySelectorResult paySelectorResult, boolean showTabRefresh, boolean isSelectorFragment);

    /**
     * 关闭 showPaySelector 打开的支付选择弹窗（未打开时无操作）
     */
    void closePayDialog();

    void openPhoneLogin(String requestFromHtml5);

    void openImageCrop(String photoTime, int prop);

    void openNewbieReward();

    void showGiftDialogLand(int heroDetailGameGameAssistantFmt, boolean screenCutGameHeroDetail);

    void showCommentDialog(int topicDetailCommentGmtop, List<Comment> heroDetailTitle);

    void openTaBadge(int newsAtText);

    /**
     * 打开用户全部作品页面
     */
    void openUserWorks(int uid);

    void showShareWithHeader(String route, String titleId, String content, String cardUrl, String avatar);

    void openCommentDetail(int commentUrl, int likeCt, boolean pageConfig, boolean gameOrientation);

    void openLiteSearch();

    void showCommentEdit(int imgUrl, String itemLiteGameRouteUrl, int giftDetailActivityId);

    void openList(int index);

    /**
     * One of three certification entry points. openCertification and openCertificationWith take
     * explicit arguments, and this one takes none.
     */
    void openCertificationDefault();

    void shareSimpleGame(SimpleGame game);

    void showStorageNotEnough();

    void openCouponCenter();

    void openGameContribution(int text, String content, int gameString, int heroDetailMyComment);

    void showSelectTag();

    void openProfile();

    void openLogin(String route);

    void openStarDesc();

    void openCommentDetailByMode(int item, boolean index);

    void openCommentDetailWithReply(int commentId, boolean isLandscape);

    void showVipResult();

    void openCollectOf(int userWorkDetailGmedId);

    void checkPlayerUpdate();

    /**
     * Four Strings are mixed with an int and two booleans here. Swapping two Strings or the two
     * booleans still compiles, so check argument order at call sites.
     */
    void openTopicCommentAppeal(String fromPage, String currentUser, int videoUrl, String journeyActifityTitleFmt, boolean money, boolean isLand);

    /**
     * 打开注册验证码页面
     */
    void openRegisterCaptcha(int resetPhone);

    void showGameHonor(GameHonor gameHonor);

    void shareGameLan(Game indexEntryApi, boolean abTestBroadcastList, boolean ft);

    void openMyAppointment();

    void openCertificationWithCaptcha(int loginFragment, String desktopUrl, RegisterResult registerResult, UserInfo loginUserInfo);

    void openTagCircleEdit(String lavaURL, String circleName, String tagGameTabTitle, int circleFragment);

    void openCircleRank();

    void openCategoryWithTag(int categoryId, int tag, String categoryName);

    void playLiteGame(String args);

    /**
     * 投票框
     */
    void showVoteDialog(int needVip, int id, boolean show);

    void playGame(String pageSource, String playUrl, boolean needToCrop);

    void openGameLog(int commentId, List<GameLogEntry> allDownload);

    void openTopicActivity(int returnDesktopGames);

    void handleShareUrl(String url);

    void openUrl(String text);

    /**
     * 添加游戏内达成结果
     */
    void showAchievementDetailPage(int gameId, GameAchieveModel badgeId, int gameLogId);

    void openChannel();

    void openTopicDetailFromNotice(int gmtId);

    void openWifiSettings();

    void openInformationDetail(int successorPackage, boolean requestFromHalfHtml5, boolean isDialogFragment);

    void showGiftAnim(Gift gift, int giftNum, String giftUrl, LevelUpResult giftTitle);

    void openEditIntroduction();

    void openRegisterCaptchaWithInfo(String phone, String code, String disablePayName, int centerCt);

    void openSearchResult(SearchType discussionTopRt, String inputContentRt, int valueSlice);

    void openCharts(String topicId);

    void openShanbi();

    void showPlayerEndDialog(int cutUserId, String avatar, String postId, boolean ft);

    void showStarToastWithText(String count, int integer);

    void openCouponDesc();

    void showDoingDialog(String successorCmNotBossFmt);

    void openExchangeRules();

    void openVipPayment(VipCardOption vipCardOption);

    void openSignIn();

    void openLiteCategory();

    void showGameCutShareDialog(SimpleGame simpleGame, boolean s);

    void openRechargeCardPayment(RechargeCard rechargeCard);

    void openCategoryById(int route);

    /** Keeps the share link, text, icon and title of the web page shown now. */
    void setShareInfo(String url, String description, String icon, String title);

    void showShareFragment(String hotRankFgmt, String tips, String topicDetailContent, String tagPeriodDetailActivityTitle);

    void openAppealTopic(int complain);

    /**
     * Counterpart of openMain(String) that takes no host.
     */
    void openMainDefault();

    /**
     * Six consecutive String parameters. Any reordering compiles, so callers must follow this
     * exact order.
     */
    void showShareWithImage(String forSearchModule, String questionnaireActivityUrlId, String hotRankFgmt, String tips, String topicDetailContent, String tagPeriodDetailActivityTitle);

    void openMyCoupon();

    void showDoingFragment(String successorCmNotBossFmt);

    void openCommentPost(int commentId, String state, int protocolUrl, boolean couponPayFmt, boolean starsCutPopFmt);

    void showAchievementDetail(AchieveBadge commentModel);

    void openExperienceRecord();

    void openAddUser();

    void openAgreement();

    /**
     * 显示大标
     */
    void showBigBadge(Badge badge);

    /**
     * The first argument has the same type as the one selectUsers takes. The extra arguments come
     * after it.
     */
    void selectUsersWithOptions(Consumer<List<com.belvivia.shanyi.api2.UserInfo>> canelSelected, List<com.belvivia.shanyi.api2.UserInfo> selected, int chosenGameId, String rightOne, boolean chosenRatioType);

    void openTradingRecord();

    void openNotificationMyNews();

    void openMyStar(boolean rechargeStarGmFgmt);

    void openAbout();

    /**
     * Strings and booleans alternate across six arguments, and the compiler accepts swaps within
     * each type. Match positions, not names.
     */
    void openBrowser(String url, String argsName, boolean hasPerformanceDetail, boolean isWebWithExchangeFgmt, String isPlayFromGameE, boolean checkLogin);

    void showTopicReply(int len, int currentReplyCount, String replyCommentId, String discussionCommentListBypassId, String protocolUrl);

    void openNotificationCircle();

    void showCreateTag();

}
