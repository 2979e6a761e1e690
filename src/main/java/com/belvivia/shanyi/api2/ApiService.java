/*
 * Declares the app's remote calls as one RxJava interface, on top of the methods it inherits from
 * TimeIdApi. Every method declared here returns an io.reactivex Observable of a model type, a
 * String or an untyped Object, so callers subscribe, compose and handle errors through RxJava
 * instead of receiving values directly. Paged results come wrapped in PagedList or HomePagedList,
 * and most of the paged calls take an int page argument. Some types tie calls together: the
 * captcha senders emit RegisterResult, which registerByCaptcha and getTokenForCaptcha accept, and
 * getSession emits the OauthCredential that loginWithRequest accepts.
 */
package com.belvivia.shanyi.api2;

import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.account.login.CaptchaInfo;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.HomePagedList;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.app.item.interaction.Interaction;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.app.item.message.MessageEntity;
import com.belvivia.shanyi.feature.app.item.message.MessageSettings;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.circle.topic.TopicZanUser;
import com.belvivia.shanyi.feature.home.model.UserProfile;
import com.belvivia.shanyi.feature.launch.interest.InterestItem;
import com.belvivia.shanyi.feature.settings.IntroductionInfo;
import com.belvivia.shanyi.feature.user.account.SignInInfo;
import com.belvivia.shanyi.feature.user.account.SignInRankItem;
import com.belvivia.shanyi.feature.user.account.calendar.CalendarInfo;
import com.belvivia.shanyi.feature.user.account.record.reward.RewardRecordEntry;
import com.belvivia.shanyi.feature.user.account.record.supplement.SupplementRecordEntry;
import com.belvivia.shanyi.feature.user.account.signin.SignInNextBonus;
import com.belvivia.shanyi.feature.user.account.signin.SignInResult;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.center.CenterInfo;
import com.belvivia.shanyi.feature.user.code.CodeInfo;
import com.belvivia.shanyi.feature.user.dailytask.DailyTaskInfo;
import com.belvivia.shanyi.feature.user.exchange.ExchangeInfo;
import com.belvivia.shanyi.feature.user.exchange.ExchangeResult;
import com.belvivia.shanyi.feature.user.invite.InviteStatusResult;
import com.belvivia.shanyi.feature.user.level.LevelData;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeLevel;
import com.belvivia.shanyi.feature.user.level.record.ExperienceRecord;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;
import com.belvivia.shanyi.feature.user.mycoupon.MyCouponCount;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData;
import com.belvivia.shanyi.feature.user.myhonor.HonorData;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;
import com.belvivia.shanyi.feature.user.myhonor.badgefragment.BadgeListResponse;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward;
import com.belvivia.shanyi.feature.user.profile.child.ChildModeSettings;
import com.belvivia.shanyi.feature.user.record.PayRecord;
import com.belvivia.shanyi.feature.user.tradingrecord.item.TradingRecord;
import com.belvivia.shanyi.feature.user.vip.VipCardData;

import io.reactivex.Observable;

public interface ApiService extends TimeIdApi {
    /**
     * One of several lookups that emit a bare String, alongside getStringByLong,
     * getStringByPosition, getStringCode, getStringByKey, getTextByName and getTokenByName; the
     * String has no structure, so any parsing is left to the caller.
     */
    Observable<String> getStringById(int id);

    Observable<String> getShareText();

    /**
     * The captcha argument is a RegisterResult, the type the captcha senders and bindInviteCode
     * emit, while code is a plain String. It emits a LoginResponse like the login methods, so
     * registration and login can share one response handler.
     */
    Observable<LoginResponse> registerByCaptcha(String phone, RegisterResult captcha, String code, String password);

    /**
     * Takes no page argument and emits the PhotoFrame type nested in HeadFrameData, the type that
     * getHonorInfo emits whole.
     */
    Observable<PagedList<HeadFrameData.PhotoFrame>> getHonorList();

    Observable<String> getSignedUrl(String url, boolean flag, int type);

    /**
     * The captcha travels as a String here, unlike registerByCaptcha, which takes it as a
     * RegisterResult.
     */
    Observable<LoginResponse> loginByPassword(String account, String password, String captcha);

    Observable<ChildModeSettings> getChildProfile();

    Observable<IntroductionInfo> getSettings();

    Observable<String> getStringByLong(long value);

    /**
     * Shares its (String, String, int) signature and String result with getRemoteText, so the
     * compiler cannot catch a call sent to the wrong one of the two.
     */
    Observable<String> getPrizeCode(String key, String value, int type);

    /**
     * UserInfo is not imported here, so it resolves within this package or through TimeIdApi. It
     * is therefore a different type from the account package's UserInfo that getUserInfo emits.
     */
    Observable<PagedList<UserInfo>> getItemRecordPage(int page);

    Observable<CodeInfo> getCodeInfo();

    Observable<SignInResult> getSignInStatus(int type);

    Observable<String> getTextByName(String name);

    /**
     * Emits SignInInfo, as getAccountDetail and supplementSignIn do, so one SignInInfo consumer
     * can serve all three.
     */
    Observable<SignInInfo> getAccountInfo();

    Observable<String> getErrorMessage(String code);

    Observable<PagedList<TopicZanUser>> getTopicPage(int page, String topicId, boolean flag);

    Observable<HonorData> getHonorDetail();

    /**
     * Emits an untyped Object, as the other submit and post methods do; without a cast, only the
     * emission or the error itself is usable.
     */
    Observable<Object> submitAction(int id, int type);

    Observable<PagedList<UserInfo>> getPageByKey(String key);

    Observable<CenterInfo> getUserCenter();

    Observable<Object> submitAnswer(String answer);

    Observable<DailyTaskInfo> getDailyTasks();

    /**
     * One of four captcha senders that emit RegisterResult, along with sendCaptchaSms, sendCaptcha
     * and sendCaptchaByPhone. Their arguments range from a phone alone up to target, type, ticket
     * and random.
     */
    Observable<RegisterResult> sendCaptchaCode(String target, String type, int mode);

    Observable<SignInInfo> getAccountDetail();

    Observable<PagedList<RewardRecordEntry>> getRewardRecords(int page);

    Observable<PagedList<Badge>> getBadgePage(int page);

    Observable<Object> postData(String data);

    Observable<CalendarInfo> getCalendarByTime(long time);

    /**
     * page comes before type and both are ints, so a call with the two swapped still compiles. The
     * same holds for getRecords, getAccountRecords, getInterestList, getAchievementList,
     * getInteractionList and getMessageList.
     */
    Observable<PagedList<RecordEntry>> getLevelRecords(int page, int type);

    Observable<PagedList<ExperienceRecord>> getLevelRecordPage(int page);

    Observable<ExchangeInfo> getExchangeInfo();

    Observable<Object> postDelete(int id);

    Observable<PagedList<Appointment>> getAppointments(int page);

    Observable<RegisterResult> sendCaptchaSms(String phone, String type);

    Observable<PagedList<SignInRankItem>> getAccountRecords(int page, int type);

    Observable<SignInInfo> supplementSignIn(long time);

    Observable<String> getVerifyToken(String account, String code, String type);

    Observable<String> getStringByPosition(int position);

    /**
     * Emits HomePagedList rather than PagedList, as getMessageList and getMessagePage also do.
     */
    Observable<HomePagedList<Interaction>> getInteractionList(int page, int type);

    Observable<MessageCounter> getMessageCount();

    Observable<PagedList<PayRecord>> getRecords(int page, int type);

    Observable<PagedList<UserInfo>> getPageByTag(int page, String tag);

    Observable<SignInNextBonus> getSignInDetail(int day);

    Observable<NewbieReward> getNewbieInfo();

    Observable<LoginResponse> loginWithRequest(OauthCredential credential);

    /**
     * level is an int here but a String in receivePrivilege, so callers must convert between the
     * two forms.
     */
    Observable<PagedList<PrivilegeLevel>> getPrivileges(int level);

    Observable<PagedList<InterestItem>> getInterestList(int page, int type);

    Observable<CaptchaInfo> getLoginToken(String account);

    Observable<Object> submitRequest(String request);

    Observable<CodeInfo> getBadgeInfo();

    /**
     * status follows page and both are ints, so swapping them compiles. getCouponsByStatus takes
     * the status alone, with no page.
     */
    Observable<PagedList<Coupon>> getCouponPage(int page, int status);

    Observable<Object> submitForm(String type, String title, String content, String contact, String extra);

    Observable<String> getTokenByName(String name);

    Observable<AttentionResult> getAttentionItem(String id);

    /**
     * Takes a page, yet emits a single UserProfile rather than a paged wrapper; the String type
     * and key come before the page.
     */
    Observable<UserProfile> getHomeFeed(String type, String key, int page);

    Observable<Object> postRequest(String body);

    Observable<PagedList<GameHonor>> getHonorPage(int page);

    /**
     * Takes the same String and int as getPageByTag, in the reverse order; because the types
     * differ, a mixed-up call fails to compile.
     */
    Observable<PagedList<UserInfo>> getTagPage(String tag, int page);

    Observable<UserInfo> getItemDetail(String id);

    Observable<HeadFrameData> getHonorInfo();

    Observable<PagedList<UserInfo>> getSearchPage(int page, String keyword);

    Observable<RegisterResult> sendCaptchaByPhone(String phone);

    /**
     * type is an int here and a String in getMessagePage, though both emit HomePagedList of
     * MessageEntity.
     */
    Observable<HomePagedList<MessageEntity>> getMessageList(int page, int type);

    Observable<PagedList<SupplementRecordEntry>> getSupplementRecords();

    Observable<RegisterResult> bindInviteCode(String inviteCode);

    Observable<MessageDetail> getMessageDetail(String id);

    /**
     * Emits the OauthCredential type that loginWithRequest takes as its only argument.
     */
    Observable<OauthCredential> getSession(boolean refresh, String token);

    Observable<LoginResponse> loginByToken(String platform, String openId, String token, String nickname, String avatar);

    Observable<InviteStatusResult> getInviteInfo();

    Observable<PagedList<GameAchieveModel>> getAchievementList(int page, int type);

    Observable<MyAccountInfo> getMyAccountInfo();

    Observable<PagedList<TradingRecord>> getTradingRecords(int page);

    Observable<RewardBonus> getRewardItem(int id);

    Observable<VipCardData> getVipInfo();

    Observable<CaptchaInfo> getLoginInfo();

    Observable<RegisterResult> sendCaptcha(String target, String type, String ticket, String random);

    Observable<ExchangeResult> getExchangeResult();

    Observable<String> getRemoteText(String key, String value, int type);

    Observable<PagedList<Badge>> getOwnedBadges();

    Observable<Object> postRemove(int id);

    Observable<String> getTokenForCaptcha(String phone, RegisterResult captcha);

    Observable<LevelData> getLevelInfo();

    Observable<LoginResponse> loginByCode(String phone, String code, String captcha);

    /**
     * Emits only the ZcoinTip type nested in MyAccountInfo, not the whole MyAccountInfo that
     * getMyAccountInfo emits.
     */
    Observable<MyAccountInfo.ZcoinTip> getAccountBindInfo(int type);

    Observable<HomePagedList<MessageEntity>> getMessagePage(int page, String type);

    Observable<PagedList<RecordEntry>> getLevelRanking(int page);

    Observable<String> getStringCode(int id);

    /**
     * Takes no id, yet emits the same MessageDetail type that getMessageDetail emits for a given
     * id.
     */
    Observable<MessageDetail> getMessageStatus();

    Observable<AttentionResult> getAttentionByName(String name);

    Observable<MessageSettings> getMessageSettings();

    Observable<PagedList<Coupon>> getCouponsByStatus(int status);

    Observable<MyCouponCount> getCouponSummary();

    Observable<VersionInfo> getAppVersion();

    Observable<BadgeListResponse> getBadgeFragmentInfo(String id);

    Observable<String> getStringByKey(String key);

    /** 当前用户资料 */
    Observable<com.belvivia.shanyi.account.UserInfo> getUserInfo();

    /** 领取徽章 */
    Observable<BadgeListResponse> receiveBadge(String badgeId);

    /** 领取等级特权 */
    Observable<String> receivePrivilege(String level);

    /** 领取每周补签卡 */
    Observable<String> receiveWeeklyReplenishCard();

    /** 闪币余额 */
    Observable<com.belvivia.shanyi.feature.user.myaccount.ShanbiAccount> getShanbiAccount();

    /** 某作品的成就列表 */
    Observable<PagedList<AchieveBadge>> getAchievements(int gameId);

    /** 某作品中达到某名次的成就 */
    Observable<PagedList<AchieveBadge>> getUserAchievements(int gameId, int rank);
}
