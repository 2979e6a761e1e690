/*
 * Presenter for the personal center screen. It loads user info, balances, message counts, center
 * totals and the VIP card from the account service, then mirrors the results into AccountManager,
 * shared preferences, UiState and the view. The message badge is summed by a chain of three
 * requests (message counts, then pending status, then last-visit detail), and each step forwards a
 * running total, even when the request fails. The per-category counts are kept in CenterState's
 * static holders, so event handlers can zero one category and recompute the badge. Refreshes on
 * render are throttled by refreshLocked and a 30-minute user-info timer, and the open methods log
 * an analytics event and route.
 */
package com.belvivia.shanyi.feature.user.center;

import android.os.Handler;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.StickySubscriber;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountKeys;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.IntHolder;
import com.belvivia.shanyi.feature.app.UiState;
import com.belvivia.shanyi.feature.app.event.Placeholder;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.user.account.signin.SignInPlaceholder;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.exchange.ExchangeMinuteEvent;
import com.belvivia.shanyi.feature.user.level.LevelUpEvent;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeEvent;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;
import com.belvivia.shanyi.feature.user.myhonor.headframe.FrameSelectEvent;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class CenterPresenter extends
        PassivePresenter<CenterContract.CenterView, CenterState, PageView> implements
        CenterContract.Presenter, StickySubscriber {

    /**
     * 上次活动时间。
     */
    private long lastActiveTime;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, or 30 minutes. onRenderComplete compares this with the time
     * elapsed since lastActiveTime.
     */
    private long refreshInterval = 1000 * 60 * 30;
    /**
     * 是否登录了。
     */
    private boolean loginPending;

    /**
     * Starts true, so the first onRenderComplete does not repeat the requests onViewBound has just
     * sent. The runnable posted by refreshAllData clears it 20 s later.
     */
    private boolean refreshLocked = true;

    /**
     * The no-argument Handler uses the constructing thread's Looper, so the unlock runnables run
     * on that thread.
     */
    private Handler handler = new Handler();

    /**
     * The cached local user is applied first so the view has content at once. The network user
     * info follows, then the counts and center totals. Balances and the VIP card are not fetched
     * here; onRenderComplete fetches them.
     */
    @Override
    protected void onViewBound(boolean modelReady, boolean viewReady, boolean rendererReady) {
        super.onViewBound(modelReady, viewReady, rendererReady);
        refreshLocalUser();
        refreshUserInfo();
        refreshAllData();
    }

    /**
     * Does not set refreshLocked itself. It relies on the lock already being set, and only
     * schedules the release 20 × 1000 = 20,000 ms later.
     */
    private void refreshAllData() {
        refreshMessageCounts();
        refreshCenterInfo();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLocked = false;
            }
        }, 20 * 1000);
    }

    /**
     * 刷新用户信息。
     */
    private void refreshUserInfo() {
        // Stamped before the login check, so a logged-out call still restarts the 30-minute
        // window.
        lastActiveTime = System.currentTimeMillis();
        if (AccountManager.getInstance().isLoggedIn()) {
            AppServices.getAccountService().getUserInfo()
                    .subscribe(new ErrorHandlingObserver<UserInfo>() {
                        @Override
                        public void onNext(UserInfo info) {
                            // Each field is copied into AccountManager so other code, and
                            // onRenderComplete's later reads, see the fresh server values.
                            AccountManager.getInstance().setSignAuthor(info.isSignAuthor());
                            AccountManager.getInstance()
                                    .updateNicknameAvatarRole(info.getNickname(), info.getAvatar(),
                                            info.getRole());
                            AccountManager.getInstance().setSignInStatus(info.isCheckInAvailable());
                            AccountManager.getInstance().setUserLevel(info.getLevel());
                            AccountManager.getInstance().setGender(info.getSex());
                            AccountManager.getInstance()
                                    .setVipCard(info.isCardVip(), info.getCardLevel(),
                                            info.getCardValue());
                            AccountManager.getInstance().setAvatarFrame(info.getAvatarFrame());
                            AccountManager.getInstance().setNewbie(info.isNewbie());
                            AccountManager.getInstance().setBirthday(info.getBirthday());
                            AccountManager.getInstance().setHaveInterest(info.isHaveInterest());
                            AccountManager.getInstance().setIntroduction(info.getSign());
                            // Runs after the AccountManager updates, because applyUserInfo takes
                            // the login source from AccountManager's stored user.
                            applyUserInfo(info);
                            getView().setSignIn(!info.isCheckInAvailable());
                            // Login state is read again after the asynchronous response arrives,
                            // so a logout in the meantime leaves the main badge untouched.
                            if (AccountManager.getInstance().isLoggedIn()) {
                                if (info.isNewbie()) {
                                    int lastUid = SharedPrefs.getIntFromFile("shanyi_launch",
                                            "user_newbie_uid", 0);
                                    int failedUid = SharedPrefs.getIntFromFile("shanyi_launch",
                                            "user_newbie_uid_failed", 0);
                                    // Example: with lastUid 0 and failedUid 0, uid 42 shows the
                                    // badge. With lastUid 17, uid 42 hides it. With failedUid 42,
                                    // it is hidden whatever lastUid holds.
                                    boolean show = (lastUid == 0 || info.getUid() == lastUid) &&
                                            (info.getUid() != failedUid);
                                    getView().setMainBadge(show);
                                } else {
                                    getView().setMainBadge(false);
                                }
                            }
                            super.onNext(info);
                        }
                    });
        }
    }

    /**
     * 获取账户信息
     */
    private void refreshAccount() {
        // A logged-out user gets zero balances with no request.
        if (AccountManager.getInstance().isLoggedIn()) {
            AppServices.getAccountService().getMyAccountInfo()
                    .subscribe(new ErrorHandlingObserver<MyAccountInfo>() {
                        @Override
                        protected void onApiError(CodedException exception) {
                            super.onApiError(exception);
                        }

                        @Override
                        public void onNext(MyAccountInfo accountInfo) {
                            getView().setAmount(accountInfo.getPaymentAvailable(), accountInfo.getGameCoinAvailable());
                        }
                    });
        } else {
            getView().setAmount(0, 0);
        }
    }

    /**
     * 更新中心信息。
     */
    private void refreshCenterInfo() {
        AccountManager accountManager = AccountManager.getInstance();
        // When logged out, the creator links and fuli are blanked with empty strings and the
        // UiState locked and hidden flags are released. No request is made.
        if (accountManager == null || !accountManager.isLoggedIn()) {
            getView().setCreateLite("");
            getView().setCreateMini("");
            getView().setFuLi("");
            UiState.getInstance().setLocked(false);
            UiState.getInstance().setHidden(false);
            return;
        }
        AppServices.getAccountService().getUserCenter()
                .subscribe(new ErrorHandlingObserver<CenterInfo>() {
                    @Override
                    public void onNext(CenterInfo info) {
                        SharedPrefs.putBoolean2("key_account_cancel_control", info.isAccountCancel());
                        SharedPrefs.putInt2(Constants.EXTRA_OFFICIAL_DESC, info.getFollowTotal());
                        AccountManager.getInstance().setState(info.getTopicTotal());
                        EventBus2.post(new Placeholder());
                        getView().setCollectionCount(info.getCollectionTotal());
                        getView().setAttentionCount(info.getFollowTotal());
                        getView().setCommentCount(info.getCommentTotal());
                        getView().setCircleCount(info.getQzTotal());
                        getView().setTopicCount(info.getTopicTotal());
                        getView().setHonorCount(info.getWaitReceiveBadge());
                        getView().setFuLi(info.getFuli());
                        getView().setCreateLite(info.getQdMakerUri());
                        getView().setCreateMini(info.getMakerUri());
                        getView().setStarCount(info.getTimeExchangeStar());
                        // Example: 0 stars stores false and 3 stores true. openMyStar passes this
                        // flag on.
                        getModel().setHasExchangeableStars(info.getTimeExchangeStar() > 0);
                        // Locked follows unclaimed badges and hidden follows the privilege flag.
                        // Both are overwritten on every successful load.
                        UiState.getInstance().setLocked(info.getWaitReceiveBadge() > 0);
                        UiState.getInstance().setHidden(info.isAvailablePrivilege());
                        getView().setLevelBadge(info.isAvailablePrivilege());
                    }
                });
    }

    //普通消息
    private void refreshMessageCounts() {
        // First step of the badge chain. An API error still starts the chain with 0, so the later
        // steps can set the badge.
        AppServices.getAccountService().getMessageCount()
                .subscribe(new ErrorHandlingObserver<MessageCounter>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        refreshRecordCounts(0);
                    }

                    @Override
                    public void onNext(MessageCounter counter) {
                        // The six counts are stored in the shared static holder so AppEvent
                        // handlers can zero one later and updateTotalBadge can recompute.
                        CenterState.getMessageCounts().setCount1(counter.getCount1());
                        CenterState.getMessageCounts().setCount6(counter.getCount6());
                        CenterState.getMessageCounts().setCount11(counter.getCount11());
                        CenterState.getMessageCounts().setCount12(counter.getCount12());
                        CenterState.getMessageCounts().setCount2(counter.getCount2());
                        CenterState.getMessageCounts().setCount7(counter.getCount7());
                        // Example: counts 2, 0, 1, 0, 3 and 0 forward 6 to the next step.
                        int count = counter.getCount1() + counter.getCount6() + counter.getCount11() + counter.getCount12() + counter.getCount2() + counter.getCount7();
                        refreshRecordCounts(count);
                    }
                });
    }

    /**
     * Second step. It adds the four pending values to the incoming total, and on an API error it
     * forwards the total unchanged.
     */
    private void refreshRecordCounts(final int count) {
        AppServices.getAccountService().getMessageStatus()
                .subscribe(new ErrorHandlingObserver<MessageDetail>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        refreshLastVisitCount(count);
                    }

                    @Override
                    public void onNext(MessageDetail detail) {
                        CenterState.getPendingCounts().setValue6(detail.getValue6());
                        CenterState.getPendingCounts().setValue5(detail.getValue5());
                        CenterState.getPendingCounts().setValue10(detail.getValue10());
                        CenterState.getPendingCounts().setValue8(detail.getValue8());
                        // Example: incoming 6 plus pending 1, 0, 2 and 0 forwards 9.
                        int pendingCount = detail.getValue6() + detail.getValue5() + detail.getValue10() + detail.getValue8();
                        refreshLastVisitCount(count + pendingCount);
                    }
                });
    }

    //历史更新
    private void refreshLastVisitCount(final int count) {
        // Last step. It sends the last.time string from the shanyi_launch file, which is "" when
        // it was never stored. On an API error it shows the total so far.
        AppServices.getAccountService().getMessageDetail(SharedPrefs.getStringFromFile("shanyi_launch", "last.time", ""))
                .subscribe(new ErrorHandlingObserver<MessageDetail>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        getView().setMessageCount(count);
                    }

                    @Override
                    public void onNext(MessageDetail detail) {
                        // value0 is stored so updateTotalBadge includes it. Example: 9 plus value0
                        // 4 shows 13. Unlike updateTotalBadge, this path leaves UiState visibility
                        // as it was.
                        CenterState.getPendingCounts().setValue0(detail.getValue0());
                        getView().setMessageCount(count + detail.getValue0());
                    }
                });
    }

    /**
     * No card hides the card area. A status of 1 shows the end time, description and tooltip. Any
     * other status shows the unopened layout with only the description.
     */
    private void refreshVip() {
        AppServices.getAccountService().getVipInfo()
                .subscribe(new ErrorHandlingObserver<VipCardData>() {
                    @Override
                    public void onNext(VipCardData data) {
                        VipCardAd card = data.getVipCard();
                        if (card == null) {
                            getView().setSkVisible(false);
                        } else {
                            getView().setSkVisible(true);
                            if (card.getStatus() == 1) {
                                getView().setSkInfo(card.getEndTime(), card.getDesc(),
                                        card.isShowTip(),
                                        card.getTipDesc());
                            } else {
                                getView().setSkUnopened(card.getDesc());
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the badge from the static holders instead of refetching. Example: six counts
     * summing to 6 and pending values summing to 7 give 13. If AppEvent type 1 zeroes a count1 of
     * 2, the badge drops to 11.
     */
    private void updateTotalBadge() {
        int countMessage = CenterState.getMessageCounts().getCount1() +
                CenterState.getMessageCounts().getCount6() +
                CenterState.getMessageCounts().getCount11() +
                CenterState.getMessageCounts().getCount12() +
                CenterState.getMessageCounts().getCount2() +
                CenterState.getMessageCounts().getCount7();
        int countPending = CenterState.getPendingCounts().getValue6() +
                CenterState.getPendingCounts().getValue0() +
                CenterState.getPendingCounts().getValue5() +
                CenterState.getPendingCounts().getValue10() +
                CenterState.getPendingCounts().getValue8();
        getView().setMessageCount(countMessage + countPending);
        // UiState visibility turns on only when the total is above 0.
        UiState.getInstance().setVisible(countMessage + countPending > 0);
    }

    /**
     * A null info is ignored. The source is taken from AccountManager's stored source when it is
     * non-zero, otherwise from its user source.
     */
    private void applyUserInfo(UserInfo info) {
        if (info != null) {
            if (AccountManager.getInstance().getUserInfo().getSource() != 0) {
                info.setSource(AccountManager.getInstance().getUserInfo().getSource());
            } else {
                info.setSource(AccountManager.getInstance().getUserInfo().getUserSource());
            }
            getView().setAvatar(info.getAvatar(), info.getAvatarFrame(), info.isSignAuthor(), info.isOfficial());
            getView().setUserInfo(info.getNickname(), AccountKeys.getLoginTypeStringRes(info.getSource()));
            int closeTime = SharedPrefs
                    .getIntFromFile("shanyi_account", "bind_mobile_prompt_close_time", 0);
            // The prompt is hidden when the user has both a mobile number and a password.
            // Otherwise it shows until closed three times: a closeTime of 2 shows it and 3 hides
            // it.
            boolean showPrompt = info.hasMobile() && info.isPasswordSet() ? false : closeTime < 3;
            getView().setBindMobile(info.hasMobile(), info.isPasswordSet(), showPrompt);
            getView().setLevel(info.getLevel());
            getView().setVipCard(info.isCardVip(), info.getCardLevel(), info.getCardValue());
        }
    }

    /**
     * 设置本地用户信息。
     */
    private void refreshLocalUser() {
        // The reapply flag makes the next onRenderComplete show the local user again. An empty
        // token releases UiState and shows the logged-out layout instead.
        UserInfo info = AccountManager.getInstance().getUserInfo();
        getModel().setReapplyLocalUser(true);
        if (info.isTokenEmpty()) {
            UiState.getInstance().setLocked(false);
            UiState.getInstance().setHidden(false);
            getView().showLoggedOut();
        } else {
            applyUserInfo(info);
        }
    }

    /**
     * 同步本地保存的性别与兴趣。
     */
    private void syncPendingBindings() {
        // Locally saved gender and interest are sent only when the server-side user has none. A
        // gender of 0 means nothing was saved.
        final int gender = SharedPrefs.getInt2(Constants.EXTRA_USER_GENDER);
        String interest = SharedPrefs.getString2(Constants.EXTRA_USER_INTEREST);
        if (gender != 0 && AccountManager.getInstance().getUserInfo().getSex() == 0) {
            AppServices.getAccountService().getStringById(gender)
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            // The gender is stored locally only after the request succeeds.
                            AccountManager.getInstance().setGender(gender);
                        }
                    });
        }
        if (!StringUtils2.isEmpty(interest) && !AccountManager.getInstance()
                .getUserInfo().isHaveInterest()) {
            // Both the result and any error of this request are discarded.
            AppServices.getAccountService().getTokenByName(interest).subscribe(s -> { }, e -> { });
        }
    }

    public void onEvent(AttentionEntry event) {
        refreshCenterInfo();
    }

    public void onEvent(FrameSelectEvent event) {
        // Deselecting stores an empty frame. The avatar is then redrawn from AccountManager's
        // updated user.
        final String frame = event.isSelected() ? event.getFrame().getImg110Link() : "";
        AccountManager.getInstance().setAvatarFrame(frame);
        UserInfo info = AccountManager.getInstance().getUserInfo();
        getView().setAvatar(info.getAvatar(), info.getAvatarFrame(), info.isSignAuthor(), info.isOfficial());
    }

    public void onEvent(UiState event) {
        // The settings badge shows when UiState is ready or paused.
        boolean show = event.isReady() || event.isPaused();
        getView().setSettingsBadge(show);
    }

    /**
     * Type -1 replaces both static holders with new objects and clears the badge. Types 1, 6, 11,
     * 12, 2 and 7 zero the message count with the same suffix and recompute. Type 9 reloads center
     * info, and any other type is ignored.
     */
    public void onEvent(AppEvent event) {
        switch (event.getType()) {
            case -1:
                CenterState.setMessageCounts(new MessageCounter());
                CenterState.setPendingCounts(new MessageDetail());
                getView().setMessageCount(0);
                UiState.getInstance().setVisible(false);
                break;
            case 1:
                CenterState.getMessageCounts().setCount1(0);
                updateTotalBadge();
                break;
            case 6:
                CenterState.getMessageCounts().setCount6(0);
                updateTotalBadge();
                break;
            case 11:
                CenterState.getMessageCounts().setCount11(0);
                updateTotalBadge();
                break;
            case 12:
                CenterState.getMessageCounts().setCount12(0);
                updateTotalBadge();
                break;
            case 2:
                CenterState.getMessageCounts().setCount2(0);
                updateTotalBadge();
                break;
            case 7:
                CenterState.getMessageCounts().setCount7(0);
                updateTotalBadge();
                break;
            case 9:
                refreshCenterInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Values 0, 6, 5, 10 and 8 zero the pending value with the same suffix and recompute the
     * badge. Other values are ignored.
     */
    public void onEvent(IntHolder event) {
        switch (event.getValue()) {
            case 0:
                CenterState.getPendingCounts().setValue0(0);
                updateTotalBadge();
                break;
            case 6:
                CenterState.getPendingCounts().setValue6(0);
                updateTotalBadge();
                break;
            case 5:
                CenterState.getPendingCounts().setValue5(0);
                updateTotalBadge();
                break;
            case 10:
                CenterState.getPendingCounts().setValue10(0);
                updateTotalBadge();
                break;
            case 8:
                CenterState.getPendingCounts().setValue8(0);
                updateTotalBadge();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            // Only type 19 is handled, and it refetches user info.
            case 19:
                refreshUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 监听登录状态。
     */
    public void onEvent(LoginStateEvent event) {
        // Runs on both login and logout. The refresh methods branch on login state themselves, and
        // refreshUserInfo is not called from here.
        refreshLocalUser();
        refreshAccount();
        refreshMessageCounts();
        refreshCenterInfo();
        refreshVip();
        // Set only on login. The next onRenderComplete consumes it to show the first-login tip and
        // sync pending bindings.
        if (AccountManager.getInstance().isLoggedIn()) {
            loginPending = true;
        }
    }

    public void onEvent(PrivilegeEvent event) {
        // Center info is reloaded only when the privilege count reaches 0.
        if (event.getCount() == 0) {
            refreshCenterInfo();
        }
    }

    public void onEvent(ExchangeMinuteEvent event) {
        getView().setStarCount(event.getAllowedStars());
    }

    public void onEvent(SignInPlaceholder event) {
        refreshLocalUser();
        refreshCenterInfo();
        refreshVip();
    }

    /**
     * The event's level is stored and shown as the user's level.
     */
    public void onEvent(LevelUpEvent event) {
        AccountManager.getInstance().getUserInfo().setLevel(event.getLevel());
        getView().setLevel(event.getLevel());
    }

    /**
     * The order is: first-login handling, the throttled count refresh, the stale user-info check,
     * reapplying the local user, then balances and VIP, which are fetched on every render. The VIP
     * card and sign-in state come from AccountManager's cached user and are updated later if
     * refreshUserInfo's response arrives.
     */
    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if (loginPending) {
            //第一次登录
            if (SharedPrefs.getBooleanFromFile("shanyi_launch", "is_first_login", false)) {
                getView().showStarTip();
                SharedPrefs.putBooleanInFile("shanyi_launch", "is_first_login", false);
            }
            // Cleared before syncing, so the bindings are sent once per login rather than on every
            // render.
            loginPending = false;
            syncPendingBindings();
        }
        // The lock is set before the requests and released 20 s later. Example: a render at 0 s
        // refreshes, one at 10 s is skipped, and one at 25 s refreshes again.
        if (!refreshLocked) {
            refreshLocked = true;
            refreshMessageCounts();
            refreshCenterInfo();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLocked = false;
                }
            }, 20 * 1000);
        }
        // 如果距上次活动超过30分钟，需要主动获取一下用户信息。
        if (System.currentTimeMillis() - lastActiveTime > refreshInterval) {
            refreshUserInfo();
        }
        // Consumes the flag set by refreshLocalUser, so the local user is reapplied only once per
        // set.
        if (getModel().shouldReapplyLocalUser()) {
            getModel().setReapplyLocalUser(false);
            if (AccountManager.getInstance().getUserInfo().isTokenEmpty()) {
                getView().showLoggedOut();
            } else {
                applyUserInfo(AccountManager.getInstance().getUserInfo());
            }
        }
        refreshAccount();
        refreshVip();
        getView().setVipCard(AccountManager.getInstance().getUserInfo().isCardVip(),
                AccountManager.getInstance().getUserInfo().getCardLevel(),
                AccountManager.getInstance().getUserInfo().getCardValue());
        getView().setSignIn(!AccountManager.getInstance().getUserInfo().isCheckInAvailable());
    }

    @Override
    public void openLogin() {
        // A logged-in user goes to their own author page, keyed by the uid as a string. Otherwise
        // the login page is required.
        if (AccountManager.getInstance().isLoggedIn()) {
            Analytics.trackEvent("action_my_homepage");
            getRouter().openAuthorHome(
                    String.valueOf(AccountManager.getInstance().getUserInfo().getUid()));
        } else {
            Analytics.trackEvent("my_login");
            getRouter().requireLogin();
        }
    }

    @Override
    public void openInvite() {
        Analytics.trackEvent("action_my_Invitation");
        getRouter().openInvite();
    }

    @Override
    public void refresh() {
        // Despite the name, no data is reloaded. It logs action_my_account and opens the account
        // page.
        Analytics.trackEvent("action_my_account");
        getRouter().openMyAccount();
    }

    @Override
    public void openCollection() {
        Analytics.trackEvent("action_my_collection");
        getRouter().openCollect();
    }

    @Override
    public void openMessage() {
        Analytics.trackEvent("action_my_news");
        getRouter().openMyMessage();
    }

    @Override
    public void openSettings() {
        Analytics.trackEvent("my_settings");
        getRouter().openSettings();
    }

    @Override
    public void openAttention() {
        Analytics.trackEvent("action_my_attention");
        getRouter()
                .openAttention(String.valueOf(AccountManager.getInstance().getUserInfo().getUid()),
                        false);
    }

    @Override
    public void openShanbi() {
        Analytics.trackEvent("action_my_coin");
        getRouter().openShanbi();
    }

    @Override
    public void openShop() {
        Analytics.trackEvent("action_my_mall");
        // The shop address is built from the current environment's API host, so it follows
        // environment switches.
        getRouter().openUrl(Environment2.getInstance().getApiHost() + "/html/shop/index.php");
    }

    @Override
    public void openFuLi(String url) {
        getRouter().openUrl(url);
        Analytics.trackEvent("action_my_welfare");
    }

    @Override
    public void openFeedback() {
        Analytics.trackEvent("my_feedback");
        getRouter().openFeedback();
    }

    @Override
    public void openProfile() {
        getRouter().showAuthorDialogWith(AccountManager.getInstance().getUserInfo().isOfficial(),
                AccountManager.getInstance().getUserInfo().getOfficialDesc());
    }

    @Override
    public void openCircle() {
        getRouter().openMyCircle(0);
        Analytics.trackEvent("action_my_circle");
    }

    @Override
    public void openCreateLite(String url) {
        Analytics.trackEvent("action_my_mobilemaker");
        getRouter().openBrowser(url, "", false, false, "", true);
    }


    @Override
    public void openTopic() {
        getRouter().openTopicActivity(AccountManager.getInstance().getUserInfo().getUid());
        Analytics.trackEvent("action_my_topic");
    }

    @Override
    public void openHonor(int count) {
        // A positive count opens the badge tab. Zero or a negative count opens the photo frame tab.
        getRouter().openMyHonor(count > 0 ? "badge" : "photoframe");
        Analytics.trackEvent("action_my_honor");
    }

    /**
     * Each close adds 1 to the stored counter, which starts at 0. From the third close on,
     * applyUserInfo stops showing the prompt.
     */
    @Override
    public void closeMobilePrompt() {
        SharedPrefs.putIntInFile("shanyi_account", "bind_mobile_prompt_close_time",
                SharedPrefs.getIntFromFile("shanyi_account",
                        "bind_mobile_prompt_close_time", 0) + 1);
    }

    @Override
    public void openCoupon() {
        Analytics.trackEvent("action_my_coupon");
        getRouter().openMyCoupon();
    }

    @Override
    public void openSubscribe() {
        Analytics.trackEvent("action_my_subscribe");
        getRouter().openMyAppointment();
    }

    @Override
    public void signIn() {
        Analytics.trackEvent("action_my_signIn");
        getRouter().openSignIn();
    }

    @Override
    public void openSkCard() {
        getRouter().openVipRecharge();
        Analytics.trackEvent("action_my_openVIP");
    }

    @Override
    public void editUserInfo() {
        Analytics.trackEvent("my_profile");
        getRouter().openProfile();
    }

    @Override
    public void openLevel() {
        getRouter().openLevel();
    }

    @Override
    public void openDailyTask() {
        Analytics.trackEvent("action_my_daily_task");
        getRouter().openDailyTask();
    }

    @Override
    public void bindMobile() {
        Analytics.trackEvent("action_my_security");
        getRouter().openAccountSecurity();
    }

    /**
     * Same destination as openSkCard, but no analytics event is logged.
     */
    @Override
    public void openVip() {
        getRouter().openVipRecharge();
    }

    @Override
    public void openStar() {
        Analytics.trackEvent("action_my_star");
        // Passes the flag from the last successful center load. It stays false until a load
        // reports more than 0 stars.
        getRouter().openMyStar(getModel().hasExchangeableStars());
    }

    @Override
    public void openComment() {
        Analytics.trackEvent("my_comments");
        getRouter().openMyComment();
    }
}
