/*
 * Presents the in-game player screen: the slide-in menu, following the author, collecting the
 * game, sharing, the info and comment panels, gifts and chapter coupon countdowns, all sharing
 * state through the PlayerState model returned by getModel(). Server data enters through
 * loadGameDetail, which copies the game detail into the model and view, and through loadPayInfo,
 * which feeds the countdown. Many actions arrive as EventBus2 events on the onEvent overloads, and
 * several of those just forward to the contract methods. A Handler runs two self-rescheduling
 * timers: one counts minutes of play, which onQuitGame reports and clears, and one ends play after
 * a stretch with no onTouchUp. togglePlayMode flips the model's ready flag to open or close the
 * menu, so hideMenu and onMenuClose clear that flag to keep it in step with the view.
 */
package com.belvivia.shanyi.feature.game.play.player;

import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.app.event.UpdateMode;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.GameDetail;
import com.belvivia.shanyi.feature.game.SimpleGame;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingPresenter;
import com.belvivia.shanyi.feature.game.collecting.collect.game.CollectGamePresenter;
import com.belvivia.shanyi.feature.game.detail.PageState;
import com.belvivia.shanyi.feature.game.detail.ToggleState;
import com.belvivia.shanyi.feature.game.flag.DefaultFlag;
import com.belvivia.shanyi.feature.game.flag.EnabledEvent;
import com.belvivia.shanyi.feature.game.flag.EnabledFlag;
import com.belvivia.shanyi.feature.game.flag.FlagMarker;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.flag.MutableFlag;
import com.belvivia.shanyi.feature.game.flag.TextValue;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.game.flag.VisibilityEvent;
import com.belvivia.shanyi.feature.game.play.comment.GameCommentGroupDialogFragment;
import com.belvivia.shanyi.feature.game.play.info.MiniGameInfoDialogFragment;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.redpoint.MessageRecord;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.util.ServerTimeManager;
import com.wujilin.doorbell.Doorbell;

import java.util.List;

public class PlayGamePresenter extends PassivePresenter<PlayGameContract.PlayGameView, PlayerState, PageView>
        implements PlayGameContract.Presenter {

    /**
     * Holds one timer at a time. loadPayInfo, onCloseCountDown and onViewReleased cancel it, and
     * startCountDown replaces the reference with a new running timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created on the first onScreenShareShow and reused on later calls; closeDialogFragments
     * checks it before the comment panel.
     */
    MiniGameInfoDialogFragment infoDialog;
    /**
     * Rebuilt on every onDataReload for games where isClientTwo is true; closeDialogFragments
     * closes it only when the info panel was not closed first.
     */
    GameCommentGroupDialogFragment commentDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter.
     * Messages 100 and 101 each reschedule themselves, so both keep running until onQuitGame
     * removes them; onEvent(EnabledFlag) with a true value starts them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // Adds one to the daily count once a minute; onQuitGame sends the total to the
                // server.
                getModel().setDailyCount(getModel().getDailyCount() + 1);
                handler.sendEmptyMessageDelayed(100, 1000 * 60);
            } else if (msg.what == 101) {
                // Steps the counter by 10 every 10 seconds while onTouchUp keeps resetting it to
                // 0. Starting from 0, the eighteenth step reaches 180, so play ends about three
                // minutes after the last touch-up.
                getModel().setLastIndex(getModel().getLastIndex() + 10);
                if (getModel().getLastIndex() < 180) {
                    handler.sendEmptyMessageDelayed(101, 10 * 1000);
                } else {
                    // -1 records that play was ended for lack of touches; onTouchUp checks for it
                    // to start tracking again.
                    getModel().setLastIndex(-1);
                    onQuitGame();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts the red-point request and the detail request side by side. They are not chained, so
     * nothing here ensures the record is in the model before applyGameDetail reads the menu
     * red-point flags. Runs on attach, on render completion, on login change, on reconnect while
     * the share URL is empty, and when togglePlayMode closes the menu.
     */
    private void loadGameDetail() {
        loadGameState();
        AppServices.getGameService().fetchRankStatus(getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<GameDetail>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        // Errors go to the base observer's handling and the model keeps its
                        // previous values.
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(GameDetail gameDetail) {
                        applyGameDetail(gameDetail);
                    }
                });
    }

    /**
     * Closes at most one panel per call, the info panel before the comment panel, and returns true
     * when it closed one so onBackPressed stops there.
     */
    private boolean closeDialogFragments() {
        if (infoDialog != null) {
            if (infoDialog.isAdded()) {
                infoDialog.close2();
                return true;
            }
        }
        if (commentDialog != null) {
            if (commentDialog.isAdded()) {
                commentDialog.close2();
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing ready keeps the model in step with the hidden menu, so the next togglePlayMode
     * opens it again.
     */
    private void hideMenu() {
        getModel().setReady(false);
        getView().hideMenu();
    }

    private void loadGameState() {
        AppServices.getSettingsService().fetchRedPointRecord(getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<MessageRecord>() {
                    @Override
                    public void onNext(MessageRecord entity) {
                        // A null record is ignored, so any record already in the model is kept.
                        if (entity != null) {
                            getModel().setRedPointRecord(entity);
                        }
                    }
                });
    }

    /**
     * Copies the server detail into the model, then refreshes the view. The comment total becomes
     * the badge count and the share count becomes the record count, and the view gets the model's
     * text form of each.
     */
    private void applyGameDetail(GameDetail gameDetail) {
        getModel().setShareUrl(gameDetail.getShareUrl());
        Game game = getModel().getGame();
        getModel().setRoleCount(gameDetail.getRoleTotal());
        // Author fields are copied onto the game only if one is set; the model-level counts below
        // are always updated.
        if (game != null) {
            if (gameDetail.getAuthorNickname() != null) {
                game.setAuthorName(gameDetail.getAuthorNickname());
                game.setAuthorId(gameDetail.getAuthorUid());
                game.setAuthorAvatar(gameDetail.getAuthorAvatar());
            }
        }
        getModel().setFollowed(gameDetail.isRelationActive());
        getModel().setVoteOpen(gameDetail.isAliveGamePoll());
        getModel().setGuardOpen(gameDetail.getRoleTotal() > 0);
        getModel().setAchievementTotal(gameDetail.getAchievementTotal());
        getModel().setNoticeOpen(gameDetail.isAliveNotice());
        getModel().setNoticeCount(gameDetail.getNewsTotal());
        // Latest poll, achievement and news ids; PlayerState compares them with the red-point
        // record (redPointRecord) for the menu red points.
        getModel().setLatestVoteId(gameDetail.getLatestGamePoll());
        getModel().setLatestAchievementId(gameDetail.getLatestAchievement());
        getModel().setLatestNewsId(gameDetail.getLatestNews());
        getModel().setHotAchievement(gameDetail.isHotAchievement());
        getModel().setGame(game);
        getModel().setCollected(gameDetail.isCollected());
        // The menu lock icon follows the collected flag, the same flag onResumePlay flips.
        getView().setMenuLocked(gameDetail.isCollected());
        getModel().setBadgeCount(gameDetail.getCommentTotal());
        getModel().setRecordCount(gameDetail.getShareCount());
        getView().setCommentCount(getModel().getBadgeText());
        getView().onShareResult(getModel().getRecordCountText());
        // The second argument is true when the signed-in user is the game's author.
        getView().updateMenuState(getModel().isFollowed(), AccountManager.isCurrentUserIdString(getModel().getGame()
                .getAuthorId()));
        getView().updateMenuOptions(getModel().hasNewVote(), getModel().hasNewAchievement(), getModel().hasNewInformation());
        // FlagMarker is posted only for a collected game; nothing is posted when the game is not
        // collected.
        if (gameDetail.isCollected()) {
            EventBus2.post(new FlagMarker());
        }
    }

    /**
     * Both outcomes dismiss the open sign-in dialog and toast the server message or error text;
     * only success opens the sign-in screen through the activity's router.
     */
    private void replenishSignIn(final PassiveActivity passiveActivity, final AlertDialog alertDialog) {
        AppServices.getAccountService().getShareText().subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException exception) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                ToastHelper.show(exception.getMessage());
            }

            @Override
            public void onNext(String msg) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                ToastHelper.show(msg);
                if (passiveActivity != null) {
                    ((AppNavigator) passiveActivity.getRouter()).openSignIn();
                }
            }
        });
    }

    /**
     * countDownTime is an end time in seconds on the server clock, so the remaining time is
     * measured against ServerTimeManager, not the device clock. Example: an end of 1000 with
     * server time 940 gives 60, a 60000 ms timer ticking each second. An end already past gives
     * zero or less, and CountDownTimer then calls onFinish at once.
     */
    private void startCountDown(String chapterName, long countDownTime, final String uuid) {
        final long time = countDownTime - ServerTimeManager.getInstance().getServerTime();
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms is shown as 59 seconds.
                millisUntilFinished /= 1000;
                String leaveTime = TimeUtils.formatDuration(millisUntilFinished);
                getView().updateCountDown(chapterName, leaveTime);
            }

            @Override
            public void onFinish() {
                getView().hideCountDown();
                // Posts the chapter's uuid when its countdown runs out, the same event
                // onCountDownFinish posts for list items.
                EventBus2.post(new TextValue(uuid));
            }
        }.start();
    }

    /**
     * Needs a top activity both as the dialog context and for the confirm action; without one
     * nothing is shown, though the analytics event has already been sent.
     */
    private void showSignInDialog() {
        Analytics.trackEvent("signIn_receive_bqk");
        if (ActivityStack.getInstance().getTopPassiveActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(ActivityStack.getInstance()
                .getTopPassiveActivity()).create();

        View view = LayoutInflater.from(ActivityStack.getInstance().getTopPassiveActivity())
                .inflate(R.layout.app_dialog_sign_in_base, null);
        TextView title = (TextView) view.findViewById(R.id.base_dialog_title);
        TextView content = (TextView) view.findViewById(R.id.base_dialog_content);
        ImageView cancel = (ImageView) view.findViewById(R.id.base_dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.base_dialog_confirm);
        ViewUtils.setVisible(confirm, true);
        ViewUtils.setText(title, ResourceHelper.getStringOrEmpty(R.string.sign_in_receive_replenish_title));
        String contentText = ResourceHelper.getStringOrEmpty(R.string.sign_in_receive_replenish_content);
        SpannableStringBuilder styledContent = new SpannableStringBuilder();
        styledContent.append(contentText);
        // Colours the last seven characters of the content text, so that string resource must have
        // at least seven characters.
        styledContent.setSpan(
                new ForegroundColorSpan(ResourceHelper.getColor(R.color.yellow_deep)),
                contentText.length() - 7,
                contentText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(styledContent);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewUtils.setOnClickListener(cancel, v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        // Confirm looks up the top activity again at click time instead of keeping the one used to
        // build the dialog.
        ViewUtils.setOnClickListener(confirm, v -> replenishSignIn(
                ActivityStack.getInstance().getTopPassiveActivity(),
                alertDialog));
        if (alertDialog.getWindow() != null) {
            // A ColorDrawable with no colour is transparent, so only the inflated layout's own
            // background shows.
            alertDialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable());
        }
        alertDialog.show();
        // The custom view is set after show because AlertDialog installs its default layout when
        // first shown, which would replace a view set earlier.
        alertDialog.setContentView(view);
    }

    /**
     * Toggles following of the game's author: network and login are checked first, then the
     * model's followed flag picks which request goes out. Both paths post an AttentionEntry
     * carrying the server's relation status, and only the follow path shows the level-up dialog.
     */
    @Override
    public void onPlayStart() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showRes(R.string.http_code_no_network);
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (getModel().isFollowed()) {
            AppServices.getAccountService().getAttentionByName(getModel().getGame().getAuthorId())
                    .subscribe(new ErrorHandlingObserver<AttentionResult>() {

                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showText(exception.getMessage());
                        }

                        @Override
                        public void onNext(AttentionResult object) {
                            ToastHelper.showText("已取消关注");
                            EventBus2.post(new AttentionEntry(getModel().getGame().getAuthorId(), object
                                    .getRelationStatus()));
                            getModel().setFollowed(false);
                            // Passes false for the author flag instead of recomputing it as
                            // applyGameDetail and refreshPlayInfo do.
                            getView().updateMenuState(false, false);
                        }
                    });
        } else {
            AppServices.getAccountService().getAttentionItem(getModel().getGame().getAuthorId())
                    .subscribe(new ErrorHandlingObserver<AttentionResult>() {

                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showText(exception.getMessage());
                        }

                        @Override
                        public void onNext(AttentionResult object) {
                            ToastHelper.showText("已关注");
                            EventBus2.post(new AttentionEntry(getModel().getGame().getAuthorId(), object
                                    .getRelationStatus()));
                            getModel().setFollowed(true);
                            getView().updateMenuState(true, false);
                            LevelUpDialog.getInstance().show(object.getExpPromote(), 0);
                        }
                    });
        }
    }

    @Override
    public void onShareClick() {
        Analytics.track(TrackEvent.withName("action_play_menu_information"));
        // The boolean passed here, as in most open calls, is the negated landscape flag.
        getRouter().openWorkInformation(getModel().getGameId(), !getModel().isLandscape());
    }

    @Override
    public void onMenuClick() {
        Analytics.track(TrackEvent.withName("action_play_menu_vote"));
        // With more than one role the vote list opens; otherwise the single vote screen opens
        // directly with 0 as its second argument.
        if (getModel().getRoleCount() > 1) {
            getRouter().openGameVoteList(getModel().getGameId(), !getModel().isLandscape());
        } else {
            getRouter().openGameVoteActivity(getModel().getGameId(), 0, !getModel().isLandscape());
        }
    }

    @Override
    public void onGameRestart() {
        // Starts a share with an empty target, which opens the game-card share box.
        shareScreenshot("");
    }

    @Override
    public void onTouchUp() {
        // -1 is set only after the inactivity counter reached its limit and play ended. A touch-up
        // then passes a fresh EnabledFlag to onEvent(EnabledFlag), which restarts the timers or
        // ends play, depending on that flag's value.
        if (getModel().getLastIndex() == -1) {
            onEvent(new EnabledFlag());
        }
        // Resets the inactivity counter on every touch-up, so message 101 ends play only after a
        // quiet stretch.
        getModel().setLastIndex(0);
    }

    @Override
    public void onScreenLock() {
        Analytics.track(TrackEvent.withName("action_play_menu_achievement"));
        getRouter().openAchievementByMode(getModel().getGameId(), !getModel().isLandscape());
    }

    @Override
    public void onPlayPause() {
        if(getRouter().test()) {
            // The gift dialog opens from onEvent(Event) once the gift list of this game is loaded.
            GiftManager.getInstance().loadGifts(getModel().getGameId());
        } else {
            getRouter().requireLogin();
        }
    }

    @Override
    public void onQuitClick() {
        Analytics.track(TrackEvent.withName("action_play_menu_role_guard"));
        // Unlike the other open calls, this one passes the landscape flag itself rather than its
        // negation.
        getRouter().openRoleGuard(getModel().getGameId(), 0, 2, getModel().isLandscape());
    }

    @Override
    public void onMenuClose() {
        Analytics.track(TrackEvent.withName("action_play_menu_notice"));
        // Clears ready and hides the menu before GameEvent(3) is posted sticky.
        hideMenu();
        EventBus2.postSticky(new GameEvent(3));
    }

    @Override
    public void saveShareImage(String imgPath) {
        // Stored in the model first so the landscape branch can read it back as the alias.
        getModel().setShareImage(imgPath);
        if (getModel().isLandscape()) {
            // The saved image goes in as the alias, which shareSimpleGame shares as the image.
            SimpleGame shareGame = getModel().getGame().toSimpleGame();
            shareGame.setAlias(getModel().getShareImage());
            getRouter().shareSimpleGame(shareGame);
        } else {
            // Portrait shares the whole game, not the saved image.
            getRouter().shareGameLan(getModel().getGame(), true, false);
        }
    }

    @Override
    public void onScreenShareShow() {
        // Only games where isClientTwo is true get the info panel; for other games the call does
        // nothing.
        if (getModel().getGame().isClientTwo()) {
            if (infoDialog == null) {
                infoDialog = new MiniGameInfoDialogFragment();
                infoDialog.putIntArg(GameConstants.GAME_ID_EXTRA, getModel().getGame().getGameId());
                infoDialog.putStringArg(GameConstants.GAME_NAME_EXTRA, getModel().getGame().getDisplayName());
                if (infoDialog.isAdded()) {
                    infoDialog.dismissAllowingStateLoss();
                }
            }
            // Back is disabled and share mode cleared while the panel is shown;
            // onEvent(VisibilityEvent) is the handler here that sets both again.
            getView().setBackEnabled(false);
            getModel().setShareMode(false);
            getRouter().addFragmentWithAnim(infoDialog, infoDialog.getClass().getName());
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // The game comes from the screen parameters only on the first render; later renders keep
        // the model's game, which applyGameDetail may have updated.
        if (getModel().isFirstRender()) {
            Game game = getParameters().getValue("game");
            getModel().setGame(game);
            getModel().markRendered();
        }
        if (getModel().getGame() != null) {
            // Coupons reload on every render once a game is present.
            loadPayInfo();
        }
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onViewAttached(boolean firstAttach, boolean fromFragment) {
        super.onViewAttached(firstAttach, fromFragment);
        // The flag records whether the guide was already shown. It reads false on first run, so
        // the quit guide appears once and the flag is then saved as true.
        final boolean showPlayGuide = SharedPrefs
                .getBooleanFromFile("shanyi", "game.playGuide", false);
        getModel().setGuideShowing(!showPlayGuide);
        if (!showPlayGuide) {
            getView().showQuitGuide(true);
            SharedPrefs.putBooleanInFile("shanyi", "game.playGuide", true);
        }
        // Detail is requested here and again in onRenderComplete.
        loadGameDetail();
        refreshPlayInfo();
    }

    @Override
    public void onDataReload() {
        if (getModel().getGame() != null) {
            // isClientTwo games open the comment panel over the player; other games open the full
            // comments screen.
            if (getModel().getGame().isClientTwo()) {
                getView().setBackEnabled(false);
                getModel().setShareMode(false);
                // A new panel is built on every call, replacing the reference that
                // closeDialogFragments checks.
                commentDialog = new GameCommentGroupDialogFragment();
                commentDialog.putIntArg(GameConstants.GAME_ID_EXTRA, getModel().getGame().getGameId());
                commentDialog.putStringArg(GameConstants.GAME_NAME_EXTRA, getModel().getGame().getDisplayName());
                commentDialog.putBooleanArg("portrait", false);
                commentDialog.putBooleanArg("game_type_mini", true);
                if (commentDialog.isAdded()) {
                    commentDialog.dismissAllowingStateLoss();
                }
                getRouter().addFragmentWithAnim(commentDialog, commentDialog.getClass().getName());
            } else {
                getRouter().openGameComments(getModel().getGame().getGameId(), getModel().getGame().getDisplayName(), !getModel()
                        .isLandscape(), getModel().getGame().isClientTwo());
            }
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        loadGameDetail();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the guide. After that, share mode toggles the menu at once; outside
        // share mode an open panel is closed first, and the menu toggles only when none was open.
        // Because of short-circuiting, closeDialogFragments is not called in share mode.
        if (getModel().isGuideShowing()) {
            getView().showQuitGuide(false);
            getModel().setGuideShowing(false);
        } else if (getModel().isShareMode() || !closeDialogFragments()) {
            togglePlayMode();
        }
    }

    public void onEvent(GameEvent event) {
        if (event == null) {
            return;
        }
        // Only type 9 is handled; it ends play the same way the inactivity limit does.
        if (event.getType() == 9) {
            onQuitGame();
        }
    }

    @Override
    public void shareScreenshot(String target) {
        // A nonempty target is accepted only in share mode; an empty target always passes this
        // check.
        if (!StringUtils2.isEmpty(target) && !getModel().isShareMode()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showRes(R.string.http_code_no_network);
            return;
        }
        // The share URL is set in this class only by applyGameDetail, so sharing fails with a
        // toast until the detail has loaded.
        if (StringUtils2.isEmpty(getModel().getShareUrl()) || getModel().getGame() == null) {
            ToastHelper.showText("分享链接获取失败，请稍后重试！");
            return;
        }
        String shareUrl = RichTextUtils.appendShareParams(getModel().getShareUrl());
        // The URL with share parameters is written onto the game, and the screenshot branch below
        // reads it back from there.
        getModel().getGame().setShareUrl(shareUrl);
        getView().showScreenShare(getModel().getGame(), target);
        // An empty target or "game" opens the share box for the game card; any other target is a
        // screenshot path and opens the screenshot share box.
        if (StringUtils2.isEmpty(target)
                || target.equals("game")) {
            getRouter().showGameCutShareDialog(getModel().getGame().toSimpleGame(), !getModel().isLandscape());
        } else {
            getRouter().showGameCutShare(getModel().getGame().getDisplayName(), getModel().getGame().getShareUrl(), target,
                    !getModel().isLandscape(), getModel().getGame().isClientTwo());
        }
    }

    @Override
    public void onCloseCountDown() {
        // Cancels the single-chapter timer if one exists, then hides the countdown; the chase
        // items stay in the model.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getView().hideCountDown();
    }

    @Override
    public void onQuitGame() {
        // Both timers stop first, so no more minutes are counted until onEvent(EnabledFlag) starts
        // them again.
        handler.removeMessages(100);
        handler.removeMessages(101);
        EventBus2.post(new ToggleState());
        // Nothing is reported when no minute was counted, but ToggleState has already been posted.
        if (getModel().getDailyCount() < 1) {
            return;
        }
        AppServices.getGameService().fetchUserLevelInfo(getModel().getDailyCount(), getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<ExpReward>() {
                    @Override
                    public void onNext(ExpReward entity) {
                        // The count is cleared only on a successful report; on an error it is kept
                        // and sent with the next onQuitGame.
                        getModel().setDailyCount(0);
                        if (entity != null) {
                            // Waits 500 ms before any dialog. With an exp promotion, the sign-in
                            // dialog waits for the level-up dialog's callback; without one, it
                            // shows directly when weekly replenish is set.
                            new Handler().postDelayed(() -> {
                                if (entity.getExpPromote() != null) {
                                    LevelUpDialog.getInstance().showWithCallback(entity.getExpPromote(), 0, () -> {
                                        if (entity.isWeeklyReplenish()) {
                                            showSignInDialog();
                                        }
                                    });
                                } else {
                                    if (entity.isWeeklyReplenish()) {
                                        showSignInDialog();
                                    }
                                }
                            }, 500);
                        }
                    }
                });
    }

    @Override
    public void onCountDownFinish(int position) {
        // Positions at or past the end of the chase list are ignored.
        if (getModel().getChaseItems().size() <= position) {
            return;
        }
        ChapterCouponInfo couponInfo = getModel().getChaseItems().get(position);
        if (couponInfo == null) {
            return;
        }
        // The expired item is removed before the rest is shown. Example: with three items,
        // finishing position 0 leaves two and the list is shown again; with two, one is left and
        // its own timer starts; with one, nothing is left and the countdown is hidden.
        getModel().getChaseItems().remove(position);
        EventBus2.post(new TextValue(couponInfo.getChapterUuid()));
        if (StringUtils2.isEmptyList(getModel().getChaseItems())) {
            getView().hideCountDown();
        } else if (getModel().getChaseItems().size() == 1) {
            startCountDown(getModel().getChaseItems().get(0).getChapterName(), getModel().getChaseItems().get(0)
                    .getOverAt(), getModel().getChaseItems().get(0).getChapterUuid());
        } else {
            getView().showCountDown(getModel().getChaseItems());
        }
    }

    /**
     * 切换当前游戏的收藏状态。
     */
    @Override
    public void onResumePlay() {
        // Network and Doorbell.ring(getRouter()) come first, and a false ring stops the toggle.
        // The collected flag then picks adding or deleting the collection.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showRes(R.string.http_code_no_network);
            return;
        }
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        if (!getModel().isCollected()) {
            AppServices.getGameService().fetchLevelByName("" + getModel().getGameId())
                    .subscribe(new ErrorHandlingObserver<ExpReward>() {

                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showText(exception.getMessage());
                        }

                        @Override
                        public void onNext(ExpReward object) {
                            // Flips the flag rather than setting it, so the result is right only
                            // if collected did not change while the request was pending. Both
                            // branches then refresh the lock icon, toast, post PageState and ask
                            // both collection presenters to refresh.
                            getModel().setCollected(!getModel().isCollected());
                            getView().setMenuLocked(getModel().isCollected());
                            ToastHelper.showRes(getModel().isCollected() ? R.string.collect_done
                                    : R.string.discollect_done);
                            if (getModel().isCollected()) {
                                if (object != null) {
                                    // Only adding to the collection can show the level-up dialog;
                                    // its callback checks the view again because the screen may
                                    // have been released by then.
                                    LevelUpDialog.getInstance().showWithCallback(object.getExpPromote(), 0, () -> {
                                        if (getView() != null) {
                                            DownloadNoticeToast.show(getView().getActivity(), R.string
                                                    .notification_prompt_collect);
                                        }
                                    });
                                }
                            }
                            EventBus2.post(new PageState(getModel().getGameId(), getModel().isCollected()));
                            ContentMessage.forClass(GameCollectingPresenter.class)
                                    .setRefresh(true).post();
                            ContentMessage.forClass(CollectGamePresenter.class)
                                    .setRefresh(true).post();
                        }
                    });
        } else {
            AppServices.getGameService().deleteCollection("" + getModel().getGameId())
                    .subscribe(new ErrorHandlingObserver<String>() {

                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showText(exception.getMessage());
                        }

                        @Override
                        public void onNext(String object) {
                            getModel().setCollected(!getModel().isCollected());
                            getView().setMenuLocked(getModel().isCollected());
                            ToastHelper.showRes(getModel().isCollected() ? R.string.collect_done
                                    : R.string.discollect_done);
                            EventBus2.post(new PageState(getModel().getGameId(), getModel().isCollected()));
                            ContentMessage.forClass(GameCollectingPresenter.class)
                                    .setRefresh(true).post();
                            ContentMessage.forClass(CollectGamePresenter.class)
                                    .setRefresh(true).post();
                        }
                    });
        }
    }

    /**
     * Only a successful share asks for a reward; a non-null bonus shows its exp and game coins.
     */
    public void onEvent(ShareEvent event) {
        if (!event.isSuccess()) {
            return;
        }
        AppServices.getGameService().fetchRewardInfo(getModel().getGameId(), true)
                .subscribe(new ErrorHandlingObserver<RewardBonus>() {

                    @Override
                    public void onNext(RewardBonus rewardBonus) {
                        if (rewardBonus != null) {
                            LevelUpDialog.getInstance().show(rewardBonus.getExpPromote(), rewardBonus.getGameCoin());
                        }
                    }
                });
    }

    public void onEvent(EnabledEvent event) {
        // The back control follows the event value directly, and share mode is left as it is.
        getView().setBackEnabled(event.getEnabled());
    }

    public void onEvent(VisibilityEvent event) {
        if (event != null) {
            // Share mode and the back control take the same value, so a false event also disables
            // back.
            getModel().setShareMode(event.getVisible());
            getView().setBackEnabled(event.getVisible());
        }
    }

    public void onEvent(LoginStateEvent event) {
        // Reloads detail on any login change so the follow state and the author check match the
        // current account.
        loadGameDetail();
    }

    public void onEvent(NetworkType type) {
        if (type.isConnected()) {
            if (getModel() != null) {
                // The share URL is set in this class only by applyGameDetail, so a reconnect
                // reloads detail only when it has never loaded.
                if (StringUtils2.isEmpty(getModel().getShareUrl())) {
                    loadGameDetail();
                }
            }
        }
    }

    public void onEvent(ShareStatus status) {
        if (status.isSuccess()) {
            // Success reopens the game-card share box through onGameRestart.
            onGameRestart();
        } else {
            // Failure codes reach only a bound view. Codes 1 and 5 pass false and codes 2 and 6
            // pass true as the first argument, while 5 and 6 pass true as the second; 99 hides the
            // images, and other codes are ignored.
            if (isUnbound()) {
                return;
            }
            if (getView() != null) {
                switch (status.getCode()) {
                    case 1:
                        Analytics.trackEvent("action_play_sharebox_save");
                        getView().onShareImageRemoved(false, false);
                        break;
                    case 2:
                        Analytics.trackEvent("action_play_sharebox_share");
                        getView().onShareImageRemoved(true, false);
                        break;
                    case 5:
                        Analytics.trackEvent("action_play_sharebox_save");
                        getView().onShareImageRemoved(false, true);
                        break;
                    case 6:
                        Analytics.trackEvent("action_play_sharebox_share");
                        getView().onShareImageRemoved(true, true);
                        break;
                    case 99:
                        getView().hideShareImages();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void onEvent(UpdateMode event) {
        // Modes 2, 3 and 4 forward to the collect toggle, opening comments and the game-card
        // share; other modes are ignored.
        switch (event.getMode()) {
            case 2:
                onResumePlay();
                break;
            case 3:
                onDataReload();
                break;
            case 4:
                onGameRestart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Event event) {
        // For type 7, the fragment tagged "gift" is dismissed first, then network is checked and
        // the menu hidden; success opens the gift dialog for the current orientation and failure
        // shows a toast. Type 23 toggles the menu.
        if (event.getType() == 7) {
            getRouter().dismissFragment("gift");
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastHelper.showRes(R.string.http_code_no_network);
                return;
            }
            getView().hideMenu();
            if (event.isSuccess()) {
                if (getModel().isLandscape()) {
                    getRouter().showGiftDialogLand(getModel().getGameId(), false);
                } else {
                    getRouter().showGiftDialog(getModel().getGameId(), false, false);
                }
            } else {
                ToastHelper.showRes(R.string.download_gift_failed);
            }
        } else if (event.getType() == 23) {
            togglePlayMode();
        }
    }

    public void onEvent(MutableFlag event) {
        // Only a true value reloads coupons; a false value is ignored.
        if (event.getValue()) {
            loadPayInfo();
        }
    }

    public void onEvent(DefaultFlag event) {
        // The view changes only while bound, but the model is always updated, so togglePlayMode
        // later passes the current lock state to hideSystemBars.
        if (!isUnbound()) {
            if (getView() != null) {
                getView().setScreenLock(event.getValue());
            }
        }
        getModel().setLocked(event.getValue());
    }

    public void onEvent(EnabledFlag event) {
        // A false flag ends play and reports the minutes; a true flag schedules the first minute
        // tick and the first inactivity step.
        if (!event.getValue()) {
            onQuitGame();
        } else {
            handler.sendEmptyMessageDelayed(100, 1000 * 60);
            handler.sendEmptyMessageDelayed(101, 10 * 1000);
        }
    }

    private void togglePlayMode() {
        // This is the state before the toggle: true means the menu is open and will close, false
        // means it will open.
        boolean ready = getModel().isReady();
        if (ready) {
            // Closing the menu reloads detail so counts and red points are current for the next
            // open.
            loadGameDetail();
        }
        getModel().setReady(!ready);
        // Posted sticky with the new state.
        EventBus2.postSticky(new ToggleFlag(!ready));
        if (ready) {
            getView().hideMenu();
        } else {
            // isClientTwo games get hideSystemBars with the badge text, record count text and lock
            // state instead of the menu.
            if (getModel().getGame() != null && getModel().getGame().isClientTwo()) {
                getView().hideSystemBars(getModel().getBadgeText(), getModel().getRecordCountText(),
                        getModel().isLocked());
            } else {
                // Menu items in PlayerMenuView order: role guard, vote, achievement, notice, information.
                getView().showMenu(getModel().getBadgeText(), getModel().isGuardOpen(), getModel().isVoteOpen(),
                        getModel().getAchievementTotal() > 0, getModel().isNoticeOpen(), getModel().getNoticeCount() > 0);
                getView().updateMenuOptions(getModel().hasNewVote(), getModel().hasNewAchievement(),
                        getModel().hasNewInformation());
            }
        }
        // Menu info is refreshed only when the menu opens.
        if (!ready) {
            refreshPlayInfo();
        }
    }

    /**
     * Pushes the title, author and follow state already held in the model to the view; it sends no
     * request.
     */
    private void refreshPlayInfo() {
        getView().setMenuLocked(getModel().isCollected());
        if (getModel().getGame() != null) {
            getView().updateMenu(getModel().getGame().getDisplayName(), getModel().getGame().getAuthorName(), getModel().getGame()
                    .getAuthorAvatar());
            getView().updateMenuState(getModel().isFollowed(), AccountManager.isCurrentUserIdString(getModel().getGame()
                    .getAuthorId()));
        }
    }

    /**
     * Needs a game in the model. An empty or missing list leaves the previous chase items and
     * timer as they were. Otherwise the list replaces them, any running timer is cancelled and the
     * list is shown; a one-item list also gets its own timer, while longer lists get none here and
     * lose items through onCountDownFinish.
     */
    private void loadPayInfo() {
        AppServices.getPayService().loadChapterCoupons(getModel().getGame().getGameId())
                .subscribe(new ErrorHandlingObserver<List<ChapterCouponInfo>>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(List<ChapterCouponInfo> couponInfo) {
                        if (StringUtils2.isEmptyList(couponInfo)) {
                            return;
                        }
                        getModel().setChaseItems(couponInfo);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        getView().showCountDown(couponInfo);
                        if (couponInfo.size() == 1) {
                            startCountDown(couponInfo.get(0).getChapterName(), couponInfo.get(0).getOverAt(),
                                    couponInfo.get(0).getChapterUuid());
                        }
                    }
                });
    }
}
