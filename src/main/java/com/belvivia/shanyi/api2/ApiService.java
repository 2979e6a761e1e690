package com.belvivia.shanyi.api2;

import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.data.common.VersionInfo;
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

import h.a.x;

/**
 * Declares remote calls beyond those inherited from TimeIdApi, and each result type comes wrapped
 * in x. Many methods share parameter types, so only the caller keeps the argument order right.
 */
public interface ApiService extends TimeIdApi {
    x<String> getStringById(int id);

    x<String> getShareText();

    /**
     * Takes a RegisterResult, the type the sendCaptcha methods return, plus phone, code and
     * password. Those three Strings can be swapped without a compile error.
     */
    x<LoginResponse> registerByCaptcha(String phone, RegisterResult captcha, String code, String password);

    x<PagedList<HeadFrameData.PhotoFrame>> getHonorList();

    x<String> getSignedUrl(String url, boolean flag, int type);

    /**
     * All three parameters are Strings, so a swapped account and password still compiles.
     */
    x<LoginResponse> loginByPassword(String account, String password, String captcha);

    x<ChildModeSettings> getChildProfile();

    x<IntroductionInfo> getSettings();

    x<String> getStringByLong(long value);

    /**
     * Same parameter list as getRemoteText, so the compiler cannot catch a call aimed at the wrong
     * one.
     */
    x<String> getPrizeCode(String key, String value, int type);

    x<PagedList<UserInfo>> getItemRecordPage(int page);

    x<CodeInfo> getCodeInfo();

    x<SignInResult> getSignInStatus(int type);

    x<String> getTextByName(String name);

    x<SignInInfo> getAccountInfo();

    x<String> getErrorMessage(String code);

    x<PagedList<TopicZanUser>> getTopicPage(int page, String topicId, boolean flag);

    x<HonorData> getHonorDetail();

    x<Object> submitAction(int id, int type);

    x<PagedList<UserInfo>> getPageByKey(String key);

    x<CenterInfo> getUserCenter();

    x<Object> submitAnswer(String answer);

    x<DailyTaskInfo> getDailyTasks();

    x<RegisterResult> sendCaptchaCode(String target, String type, int mode);

    x<SignInInfo> getAccountDetail();

    x<PagedList<RewardRecordEntry>> getRewardRecords(int page);

    x<PagedList<Badge>> getBadgePage(int page);

    x<Object> postData(String data);

    x<CalendarInfo> getCalendarByTime(long time);

    /**
     * Page comes before type here and in every other two-int paging call. Swapping the two ints
     * still compiles, so keep this order.
     */
    x<PagedList<RecordEntry>> getLevelRecords(int page, int type);

    x<PagedList<ExperienceRecord>> getLevelRecordPage(int page);

    x<ExchangeInfo> getExchangeInfo();

    x<Object> postDelete(int id);

    x<PagedList<Appointment>> getAppointments(int page);

    x<RegisterResult> sendCaptchaSms(String phone, String type);

    x<PagedList<SignInRankItem>> getAccountRecords(int page, int type);

    x<SignInInfo> getAccountById(long id);

    x<String> getVerifyToken(String account, String code, String type);

    x<String> getStringByPosition(int position);

    x<HomePagedList<Interaction>> getInteractionList(int page, int type);

    x<MessageCounter> getMessageCount();

    x<PagedList<PayRecord>> getRecords(int page, int type);

    x<PagedList<UserInfo>> getPageByTag(int page, String tag);

    x<SignInNextBonus> getSignInDetail(int day);

    x<NewbieReward> getNewbieInfo();

    x<LoginResponse> loginWithRequest(OauthCredential credential);

    x<PagedList<PrivilegeLevel>> getPrivileges(int level);

    x<PagedList<InterestItem>> getInterestList(int page, int type);

    x<CaptchaInfo> getLoginToken(String account);

    x<Object> submitRequest(String request);

    x<CodeInfo> getBadgeInfo();

    x<PagedList<Coupon>> getCouponPage(int page, int status);

    /**
     * Five Strings in the order type, title, content, contact, extra. Position alone ties each
     * value to its role.
     */
    x<Object> submitForm(String type, String title, String content, String contact, String extra);

    x<String> getTokenByName(String name);

    x<AttentionResult> getAttentionItem(String id);

    x<UserProfile> getHomeFeed(String type, String key, int page);

    x<Object> postRequest(String body);

    x<PagedList<GameHonor>> getHonorPage(int page);

    /**
     * Tag comes first here but second in getPageByTag. The types differ, so a swap fails to
     * compile rather than sending the wrong values.
     */
    x<PagedList<UserInfo>> getTagPage(String tag, int page);

    x<UserInfo> getItemDetail(String id);

    x<HeadFrameData> getHonorInfo();

    x<PagedList<UserInfo>> getSearchPage(int page, String keyword);

    x<RegisterResult> sendCaptchaByPhone(String phone);

    x<HomePagedList<MessageEntity>> getMessageList(int page, int type);

    /**
     * Returns a PagedList yet takes no page number, like getOwnedBadges, so no later page can be
     * asked for through it.
     */
    x<PagedList<SupplementRecordEntry>> getSupplementRecords();

    x<RegisterResult> sendCaptchaByEmail(String email);

    x<MessageDetail> getMessageDetail(String id);

    /**
     * Returns an OauthCredential, the same type loginWithRequest accepts.
     */
    x<OauthCredential> getSession(boolean refresh, String token);

    /**
     * Five String parameters in a fixed order, none of them told apart by type.
     */
    x<LoginResponse> loginByToken(String platform, String openId, String token, String nickname, String avatar);

    x<InviteStatusResult> getInviteInfo();

    x<PagedList<GameAchieveModel>> getAchievementList(int page, int type);

    x<MyAccountInfo> getMyAccountInfo();

    x<PagedList<TradingRecord>> getTradingRecords(int page);

    x<RewardBonus> getRewardItem(int id);

    x<VipCardData> getVipInfo();

    x<CaptchaInfo> getLoginInfo();

    /**
     * Four Strings: target and type, then ticket and random. Any swap still compiles.
     */
    x<RegisterResult> sendCaptcha(String target, String type, String ticket, String random);

    x<ExchangeResult> getExchangeResult();

    x<String> getRemoteText(String key, String value, int type);

    x<PagedList<Badge>> getOwnedBadges();

    x<Object> postRemove(int id);

    x<String> getTokenForCaptcha(String phone, RegisterResult captcha);

    x<LevelData> getLevelInfo();

    /**
     * Phone, code and captcha are all Strings, so only their position gives each value its role.
     */
    x<LoginResponse> loginByCode(String phone, String code, String captcha);

    x<MyAccountInfo.ZcoinTip> getAccountBindInfo(int type);

    x<HomePagedList<MessageEntity>> getMessagePage(int page, String type);

    x<PagedList<RecordEntry>> getLevelRanking(int page);

    x<String> getStringCode(int id);

    x<MessageDetail> getMessageStatus();

    x<AttentionResult> getAttentionByName(String name);

    x<MessageSettings> getMessageSettings();

    x<PagedList<Coupon>> getCouponsByStatus(int status);

    x<MyCouponCount> getCouponSummary();

    x<VersionInfo> getAppVersion();

    x<BadgeListResponse> getBadgeFragmentInfo(String id);

    x<String> getStringByKey(String key);
}
