/*
 * Maps each user and account operation of ApiService onto one HTTP request and hands back an
 * Observable of the decoded reply. Every method follows the same steps: it creates a fresh
 * HttpRequestBuilder, sets a fixed m/op/ac query, adds the login fields where the call needs a
 * signed-in user, and adds its arguments as named parameters. build() then passes the request to
 * the inherited requestClass for a single object, or to requestParameterized for a list. The class
 * keeps no fields of its own and every call builds its own request, so the methods need no
 * particular call order. Calls made before sign-in leave out withLogin: login, register, captchas,
 * password reset, binding a mobile, interests and the version check.
 */
package com.belvivia.shanyi.api2;

import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.feature.account.login.CaptchaInfo;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.feature.app.BaseRepository;
import com.belvivia.shanyi.feature.app.HomePagedList;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.item.interaction.Interaction;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.app.item.message.MessageEntity;
import com.belvivia.shanyi.feature.app.item.message.MessageSettings;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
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
import com.belvivia.shanyi.feature.user.myaccount.ShanbiAccount;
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
import com.belvivia.shanyi.network.HttpRequestBuilder;

import io.reactivex.Observable;

/**
 * 用户/账号接口（{@link ApiService}）的实现。
 *
 * <p>Each method sends one {@code m=user&op=…&ac=…} request built by {@link HttpRequestBuilder}
 * and decodes the reply's data through {@link BaseRepository}, like the other *ApiImpl classes.
 * The interface names tell little of what a method does; the Javadoc of each method names what it
 * does, the pages that call it, and its query ({@code m/op/ac}), which is the truth. Calls that
 * need a signed-in user carry the login fields ({@link HttpRequestBuilder#withLogin()}).</p>
 */
public class UserApiImpl extends BaseRepository implements ApiService {

    /**
     * 性别（1 男 2 女）。Callers: setGender / updateGender.
     * <p>{@code user/info/set_gender}</p>
     */
    @Override
    public Observable<String> getStringById(int gender) {
        // The int gender widens to long for addLongParam; the value is sent as given, so a value
        // outside 1 and 2 still reaches the server. The reply body is decoded as a plain String.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=set_gender&v=1.0.0")
                .withLogin()
                .addLongParam("gender", gender)
                .build(), String.class);
    }

    /**
     * 领取补签卡（玩作品后的奖励）。Callers: replenishSignIn / receiveSignInReplenish.
     * <p>{@code user/check_in/receive_replenish_card}</p>
     */
    @Override
    public Observable<String> getShareText() {
        // Takes no arguments: the login fields alone tell the server whose card is being claimed.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=receive_replenish_card&v=1.0.0")
                .withLogin()
                .build(), String.class);
    }

    /**
     * 注册：密码 + 短信验证结果，可带实名信息。Called as register(password, captcha, realName, idCard).
     * <p>{@code user/register/register}</p>
     */
    @Override
    public Observable<LoginResponse> registerByCaptcha(String password, RegisterResult captcha, String realName, String idCard) {
        // A null captcha sends empty strings for mobile, mobile_code and certificate instead of
        // throwing. realName and idCard are passed on unchanged, whether null or not. The request
        // has no login fields because the account does not exist yet.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=register&ac=register&v=1.0.0")
                .addParam("password", password)
                .addParam("mobile", captcha == null ? "" : captcha.getMobile())
                .addParam("mobile_code", captcha == null ? "" : captcha.getMobileCode())
                .addParam("certificate", captcha == null ? "" : captcha.getCertificate())
                .addParam("real_name", realName)
                .addParam("id_card", idCard)
                .build(), LoginResponse.class);
    }

    /**
     * 我的头像框列表。Callers: getPhotoFrames / getWearableHeadFrames.
     * <p>{@code user/honor/photo_frame_list}</p>
     */
    @Override
    public Observable<PagedList<HeadFrameData.PhotoFrame>> getHonorList() {
        // Has no setPage, so the whole list comes in one request. PagedList.class and the element
        // class are passed separately because erasure leaves no PagedList<PhotoFrame> class
        // literal to decode into.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=photo_frame_list&v=1.0.0")
                .withLogin()
                .build(), PagedList.class, HeadFrameData.PhotoFrame.class);
    }

    /**
     * 佩戴/取下徽章：徽章ID、当前是否佩戴、位置。Callers: wearBadge / toggleBadgeWear(id, adorned, seatType).
     * <p>{@code user/honor/wear_badge}</p>
     */
    @Override
    public Observable<String> getSignedUrl(String badgeId, boolean adorned, int seatType) {
        // The adorned flag becomes 1 for true and 0 for false, because addLongParam takes only
        // numbers. seatType widens from int and is sent as given.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=wear_badge&v=1.0.0")
                .withLogin()
                .addParam("badge_id", badgeId)
                .addLongParam("is_adorn", adorned ? 1 : 0)
                .addLongParam("seat_type", seatType)
                .build(), String.class);
    }

    /**
     * 账号密码登录。
     * <p>{@code user/login/login}</p>
     */
    @Override
    public Observable<LoginResponse> loginByPassword(String account, String password, String captcha) {
        // No withLogin, because the user is not signed in yet. The captcha is the image code,
        // which may be required after checkAccount (getLoginToken); it is sent whatever its value,
        // null included.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=login&ac=login&v=1.0.0")
                .addParam("account", account)
                .addParam("password", password)
                .addParam("captcha", captcha)
                .build(), LoginResponse.class);
    }

    /**
     * 青少年模式设置。Caller: getChildModeSettings.
     * <p>{@code user/child/settings}</p>
     */
    @Override
    public Observable<ChildModeSettings> getChildProfile() {
        // Decoded straight into ChildModeSettings with no list wrapper; the login fields select
        // the user.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=child&ac=settings&v=1.0.0")
                .withLogin()
                .build(), ChildModeSettings.class);
    }

    /**
     * 设置页的功能介绍。Caller: fetchIntroduction.
     * <p>{@code user/center/introduction}</p>
     */
    @Override
    public Observable<IntroductionInfo> getSettings() {
        // Despite the method name, the query asks for center/introduction, and the reply decodes
        // into IntroductionInfo.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=center&ac=introduction&v=1.0.0")
                .withLogin()
                .build(), IntroductionInfo.class);
    }

    /**
     * 生日（秒）。Caller: setBirthday.
     * <p>{@code user/info/set_birthday}</p>
     */
    @Override
    public Observable<String> getStringByLong(long birthday) {
        // The birthday stays a long all the way into addLongParam, so seconds past the int range
        // are sent without truncation.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=set_birthday&v=1.0.0")
                .withLogin()
                .addLongParam("birthday", birthday)
                .build(), String.class);
    }

    /**
     * 发送短信验证码：手机号、图形验证码、用途。Callers: sendSmsCode / sendSmsCaptcha.
     * <p>{@code user/captcha/send_sms}</p>
     */
    @Override
    public Observable<String> getPrizeCode(String mobile, String imgCaptcha, int type) {
        // Sent without login fields, since it runs during registration or login. The int type
        // widens to long and tells the server which flow the SMS belongs to.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=captcha&ac=send_sms&v=1.0.0")
                .addParam("mobile", mobile)
                .addParam("img_captcha", imgCaptcha)
                .addLongParam("type", type)
                .build(), String.class);
    }

    /**
     * 推荐关注的活跃用户。Caller: getActiveUsers.
     * <p>{@code user/attention/active_users}</p>
     */
    @Override
    public Observable<PagedList<UserInfo>> getItemRecordPage(int page) {
        // setPage carries the page index. The reply's items decode into UserInfo from this package
        // (com.belvivia.shanyi.api2), which is a different class from the account UserInfo
        // returned by getUserInfo.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=active_users&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, UserInfo.class);
    }

    /**
     * 我的用户码。Caller: fetchUserCode.
     * <p>{@code user/center/user_code}</p>
     */
    @Override
    public Observable<CodeInfo> getCodeInfo() {
        // A read-only request with login fields and nothing else; the reply is a single CodeInfo.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=center&ac=user_code&v=1.0.0")
                .withLogin()
                .build(), CodeInfo.class);
    }

    /**
     * 签到抽奖。Caller: drawSignInLuck.
     * <p>{@code user/check_in/luck_draw}</p>
     */
    @Override
    public Observable<SignInResult> getSignInStatus(int type) {
        // The int type is forwarded as a long. The reply is read as a SignInResult, not as the
        // SignInInfo that signing in returns.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=luck_draw&v=1.0.0")
                .withLogin()
                .addLongParam("type", type)
                .build(), SignInResult.class);
    }

    /**
     * 修改昵称。Caller: updateNickname.
     * <p>{@code user/info/set_nickname}</p>
     */
    @Override
    public Observable<String> getTextByName(String nickname) {
        // The nickname goes out as given; length or content checks, if any, are left to the caller
        // or the server.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=set_nickname&v=1.0.0")
                .withLogin()
                .addParam("nickname", nickname)
                .build(), String.class);
    }

    /**
     * 签到。Caller: signIn.
     * <p>{@code user/check_in/sign_in}</p>
     */
    @Override
    public Observable<SignInInfo> getAccountInfo() {
        // Same reply type as getAccountDetail, but this query is sign_in, so each call makes a
        // sign-in attempt rather than only reading the status.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=sign_in&v=1.0.0")
                .withLogin()
                .build(), SignInInfo.class);
    }

    /**
     * 登录后上报设备号。Callers: uploadDeviceInfo / uploadDeviceId.
     * <p>{@code user/info/device}</p>
     */
    @Override
    public Observable<String> getErrorMessage(String deviceId) {
        // Needs the login fields, so it belongs after a successful login. The reply is decoded as
        // a String the callers do not need to inspect.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=device&v=1.0.0")
                .withLogin()
                .addParam("device_id", deviceId)
                .build(), String.class);
    }

    /**
     * @ 用户时按关键字搜索用户。Caller: searchUsers(page, keyword, false).
     * <p>{@code user/attention/at_user_search}</p>
     */
    @Override
    public Observable<PagedList<TopicZanUser>> getTopicPage(int page, String keyword, boolean followOnly) {
        // followOnly becomes is_follow 1 or 0. The shown caller passes false, which searches all
        // users rather than only followed ones.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=at_user_search&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("keyword", keyword)
                .addLongParam("is_follow", followOnly ? 1 : 0)
                .build(), PagedList.class, TopicZanUser.class);
    }

    /**
     * 我的荣誉概览。Caller: getHonorData.
     * <p>{@code user/honor/honor_data}</p>
     */
    @Override
    public Observable<HonorData> getHonorDetail() {
        // One HonorData object; no page, so the overview arrives in a single reply.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=honor_data&v=1.0.0")
                .withLogin()
                .build(), HonorData.class);
    }

    /**
     * 佩戴(1)/取下(0)头像框。Callers: adornHeadFrame / wearHeadFrame(action, frameId).
     * <p>{@code user/honor/adorn_photo_frame}</p>
     */
    @Override
    public Observable<Object> submitAction(int adorn, int photoFrameId) {
        // Both ints widen to long. adorn is forwarded unchecked, so a value other than 1 or 0
        // still reaches the server. The reply decodes as Object because callers use only success
        // or failure.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=adorn_photo_frame&v=1.0.0")
                .withLogin()
                .addLongParam("adorn", adorn)
                .addLongParam("photo_frame_id", photoFrameId)
                .build(), Object.class);
    }

    /**
     * 我关注的用户（带本地版本号）。Callers: getAttentionList / loadAttentionUsers.
     * <p>{@code user/attention/my_attention}</p>
     */
    @Override
    public Observable<PagedList<UserInfo>> getPageByKey(String version) {
        // There is no page parameter. The local version string lets the server compare against
        // what the client already holds, and it is sent as given, null included.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=my_attention&v=1.0.0")
                .withLogin()
                .addParam("version", version)
                .build(), PagedList.class, UserInfo.class);
    }

    /**
     * “我的”页信息。Caller: fetchCenterInfo.
     * <p>{@code user/center/center_info}</p>
     */
    @Override
    public Observable<CenterInfo> getUserCenter() {
        // A single CenterInfo built from the signed-in user's login fields.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=center&ac=center_info&v=1.0.0")
                .withLogin()
                .build(), CenterInfo.class);
    }

    /**
     * 校验青少年模式密码。Callers: verifyChildPassword / checkChildPassword.
     * <p>{@code user/child/check_password}</p>
     */
    @Override
    public Observable<Object> submitAnswer(String password) {
        // The password is sent as plain form data here; the result decodes as Object, so only
        // success or error matters.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=child&ac=check_password&v=1.0.0")
                .withLogin()
                .addParam("password", password)
                .build(), Object.class);
    }

    /**
     * 每日任务。
     * <p>{@code user/task/daily_task}</p>
     */
    @Override
    public Observable<DailyTaskInfo> getDailyTasks() {
        // Only the login fields go with this request; the reply decodes into DailyTaskInfo.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=task&ac=daily_task&v=1.0.0")
                .withLogin()
                .build(), DailyTaskInfo.class);
    }

    /**
     * 校验短信验证码。Caller: checkSmsCaptcha.
     * <p>{@code user/captcha/check_sms}</p>
     */
    @Override
    public Observable<RegisterResult> sendCaptchaCode(String mobile, String code, int type) {
        // No login fields. The RegisterResult it returns is what registerByCaptcha and
        // getTokenForCaptcha later read mobile, mobile_code and certificate from, so this step
        // comes first in those flows.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=captcha&ac=check_sms&v=1.0.0")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addLongParam("type", type)
                .build(), RegisterResult.class);
    }

    /**
     * 签到信息（不签到）。Caller: getSignInInfo.
     * <p>{@code user/check_in/sign_info}</p>
     */
    @Override
    public Observable<SignInInfo> getAccountDetail() {
        // Same SignInInfo shape as getAccountInfo, but through the sign_info action, which carries
        // no sign-in side effect.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=sign_info&v=1.0.0")
                .withLogin()
                .build(), SignInInfo.class);
    }

    /**
     * 签到奖励记录。
     * <p>{@code user/check_in/reward_record}</p>
     */
    @Override
    public Observable<PagedList<RewardRecordEntry>> getRewardRecords(int page) {
        // Paged by setPage; each item decodes into RewardRecordEntry through the separate element
        // class.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=reward_record&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, RewardRecordEntry.class);
    }

    /**
     * 徽章列表（按分类）。Caller: getUserBadges(mode).
     * <p>{@code user/honor/badge_list}</p>
     */
    @Override
    public Observable<PagedList<Badge>> getBadgePage(int type) {
        // type selects the category and widens to long. No setPage, so all badges of that type
        // come in one reply.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=badge_list&v=1.0.0")
                .withLogin()
                .addLongParam("type", type)
                .build(), PagedList.class, Badge.class);
    }

    /**
     * 开启青少年模式。Caller: openChildMode.
     * <p>{@code user/child/open}</p>
     */
    @Override
    public Observable<Object> postData(String password) {
        // Each of the open, close, check and update child-mode calls takes exactly one password
        // parameter, and here it becomes the mode's password.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=child&ac=open&v=1.0.0")
                .withLogin()
                .addParam("password", password)
                .build(), Object.class);
    }

    /**
     * 签到日历（补签信息）。Caller: getSupplementInfo.
     * <p>{@code user/check_in/calendar}</p>
     */
    @Override
    public Observable<CalendarInfo> getCalendarByTime(long time) {
        // time is a long passed without conversion; the reply describes the calendar around that
        // moment, including the supplement information.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=calendar&v=1.0.0")
                .withLogin()
                .addLongParam("time", time)
                .build(), CalendarInfo.class);
    }

    /**
     * 等级记录（按类型）。
     * <p>{@code user/level/record_list}</p>
     */
    @Override
    public Observable<PagedList<RecordEntry>> getLevelRecords(int page, int type) {
        // Decodes into RecordEntry, which declares no fields, so each item only counts as an entry
        // and carries no data.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=level&ac=record_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("type", type)
                .build(), PagedList.class, RecordEntry.class);
    }

    /**
     * 经验记录。Caller: getExperienceRecords.
     * <p>{@code user/level/exp_record}</p>
     */
    @Override
    public Observable<PagedList<ExperienceRecord>> getLevelRecordPage(int page) {
        // Paged list of ExperienceRecord; only setPage and the login fields are sent.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=level&ac=exp_record&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, ExperienceRecord.class);
    }

    /**
     * 星星兑换信息。
     * <p>{@code user/exchange/exchange_info}</p>
     */
    @Override
    public Observable<ExchangeInfo> getExchangeInfo() {
        // Read-only companion of getExchangeResult; it sends nothing beyond the login fields.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=exchange&ac=exchange_info&v=1.0.0")
                .withLogin()
                .build(), ExchangeInfo.class);
    }

    /**
     * 领取新人任务奖励。Caller: receiveTaskReward.
     * <p>{@code user/newbie/receive_task_reward}</p>
     */
    @Override
    public Observable<Object> postDelete(int taskId) {
        // Despite the name, the query is receive_task_reward; taskId widens from int and the reply
        // decodes as Object.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=newbie&ac=receive_task_reward&v=1.0.0")
                .withLogin()
                .addLongParam("task_id", taskId)
                .build(), Object.class);
    }

    /**
     * 我的预约。Caller: getAppointmentList.
     * <p>{@code user/appointment/appointment_list}</p>
     */
    @Override
    public Observable<PagedList<Appointment>> getAppointments(int page) {
        // Paged by setPage; each item decodes into Appointment.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=appointment&ac=appointment_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, Appointment.class);
    }

    /**
     * 实名认证：姓名、身份证号。Caller: certify.
     * <p>{@code user/certification/certify}</p>
     */
    @Override
    public Observable<RegisterResult> sendCaptchaSms(String realName, String idCard) {
        // The user is already signed in here, unlike sendCaptcha, which certifies before login
        // using token and username instead of the login fields.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=certification&ac=certify&v=1.0.0")
                .withLogin()
                .addParam("real_name", realName)
                .addParam("id_card", idCard)
                .build(), RegisterResult.class);
    }

    /**
     * 签到排行。Caller: getRankList(type, page).
     * <p>{@code user/check_in/rank_list}</p>
     */
    @Override
    public Observable<PagedList<SignInRankItem>> getAccountRecords(int page, int type) {
        // page and type are both sent; type selects which ranking and widens to long.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=rank_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("type", type)
                .build(), PagedList.class, SignInRankItem.class);
    }

    /**
     * 补签某天（秒）。Caller: supplementSignIn.
     * <p>{@code user/check_in/supplement}</p>
     */
    @Override
    public Observable<SignInInfo> supplementSignIn(long time) {
        // The long time marks the day to re-sign; the reply is a fresh SignInInfo so the caller
        // can refresh the calendar state.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=supplement&v=1.0.0")
                .withLogin()
                .addLongParam("time", time)
                .build(), SignInInfo.class);
    }

    /**
     * 修改密码：旧密码、新密码、确认。Caller: changePassword.
     * <p>{@code user/account/change_password}</p>
     */
    @Override
    public Observable<String> getVerifyToken(String oldPassword, String password, String passwordConfirm) {
        // All three password fields are forwarded unchanged; any check that password equals
        // passwordConfirm happens elsewhere.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=change_password&v=1.0.0")
                .withLogin()
                .addParam("old_password", oldPassword)
                .addParam("password", password)
                .addParam("password_confirm", passwordConfirm)
                .build(), String.class);
    }

    /**
     * 签到提醒开(1)/关(0)。Caller: setSignInRemind.
     * <p>{@code user/check_in/remind}</p>
     */
    @Override
    public Observable<String> getStringByPosition(int status) {
        // status is sent as a long without checks; the shown values are 1 to enable and 0 to
        // disable.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=remind&v=1.0.0")
                .withLogin()
                .addLongParam("status", status)
                .build(), String.class);
    }

    /**
     * 互动消息（评论、点赞等）。Caller: loadMessages.
     * <p>{@code user/message/interaction_list}</p>
     */
    @Override
    public Observable<HomePagedList<Interaction>> getInteractionList(int page, int type) {
        // Decodes into HomePagedList rather than PagedList, so callers get that container's extra
        // fields; type selects the message category.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=interaction_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("type", type)
                .build(), HomePagedList.class, Interaction.class);
    }

    /**
     * 各类消息数。Caller: fetchMessageCounts.
     * <p>{@code user/message/count}</p>
     */
    @Override
    public Observable<MessageCounter> getMessageCount() {
        // Only the login fields; the counts come back in one MessageCounter.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=count&v=1.0.0")
                .withLogin()
                .build(), MessageCounter.class);
    }

    /**
     * 充值/消费记录。Caller: getPayRecords.
     * <p>{@code user/account/pay_record}</p>
     */
    @Override
    public Observable<PagedList<PayRecord>> getRecords(int page, int type) {
        // type selects recharge or spending records and widens to long; paged by setPage.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=pay_record&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("type", type)
                .build(), PagedList.class, PayRecord.class);
    }

    /**
     * 某用户的关注列表。Caller: getFollows(page, uid).
     * <p>{@code user/attention/follow_list}</p>
     */
    @Override
    public Observable<PagedList<UserInfo>> getPageByTag(int page, String uid) {
        // uid is the string id of the user whose follows are listed, not the signed-in user, so
        // any profile can be browsed.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=follow_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("uid", uid)
                .build(), PagedList.class, UserInfo.class);
    }

    /**
     * 领取月签到累计奖励。Caller: receiveMonthlyBonus.
     * <p>{@code user/check_in/monthly_bonus}</p>
     */
    @Override
    public Observable<SignInNextBonus> getSignInDetail(int day) {
        // day widens from int and names which cumulative bonus to claim; the reply describes the
        // next bonus.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=monthly_bonus&v=1.0.0")
                .withLogin()
                .addLongParam("day", day)
                .build(), SignInNextBonus.class);
    }

    /**
     * 新人福利详情。Caller: getNewbieRewardDetail.
     * <p>{@code user/newbie/newbie_reward}</p>
     */
    @Override
    public Observable<NewbieReward> getNewbieInfo() {
        // A single NewbieReward, with no parameters besides the login fields.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=newbie&ac=newbie_reward&v=1.0.0")
                .withLogin()
                .build(), NewbieReward.class);
    }

    /**
     * 第三方登录。The query names m=app&ac=thirdlogin first: BaseRepository accepts status 302 on such a URL (unbound account).
     * <p>{@code app/login/thirdlogin}</p>
     */
    @Override
    public Observable<LoginResponse> loginWithRequest(OauthCredential credential) {
        // Sends no login fields, because this call creates the session. credential is dereferenced
        // five times with no null check, so a null credential throws NullPointerException while
        // the request is built.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=app&ac=thirdlogin&op=login&v=1.0.0")
                .addParam("platform", credential.getPlatform())
                .addParam("open_id", credential.getUserId())
                .addParam("access_token", credential.getAccessToken())
                .addParam("nickname", credential.getNickname())
                .addParam("avatar", credential.getAvatarUrl())
                .build(), LoginResponse.class);
    }

    /**
     * 等级特权列表。Caller: getLevelPrivileges(page).
     * <p>{@code user/level/privilege_list}</p>
     */
    @Override
    public Observable<PagedList<PrivilegeLevel>> getPrivileges(int page) {
        // Paged by setPage; each item decodes into PrivilegeLevel.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=level&ac=privilege_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, PrivilegeLevel.class);
    }

    /**
     * 兴趣标签。Caller: getInterests(page, totalCount).
     * <p>{@code user/interest/interest_list}</p>
     */
    @Override
    public Observable<PagedList<InterestItem>> getInterestList(int page, int total) {
        // The only paged call here without withLogin, so it works before the user has signed in.
        // total widens to long and goes out next to the page.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=interest&ac=interest_list&v=1.0.0")
                .setPage(page)
                .addLongParam("total", total)
                .build(), PagedList.class, InterestItem.class);
    }

    /**
     * 检查账号（是否需要图形验证码）。Callers: checkAccount / checkMobile.
     * <p>{@code user/login/check_account}</p>
     */
    @Override
    public Observable<CaptchaInfo> getLoginToken(String account) {
        // No login fields. The CaptchaInfo reply tells the caller whether loginByPassword must
        // carry an image captcha for this account.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=login&ac=check_account&v=1.0.0")
                .addParam("account", account)
                .build(), CaptchaInfo.class);
    }

    /**
     * 修改青少年模式密码。Caller: updateChildPassword.
     * <p>{@code user/child/update_password}</p>
     */
    @Override
    public Observable<Object> submitRequest(String password) {
        // Shares the single password parameter with the open, close and check calls; here it is
        // the new password.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=child&ac=update_password&v=1.0.0")
                .withLogin()
                .addParam("password", password)
                .build(), Object.class);
    }

    /**
     * 我的邀请码。Caller: getInviteCode.
     * <p>{@code user/invite/invite_code}</p>
     */
    @Override
    public Observable<CodeInfo> getBadgeInfo() {
        // Same CodeInfo type as getCodeInfo, but the query is invite/invite_code, so the two
        // replies come from different actions.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=invite&ac=invite_code&v=1.0.0")
                .withLogin()
                .build(), CodeInfo.class);
    }

    /**
     * 我的优惠券（按状态）。Caller: getCoupons(page, status).
     * <p>{@code user/coupon/my_coupon}</p>
     */
    @Override
    public Observable<PagedList<Coupon>> getCouponPage(int page, int status) {
        // status widens to long and filters the coupons; paged by setPage.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=coupon&ac=my_coupon&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("status", status)
                .build(), PagedList.class, Coupon.class);
    }

    /**
     * 绑定手机：发送短信验证码。Caller: sendBindSmsCaptcha.
     * <p>{@code user/captcha/bind_sms}</p>
     */
    @Override
    public Observable<Object> submitForm(String mobile, String imgCaptcha, String deviceId, String channel, String sign) {
        // Sent without login fields. deviceId, channel and sign are passed through as given; this
        // method neither computes nor checks the sign.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=captcha&ac=bind_sms&v=1.0.0")
                .addParam("mobile", mobile)
                .addParam("img_captcha", imgCaptcha)
                .addParam("device_id", deviceId)
                .addParam("channel", channel)
                .addParam("sign", sign)
                .build(), Object.class);
    }

    /**
     * 兴趣标签ID（逗号分隔）。Caller: updateInterest.
     * <p>{@code user/info/set_interest}</p>
     */
    @Override
    public Observable<String> getTokenByName(String interest) {
        // interest is one comma-separated string of ids, built by the caller; an empty string is
        // sent as is.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=set_interest&v=1.0.0")
                .withLogin()
                .addParam("interest", interest)
                .build(), String.class);
    }

    /**
     * 关注用户。Callers: follow / attention.
     * <p>{@code user/attention/follow}</p>
     */
    @Override
    public Observable<AttentionResult> getAttentionItem(String uid) {
        // The target goes out as follow_uid; getAttentionByName sends the same parameter to the
        // unfollow action.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=follow&v=1.0.0")
                .withLogin()
                .addParam("follow_uid", uid)
                .build(), AttentionResult.class);
    }

    /**
     * 用户主页。Caller: getHomepage(uid, name, type).
     * <p>{@code user/home/homepage}</p>
     */
    @Override
    public Observable<UserProfile> getHomeFeed(String uid, String nickname, int type) {
        // The uid is sent as home_uid, together with nickname and type; any of them may be used to
        // find the page.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=home&ac=homepage&v=1.0.0")
                .withLogin()
                .addParam("home_uid", uid)
                .addParam("nickname", nickname)
                .addLongParam("type", type)
                .build(), UserProfile.class);
    }

    /**
     * 关闭青少年模式。Caller: closeChildMode.
     * <p>{@code user/child/close}</p>
     */
    @Override
    public Observable<Object> postRequest(String password) {
        // Closing child mode takes the same single password parameter as opening it.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=child&ac=close&v=1.0.0")
                .withLogin()
                .addParam("password", password)
                .build(), Object.class);
    }

    /**
     * 作品荣誉。Caller: getGameHonors.
     * <p>{@code user/honor/game_honor_list}</p>
     */
    @Override
    public Observable<PagedList<GameHonor>> getHonorPage(int page) {
        // Paged by setPage; each item decodes into GameHonor.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=game_honor_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, GameHonor.class);
    }

    /**
     * 按昵称搜索用户。Caller: searchUsers(keyword, page).
     * <p>{@code user/attention/search_user}</p>
     */
    @Override
    public Observable<PagedList<UserInfo>> getTagPage(String keyword, int page) {
        // keyword is added before the page; the parameters are named, so their order does not
        // affect what the server receives.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=search_user&v=1.0.0")
                .withLogin()
                .addParam("keyword", keyword)
                .setPage(page)
                .build(), PagedList.class, UserInfo.class);
    }

    /**
     * 上传头像（本地图片路径）。Caller: uploadAvatar.
     * <p>{@code user/info/upload_avatar}</p>
     */
    @Override
    public Observable<UserInfo> getItemDetail(String avatarPath) {
        // The only call here that uses addPair instead of addParam; avatarPath is the local image
        // path, and the reply is the updated api2 UserInfo.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=upload_avatar&v=1.0.0")
                .withLogin()
                .addPair("avatar", avatarPath)
                .build(), UserInfo.class);
    }

    /**
     * 头像框荣誉页。Caller: getHeadFrameHonor.
     * <p>{@code user/honor/head_frame}</p>
     */
    @Override
    public Observable<HeadFrameData> getHonorInfo() {
        // A single HeadFrameData; getHonorList fetches only the frame list.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=head_frame&v=1.0.0")
                .withLogin()
                .build(), HeadFrameData.class);
    }

    /**
     * 某用户的粉丝列表。Caller: getFans(page, uid).
     * <p>{@code user/attention/fans_list}</p>
     */
    @Override
    public Observable<PagedList<UserInfo>> getSearchPage(int page, String uid) {
        // Mirrors getPageByTag, but through fans_list: uid names whose fans to list, paged by
        // setPage.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=fans_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("uid", uid)
                .build(), PagedList.class, UserInfo.class);
    }

    /**
     * 设置密码。Caller: setPassword.
     * <p>{@code user/account/set_password}</p>
     */
    @Override
    public Observable<RegisterResult> sendCaptchaByPhone(String password) {
        // Carries the login fields but no old password, unlike getVerifyToken; the reply decodes
        // into RegisterResult.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=set_password&v=1.0.0")
                .withLogin()
                .addParam("password", password)
                .build(), RegisterResult.class);
    }

    /**
     * 消息列表（按类型）。
     * <p>{@code user/message/message_list}</p>
     */
    @Override
    public Observable<HomePagedList<MessageEntity>> getMessageList(int page, int type) {
        // Uses the HomePagedList container like the other message lists; type selects the
        // category.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=message_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("type", type)
                .build(), HomePagedList.class, MessageEntity.class);
    }

    /**
     * 补签记录。
     * <p>{@code user/check_in/supplement_record}</p>
     */
    @Override
    public Observable<PagedList<SupplementRecordEntry>> getSupplementRecords() {
        // No page parameter, so all supplement records come in one reply.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=supplement_record&v=1.0.0")
                .withLogin()
                .build(), PagedList.class, SupplementRecordEntry.class);
    }

    /**
     * 填写邀请码。Caller: bindInviteCode.
     * <p>{@code user/invite/bind_code}</p>
     */
    @Override
    public Observable<RegisterResult> bindInviteCode(String inviteCode) {
        // The argument is sent under the name code; the reply reuses RegisterResult.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=invite&ac=bind_code&v=1.0.0")
                .withLogin()
                .addParam("code", inviteCode)
                .build(), RegisterResult.class);
    }

    /**
     * 上次访问后的新访客数。Caller: fetchLastVisitCount.
     * <p>{@code user/message/visit_count}</p>
     */
    @Override
    public Observable<MessageDetail> getMessageDetail(String lastTime) {
        // lastTime is a string forwarded as given; the server counts visitors after that moment.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=visit_count&v=1.0.0")
                .withLogin()
                .addParam("last_time", lastTime)
                .build(), MessageDetail.class);
    }

    /**
     * 用授权码/令牌换取第三方登录凭据。Caller: thirdLogin(isCode, grantToken).
     * <p>{@code user/login/grant_token}</p>
     */
    @Override
    public Observable<OauthCredential> getSession(boolean isCode, String grantToken) {
        // No login fields. isCode becomes is_code 1 or 0 and tells the server whether grantToken
        // is an authorization code or a token; the returned OauthCredential is what
        // loginWithRequest expects.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=login&ac=grant_token&v=1.0.0")
                .addLongParam("is_code", isCode ? 1 : 0)
                .addParam("grant_token", grantToken)
                .build(), OauthCredential.class);
    }

    /**
     * 绑定手机并登录。Caller: bindMobile.
     * <p>{@code user/login/bind_mobile}</p>
     */
    @Override
    public Observable<LoginResponse> loginByToken(String mobile, String code, String deviceId, String channel, String sign) {
        // Same deviceId, channel and sign fields as submitForm, which sends the SMS that code
        // comes from, so that call comes first.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=login&ac=bind_mobile&v=1.0.0")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("device_id", deviceId)
                .addParam("channel", channel)
                .addParam("sign", sign)
                .build(), LoginResponse.class);
    }

    /**
     * 邀请状态。Caller: getInviteStatus.
     * <p>{@code user/invite/invite_status}</p>
     */
    @Override
    public Observable<InviteStatusResult> getInviteInfo() {
        // A single InviteStatusResult, with only the login fields.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=invite&ac=invite_status&v=1.0.0")
                .withLogin()
                .build(), InviteStatusResult.class);
    }

    /**
     * 作品成就（用户ID）。Caller: getGameAchievements.
     * <p>{@code user/honor/achievement_list}</p>
     */
    @Override
    public Observable<PagedList<GameAchieveModel>> getAchievementList(int page, int uid) {
        // Unlike the string uids of the attention calls, uid is an int here and widens to long.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=achievement_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addLongParam("uid", uid)
                .build(), PagedList.class, GameAchieveModel.class);
    }

    /**
     * 我的账户（闪币、星星）。Callers: fetchMyAccount / getMyAccount / getAccountInfo / loadMyAccount.
     * <p>{@code user/account/my_account}</p>
     */
    @Override
    public Observable<MyAccountInfo> getMyAccountInfo() {
        // Only the login fields; the account figures come back in one MyAccountInfo.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=my_account&v=1.0.0")
                .withLogin()
                .build(), MyAccountInfo.class);
    }

    /**
     * 交易记录。
     * <p>{@code user/account/trading_record}</p>
     */
    @Override
    public Observable<PagedList<TradingRecord>> getTradingRecords(int page) {
        // Paged by setPage; each item decodes into TradingRecord.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=trading_record&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, TradingRecord.class);
    }

    /**
     * 领取新人奖励。Caller: receiveNewUserReward.
     * <p>{@code user/newbie/receive_new_user_reward}</p>
     */
    @Override
    public Observable<RewardBonus> getRewardItem(int type) {
        // type widens to long and selects which newcomer reward to claim; the reply is a
        // RewardBonus.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=newbie&ac=receive_new_user_reward&v=1.0.0")
                .withLogin()
                .addLongParam("type", type)
                .build(), RewardBonus.class);
    }

    /**
     * 我的会员卡。Caller: fetchVipCard.
     * <p>{@code user/center/vip_card}</p>
     */
    @Override
    public Observable<VipCardData> getVipInfo() {
        // Only the login fields; the reply is a single VipCardData.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=center&ac=vip_card&v=1.0.0")
                .withLogin()
                .build(), VipCardData.class);
    }

    /**
     * 图形验证码。Callers: fetchCaptcha / getCaptcha / getImgCaptcha.
     * <p>{@code user/captcha/img_captcha}</p>
     */
    @Override
    public Observable<CaptchaInfo> getLoginInfo() {
        // Takes no arguments and sends no login fields, so it can be fetched before any account is
        // known.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=captcha&ac=img_captcha&v=1.0.0")
                .build(), CaptchaInfo.class);
    }

    /**
     * 登录前实名认证。Caller: certifyAfterLogin.
     * <p>{@code user/certification/certify_login}</p>
     */
    @Override
    public Observable<RegisterResult> sendCaptcha(String realName, String idCard, String token, String username) {
        // Instead of the login fields it sends token and username, which come from the caller, so
        // certification can happen before a session exists.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=certification&ac=certify_login&v=1.0.0")
                .addParam("real_name", realName)
                .addParam("id_card", idCard)
                .addParam("token", token)
                .addParam("username", username)
                .build(), RegisterResult.class);
    }

    /**
     * 兑换星星。Caller: exchangeStar.
     * <p>{@code user/exchange/exchange_star}</p>
     */
    @Override
    public Observable<ExchangeResult> getExchangeResult() {
        // Sends no amount or item: only the login fields go with the exchange request.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=exchange&ac=exchange_star&v=1.0.0")
                .withLogin()
                .build(), ExchangeResult.class);
    }

    /**
     * 换下佩戴中的徽章、换上另一枚：佩戴中的徽章ID、新徽章ID、位置。Caller: replaceBadge.
     * <p>{@code user/honor/replace_badge}</p>
     */
    @Override
    public Observable<String> getRemoteText(String badgeId, String newBadgeId, int seatType) {
        // Both badge ids are strings; seatType widens to long and names the position the swap
        // applies to.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=replace_badge&v=1.0.0")
                .withLogin()
                .addParam("badge_id", badgeId)
                .addParam("new_badge_id", newBadgeId)
                .addLongParam("seat_type", seatType)
                .build(), String.class);
    }

    /**
     * 我已获得的徽章。Callers: getMyBadges.
     * <p>{@code user/honor/my_badges}</p>
     */
    @Override
    public Observable<PagedList<Badge>> getOwnedBadges() {
        // No page parameter, so all owned badges come in one PagedList.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=my_badges&v=1.0.0")
                .withLogin()
                .build(), PagedList.class, Badge.class);
    }

    /**
     * 领取新人成长奖励。Caller: claimNewbieBonus.
     * <p>{@code user/newbie/receive_grow_bonus}</p>
     */
    @Override
    public Observable<Object> postRemove(int bonusId) {
        // bonusId widens to long; the reply decodes as Object, so only success or error is used.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=newbie&ac=receive_grow_bonus&v=1.0.0")
                .withLogin()
                .addLongParam("bonus_id", bonusId)
                .build(), Object.class);
    }

    /**
     * 找回密码：新密码 + 短信验证结果。Caller: resetPassword.
     * <p>{@code user/account/reset_password}</p>
     */
    @Override
    public Observable<String> getTokenForCaptcha(String password, RegisterResult captcha) {
        // Has the same null guard as registerByCaptcha: a null captcha sends empty mobile,
        // mobile_code and certificate. It needs no login, since the password has been forgotten.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=reset_password&v=1.0.0")
                .addParam("password", password)
                .addParam("mobile", captcha == null ? "" : captcha.getMobile())
                .addParam("mobile_code", captcha == null ? "" : captcha.getMobileCode())
                .addParam("certificate", captcha == null ? "" : captcha.getCertificate())
                .build(), String.class);
    }

    /**
     * 等级信息。Caller: getLevelData.
     * <p>{@code user/level/level_info}</p>
     */
    @Override
    public Observable<LevelData> getLevelInfo() {
        // A single LevelData; only the login fields are sent.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=level&ac=level_info&v=1.0.0")
                .withLogin()
                .build(), LevelData.class);
    }

    /**
     * 手机号登录（密码或短信验证码）。Caller: phoneLogin.
     * <p>{@code user/login/phone_login}</p>
     */
    @Override
    public Observable<LoginResponse> loginByCode(String mobile, String code, String captcha) {
        // No login fields. code and captcha are both forwarded as given; a null one is left to the
        // builder's handling.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=login&ac=phone_login&v=1.0.0")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("captcha", captcha)
                .build(), LoginResponse.class);
    }

    /**
     * 领取闪币礼包。Caller: receiveCoinGift.
     * <p>{@code user/account/receive_coin_gift}</p>
     */
    @Override
    public Observable<MyAccountInfo.ZcoinTip> getAccountBindInfo(int type) {
        // Decodes into the nested MyAccountInfo.ZcoinTip rather than the whole account; type
        // widens to long.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=receive_coin_gift&v=1.0.0")
                .withLogin()
                .addLongParam("type", type)
                .build(), MyAccountInfo.ZcoinTip.class);
    }

    /**
     * 系统通知（安装时间之后）。Caller: loadSystemNotifications.
     * <p>{@code user/message/system_notice}</p>
     */
    @Override
    public Observable<HomePagedList<MessageEntity>> getMessagePage(int page, String installTime) {
        // installTime is a string; the server returns only notices after it. The reply uses
        // HomePagedList like the other message lists.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=system_notice&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("install_time", installTime)
                .build(), HomePagedList.class, MessageEntity.class);
    }

    /**
     * 等级排行。
     * <p>{@code user/level/ranking}</p>
     */
    @Override
    public Observable<PagedList<RecordEntry>> getLevelRanking(int page) {
        // Decodes into the fieldless RecordEntry, just as getLevelRecords does.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=level&ac=ranking&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, RecordEntry.class);
    }

    /**
     * 领取优惠券。Caller: receiveCoupon.
     * <p>{@code user/coupon/receive_coupon}</p>
     */
    @Override
    public Observable<String> getStringCode(int couponId) {
        // couponId widens to long; the reply is decoded as a plain String.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=coupon&ac=receive_coupon&v=1.0.0")
                .withLogin()
                .addLongParam("coupon_id", couponId)
                .build(), String.class);
    }

    /**
     * 待处理数。Caller: fetchPendingCounts.
     * <p>{@code user/message/pending_count}</p>
     */
    @Override
    public Observable<MessageDetail> getMessageStatus() {
        // Shares the MessageDetail reply type with getMessageDetail but sends no time, only the
        // login fields.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=pending_count&v=1.0.0")
                .withLogin()
                .build(), MessageDetail.class);
    }

    /**
     * 取消关注。Caller: unfollow.
     * <p>{@code user/attention/unfollow}</p>
     */
    @Override
    public Observable<AttentionResult> getAttentionByName(String uid) {
        // Same follow_uid parameter and AttentionResult reply as getAttentionItem; only the
        // action, unfollow, differs.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=attention&ac=unfollow&v=1.0.0")
                .withLogin()
                .addParam("follow_uid", uid)
                .build(), AttentionResult.class);
    }

    /**
     * 消息设置。
     * <p>{@code user/message/settings}</p>
     */
    @Override
    public Observable<MessageSettings> getMessageSettings() {
        // Only the login fields; the reply is a single MessageSettings.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=message&ac=settings&v=1.0.0")
                .withLogin()
                .build(), MessageSettings.class);
    }

    /**
     * 领券中心（页码）。Caller: getCoupons(page).
     * <p>{@code user/coupon/coupon_center}</p>
     */
    @Override
    public Observable<PagedList<Coupon>> getCouponsByStatus(int page) {
        // Despite the name, no status is sent; only the page goes to the coupon center action.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=coupon&ac=coupon_center&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, Coupon.class);
    }

    /**
     * 优惠券数量。Caller: getCouponCount.
     * <p>{@code user/coupon/coupon_count}</p>
     */
    @Override
    public Observable<MyCouponCount> getCouponSummary() {
        // A single MyCouponCount; no page or status.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=coupon&ac=coupon_count&v=1.0.0")
                .withLogin()
                .build(), MyCouponCount.class);
    }

    /**
     * 最新版本（与 IndexService.loadVersionInfo 同一接口）。
     * <p>{@code index/index/version}</p>
     */
    @Override
    public Observable<VersionInfo> getAppVersion() {
        // The only query here with m=index rather than m=user or m=app; it sends no login fields,
        // so it works while signed out.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=version&v=1.0.0")
                .build(), VersionInfo.class);
    }

    /**
     * 徽章获得记录。Caller: getBadgeRecords.
     * <p>{@code user/honor/badge_record}</p>
     */
    @Override
    public Observable<BadgeListResponse> getBadgeFragmentInfo(String badgeId) {
        // badgeId is a string, forwarded as given; the reply is the same BadgeListResponse that
        // receiveBadge returns.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=badge_record&v=1.0.0")
                .withLogin()
                .addParam("badge_id", badgeId)
                .build(), BadgeListResponse.class);
    }

    /**
     * 修改个人简介。Caller: updateIntroduction.
     * <p>{@code user/info/set_introduction}</p>
     */
    @Override
    public Observable<String> getStringByKey(String introduction) {
        // The introduction text is forwarded as given; the server reply is read as a String.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=set_introduction&v=1.0.0")
                .withLogin()
                .addParam("introduction", introduction)
                .build(), String.class);
    }

    /**
     * 当前用户资料。Callers: fetchUserInfo / getUserInfo.
     * <p>{@code user/info/user_info}</p>
     */
    @Override
    public Observable<com.belvivia.shanyi.account.UserInfo> getUserInfo() {
        // Fully qualified because an unqualified UserInfo in this package means
        // com.belvivia.shanyi.api2.UserInfo, the list-item type used by the attention calls.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=info&ac=user_info&v=1.0.0")
                .withLogin()
                .build(), com.belvivia.shanyi.account.UserInfo.class);
    }

    /**
     * 领取徽章。
     * <p>{@code user/honor/receive_badge}</p>
     */
    @Override
    public Observable<BadgeListResponse> receiveBadge(String id) {
        // The id is sent as badge_id, the same name used by wearing and replacing badges.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=honor&ac=receive_badge&v=1.0.0")
                .withLogin()
                .addParam("badge_id", id)
                .build(), BadgeListResponse.class);
    }

    /**
     * 领取等级特权。
     * <p>{@code user/level/receive_privilege}</p>
     */
    @Override
    public Observable<String> receivePrivilege(String level) {
        // level is a string here even though it names a level, and it is sent as given.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=level&ac=receive_privilege&v=1.0.0")
                .withLogin()
                .addParam("level", level)
                .build(), String.class);
    }

    /**
     * 领取每周补签卡。
     * <p>{@code user/check_in/weekly_replenish_card}</p>
     */
    @Override
    public Observable<String> receiveWeeklyReplenishCard() {
        // No arguments; unlike getShareText, this uses the weekly_replenish_card action.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=check_in&ac=weekly_replenish_card&v=1.0.0")
                .withLogin()
                .build(), String.class);
    }

    /**
     * 闪币余额（网页付费时）。
     * <p>{@code user/account/shanbi_account}</p>
     */
    @Override
    public Observable<ShanbiAccount> getShanbiAccount() {
        // Only the login fields; the reply is a single ShanbiAccount.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=user&op=account&ac=shanbi_account&v=1.0.0")
                .withLogin()
                .build(), ShanbiAccount.class);
    }

    /**
     * 某作品的成就列表。Caller: getAchievements(gameId).
     * <p>{@code user/achievement/game_achievements}</p>
     */
    @Override
    public Observable<PagedList<AchieveBadge>> getAchievements(int gameId) {
        // gameId widens to long; there is no page, so all achievements of the work come at once,
        // decoded into AchieveBadge from this package.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=achievement&ac=game_achievements&v=1.0.0")
                .withLogin()
                .addLongParam("game_id", gameId)
                .build(), PagedList.class, AchieveBadge.class);
    }

    /**
     * 某作品中达到某名次的成就。Caller: getUserAchievements(gameId, rank).
     * <p>{@code user/achievement/rank_achievements}</p>
     */
    @Override
    public Observable<PagedList<AchieveBadge>> getUserAchievements(int gameId, int rank) {
        // Both ints widen to long. rank narrows the list of getAchievements to achievements tied
        // to that placing.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=user&op=achievement&ac=rank_achievements&v=1.0.0")
                .withLogin()
                .addLongParam("game_id", gameId)
                .addLongParam("rank", rank)
                .build(), PagedList.class, AchieveBadge.class);
    }
}
