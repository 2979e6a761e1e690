/*
 * Declares the navigation contract that screens call to open pages, show dialogs, toasts and share
 * sheets, pick media, and start or share games, without knowing how each one is presented. It
 * extends Contracts.Router and Door, so any implementer must also supply their members. All
 * methods return void except shareToPlatform and loginWithPlatform, which hand back an Observable.
 * selectUsers and selectUsersWithOptions return their outcome through a Consumer, and shareGame
 * through a DefaultCallback. The interface fixes no call order between its methods.
 */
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
     * Interface fields are implicitly public static final, so these four values (1 to 4) are
     * compile-time constants shared by every implementer and caller. No method declared here names
     * them in its signature, so look at the callers before renumbering them.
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

    void openCategory(int tagId, int tagStyle);

    void openLiteCategoryDetail(String category_name, int category_id, int state, int page, int size);

    /**
     * UserInfo here is com.belvivia.shanyi.account.UserInfo from the imports, not the api2
     * UserInfo used by selectUsers. They are different classes with the same simple name.
     */
    void openCertification(int bindType, LoginResponse loginResponse, UserInfo user);

    void showEditReply(boolean replyToComment, int id, String nickname, String uid, int position);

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

    /**
     * openChildMode and openChildModeSwitch both take a ChildType, and the switch variant adds an
     * isOn flag. openChildLock takes a plain int type instead of a ChildType.
     */
    void openChildMode(ChildType childMode);

    /**
     * Takes an int code, and openRechargeDefault is the variant with no argument. The payment
     * entry points each take their own object instead: openPayment a RechargePackage,
     * openRechargeCardPayment a RechargeCard, and openVipPayment a VipCardOption.
     */
    void openRecharge(int code);

    void openQqChat(String qqGroup);

    /**
     * The data parameter is declared as ArrayList rather than List, so a caller holding any other
     * List implementation must copy it into an ArrayList first.
     */
    void openVotePreview(ArrayList<GamePoll.PollOption> data, int position, boolean isScreenCrY);

    void openChildModeSwitch(ChildType childMode, boolean isOn);

    void openChildLock(int childLockType);

    void openMyAccount();

    void showAppOutdatedDialog();

    void openTaAchievement(int uid);

    void openSettings();

    /**
     * openRegisterPasswordDefault takes the same RegisterResult and status but has no requestFrom
     * argument.
     */
    void openRegisterPassword(RegisterResult registerResult, int status, int requestFrom);

    void showCouponSelector(List<Coupon> coupons, int extraPrice, boolean isPortrait, int dialogHeight);

    void showAuthorDialogWith(boolean success, String message);

    void showChapterMenu(int gameId, String name, int needSize);

    void openNotificationFocus();

    /**
     * Three achievement entry points differ in what identifies the page. This one takes gameId and
     * uid, openTaAchievement takes only a uid, and openAchievementByMode takes a gameId with a
     * landscape flag.
     */
    void openAchievement(int gameId, int uid);

    void openMain(String url);

    void openAuthorHome(String uid);

    void showPartyScreenCutShare(String name, String shotImgPath, String qrImgPath, String screeningUrl);

    void openNews(int id);

    void openGameReport(int report, int topicDetailReport);

    void openGameComments(int id, String name, boolean isLandscape, boolean isGameMini);

    void openFeedback();

    void openTopic(int topicId);

    /**
     * The outcome comes back as an Observable<String> rather than through a callback, so callers
     * receive both the result and any error by subscribing to the stream.
     */
    Observable<String> shareToPlatform(ShareContent shareInfo, SHARE_MEDIA shareMedia);

    void openInvite();

    void playGameFromUri(String uri, String name);

    void openMyHonor(String uid);

    void copyLink(String dialogLink);

    void openRegisterPasswordDefault(RegisterResult registerResult, int status);

    void downloadApk(String url, String version);

    void openContribution(int gameId);

    void openTopicComment(String topicId, String floorId, String from);

    void showInterestGuide();

    void openWorkInformation(int gameId, @Deprecated boolean isLandscape);

    void openPrivilege();

    void openCircleDetail(int circleId);

    void addFragmentWithAnim(Fragment fragment, String tag);

    void openWebUrl(String url, String title);

    void openPayRecord(int type);

    void pickLocalImage();

    void shareCommentLanFragment(String title, String content, String imgUrl, String shareLink);

    void openExchangeResult(ExchangeResult exchangeResult);

    void openPayment(RechargePackage rechargePackage);

    void cancelUpgrade(VersionInfo versionInfo);

    void openCircleList(int index);

    void openTopicSenderDefault();

    void openGameVoteList(int id, boolean isLandscape);

    void openLevel();

    /**
     * The portrait and land gift dialogs have different signatures. This one takes two flags after
     * gameId, while showGiftDialogLand takes only one.
     */
    void showGiftDialog(int gameId, boolean forbidPlay, boolean unused);

    void openCommentDetailSimple(int commentId, boolean isLandscape);

    void showUpdatePlayerDialog();

    void openSystemNotification();

    /**
     * Returns an Observable<OauthCredential>, so the login outcome, including failure, reaches the
     * caller through that stream.
     */
    Observable<OauthCredential> loginWithPlatform(SHARE_MEDIA shareMedia);

    void openDailyTask();

    void addFragmentDefault(Fragment fragment);

    void openGameTag(int id, int type, String name);

    /**
     * The element type is written fully qualified because com.belvivia.shanyi.account.UserInfo is
     * imported under the same simple name. Without the package prefix, the list would refer to the
     * account type.
     */
    void selectUsers(Consumer<List<com.belvivia.shanyi.api2.UserInfo>> selected);

    void openRoleGuardPortrait(int gameId, int roleId, int progress);

    void openMyCircle(int type);

    void pickSinglePhoto(String path);

    void openAccountDesc();

    void shareWeb(String title, String desc, String imageUrl, String shareUrl, boolean showCheck);

    void openGameDetail(int id);

    void openAchievementByMode(int gameId, boolean isLandscape);

    void openTopicReport(int topicId);

    /**
     * openTopicCommentAppeal takes these same five parameters in the same order and adds
     * isAppealStatus at the end.
     */
    void openTopicCommentReply(String topicId, String floorId, int floorNo, String floorFirstUid, boolean goReplyItem);

    /**
     * Has the same parameters as playGame, in the order url, name, hasDownloaded.
     * showPlayerEndDialog puts name before url instead, so check the order when passing values
     * between them.
     */
    void prepareGame(String url, String name, boolean hasDownloaded);

    void openEditNickname();

    void showHeadFrameDetail(HeadFrameData.PhotoFrame photoFrame);

    void dismissFragment(String fragmentTag);

    void showGenderDialog();

    void showStarToast(int starCount);

    void openExchange();

    void openRechargeDefault();

    void openMyComment();

    void openGiftDesc();

    void showUnlockResult(String content);

    void shareCommentLan(String title, String content, String icon, String shareUrl);

    void openGameVoteActivity(int gameId, int pollId, boolean isLandscape);

    void openDownloadManager();

    void openVipRecharge();

    void openTopicDetailWithTab(int topicId, int state);

    void openSignInRecord();

    void openMyMessage();

    void showMiniGameMissing();

    void showGameCutShare(String name, String shotImgPath, String qrImgPath, boolean isPartyScreen, boolean portrait);

    void openAttention(String userId, boolean attention);

    void openLiteGameDetail(int id);

    void openGetCode();

    /**
     * The positiveCallback is a DefaultCallback passed alongside positiveText.
     */
    void shareGame(String title, String message, String positiveText, DefaultCallback positiveCallback);

    void showPaySelector(PaySelectorResult result, boolean isAlipaySheetShowModel, boolean isLandscape);

    /**
     * 关闭 showPaySelector 打开的支付选择弹窗（未打开时无操作）
     */
    void closePayDialog();

    void openPhoneLogin(String loginUrl);

    void openImageCrop(String url, int needSize);

    void openNewbieReward();

    void showGiftDialogLand(int gameId, boolean isForbidChongzhi);

    void showCommentDialog(int id, List<Comment> comments);

    void openTaBadge(int uid);

    /**
     * 打开用户全部作品页面
     */
    void openUserWorks(int uid);

    void showShareWithHeader(String header, String title, String content, String imageUrl, String shareUrl);

    /**
     * Comment details open through several variants. This one takes a replyId and two flags, while
     * openCommentDetailSimple, openCommentDetailByMode and openCommentDetailWithReply take only a
     * commentId and isLandscape.
     */
    void openCommentDetail(int commentId, int replyId, boolean showHeader, boolean goReplyItem);

    void openLiteSearch();

    void showCommentEdit(int gameId, String content, int type);

    void openList(int index);

    void openCertificationDefault();

    void shareSimpleGame(SimpleGame game);

    void showStorageNotEnough();

    void openCouponCenter();

    void openGameContribution(int gameId, String name, int contribution, int rank);

    void showSelectTag();

    void openProfile();

    void openLogin(String url);

    void openStarDesc();

    void openCommentDetailByMode(int commentId, boolean isLandscape);

    void openCommentDetailWithReply(int commentId, boolean isLandscape);

    void showVipResult();

    void openCollectOf(int uid);

    void checkPlayerUpdate();

    void openTopicCommentAppeal(String topicId, String floorId, int floorNo, String floorFirstUid, boolean goReplyItem, boolean isAppealStatus);

    /**
     * 打开注册验证码页面
     */
    void openRegisterCaptcha(int resetPhone);

    void showGameHonor(GameHonor gameHonor);

    void shareGameLan(Game game, boolean isGame, boolean type);

    void openMyAppointment();

    void openCertificationWithCaptcha(int auth, String message, RegisterResult captchaResult, UserInfo user);

    void openTagCircleEdit(String id, String coverImagePath, String name, int type);

    void openCircleRank();

    void openCategoryWithTag(int tagId, int tagStyle, String tagName);

    void playLiteGame(String url);

    /**
     * 投票框
     */
    void showVoteDialog(int position, int id, boolean isLandscape);

    void playGame(String url, String name, boolean hasDownloaded);

    void openGameLog(int gameId, List<GameLogEntry> logs);

    void openTopicActivity(int id);

    void handleShareUrl(String url);

    void openUrl(String url);

    /**
     * 添加游戏内达成结果
     */
    void showAchievementDetailPage(int index, GameAchieveModel model, int uid);

    void openChannel();

    void openTopicDetailFromNotice(int id);

    void openWifiSettings();

    void openInformationDetail(int informationId, boolean isOfficial, boolean isLandscape);

    /**
     * Besides the Gift and its count, this takes a LevelUpResult, so a gift animation call carries
     * level-up data as well.
     */
    void showGiftAnim(Gift gift, int count, String eulogy, LevelUpResult result);

    void openEditIntroduction();

    void openRegisterCaptchaWithInfo(String openId, String type, String name, int kind);

    void openSearchResult(SearchType type, String keyword, int gameId);

    void openCharts(String topicId);

    void openShanbi();

    void showPlayerEndDialog(int gameId, String name, String url, boolean hasDownload);

    void showStarToastWithText(String text, int star);

    void openCouponDesc();

    void showDoingDialog(String tag);

    void openExchangeRules();

    void openVipPayment(VipCardOption vipCardOption);

    void openSignIn();

    void openLiteCategory();

    void showGameCutShareDialog(SimpleGame game, boolean showRankCover);

    void openRechargeCardPayment(RechargeCard rechargeCard);

    void openCategoryById(int categoryId);

    /** Keeps the share link, text, icon and title of the web page shown now. */
    void setShareInfo(String url, String description, String icon, String title);

    /**
     * Takes the same four strings, in the same order, as shareCommentLanFragment.
     * showShareWithHeader and showShareWithImage add a header in front, and showShareWithImage
     * also adds tips at the end.
     */
    void showShareFragment(String title, String desc, String imgUrl, String shareUrl);

    void openAppealTopic(int id);

    /**
     * Counterpart of openMain(String) that takes no URL.
     */
    void openMainDefault();

    void showShareWithImage(String header, String title, String content, String imgUrl, String shareUrl, String tips);

    void openMyCoupon();

    void showDoingFragment(String text);

    void openCommentPost(int id, String name, int type, boolean isLandscape, boolean gameDetail);

    /**
     * Takes an api2 AchieveBadge, whereas showSmallBadge and showBigBadge take a myhonor Badge.
     * The two types are not interchangeable.
     */
    void showAchievementDetail(AchieveBadge badge);

    void openExperienceRecord();

    void openAddUser();

    void openAgreement();

    /**
     * 显示大标
     */
    void showBigBadge(Badge badge);

    /**
     * This extends selectUsers with an already-selected list, a maxCount, a title and a single
     * flag. The chosen users are handed to useValues, not returned.
     */
    void selectUsersWithOptions(Consumer<List<com.belvivia.shanyi.api2.UserInfo>> useValues, List<com.belvivia.shanyi.api2.UserInfo> selected, int maxCount, String title, boolean single);

    void openTradingRecord();

    void openNotificationMyNews();

    void openMyStar(boolean showInvite);

    void openAbout();

    /**
     * openWebUrl takes only url and title. This variant adds flags for refreshing, showing the
     * title and a back listener, plus an alertMessage.
     */
    void openBrowser(String url, String title, boolean refreshable, boolean showTitle, String alertMessage, boolean backListener);

    void showTopicReply(int topicId, int id, String content, String name, String topicUid);

    void openNotificationCircle();

    void showCreateTag();

}
