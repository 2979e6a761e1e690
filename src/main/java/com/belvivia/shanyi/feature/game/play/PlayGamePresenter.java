/*
 * Drives the game play screen: it fetches game details, status, gift lists and rewards from the
 * app services, stores them in the model and mirrors them into the view. Actions from the view and
 * events from the event bus then route through the same model state, for example to open and close
 * the menu, toggle collection and follow state, share, and open comments or info panels. A Handler
 * keeps two self-reposting timers, one counting minutes played and one counting idle seconds that
 * ends play after three minutes without touch. The minute count is reported when play ends. A
 * CountDownTimer tracks when a single gift collection expires.
 */
package com.belvivia.shanyi.feature.game.play;

import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.AppEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkEvent;
import com.belvivia.arch.network.NetworkUtil;
import com.belvivia.arch.request.RequestCallback;
import com.belvivia.arch.request.RequestException;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.data.account.AccountEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.data.game.GameStatus;
import com.belvivia.shanyi.feature.app.GameExitHelper;
import com.belvivia.shanyi.feature.app.action.ActionEvent;
import com.belvivia.shanyi.feature.app.item.reward.RewardItem;
import com.belvivia.shanyi.feature.app.share.ShareBoxEvent;
import com.belvivia.shanyi.feature.app.share.ShareResultEvent;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameArgs;
import com.belvivia.shanyi.feature.game.GameInfo;
import com.belvivia.shanyi.feature.game.detail.GameCollectEvent;
import com.belvivia.shanyi.feature.game.detail.GameDetailClosedEvent;
import com.belvivia.shanyi.feature.game.play.comment.GameCommentGroupDialogFragment;
import com.belvivia.shanyi.feature.game.play.info.MiniGameInfoDialogFragment;
import com.belvivia.shanyi.feature.pay.CollectionItem;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftWindow;
import com.belvivia.shanyi.feature.user.attention.AttentionEvent;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;
import com.belvivia.shanyi.feature.user.level.LevelManager;
import com.belvivia.shanyi.feature.user.level.LevelReward;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.LinkUtil;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.ServerTimeManager;
import com.wujilin.doorbell.Doorbell;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives view callbacks through the contract methods and bus events through its onEvent
 * overloads, and keeps screen state in the model rather than in fields, apart from the gift timer
 * and the two dialog fragments below.
 */
public class PlayGamePresenter extends PassivePresenter<PlayGameContract.PlayGameView, PlayGameModel, PageView>
        implements PlayGameContract.Presenter {

    /**
     * At most one gift countdown runs at a time: every path that starts a new one cancels or
     * replaces this reference, and it is cancelled when the presenter is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created once on the first onRestartGame for a mini game and reused after that;
     * dismissDialogFragment checks it first when back is pressed.
     */
    MiniGameInfoDialogFragment miniGameInfoFragment;
    /**
     * Replaced with a new instance on each onHideMenu for a mini game; dismissDialogFragment
     * closes it only if the info fragment was not open.
     */
    GameCommentGroupDialogFragment commentGroupFragment;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * presenter, so both timer chains run on that thread. Each message type re-posts itself, which
     * forms a repeating chain that only removeMessages in onQuitGame stops.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Message 100 adds one to the play time once a minute, so play time is counted
                    // in whole minutes. For example, 5 minutes 50 seconds of play gives 5.
                    getModel().setPlayTime(getModel().getPlayTime() + 1);
                    timerHandler.sendEmptyMessageDelayed(100, 60 * 1000);
                    break;
                case 101:
                    // Message 101 adds 10 idle seconds every 10 seconds. onUserTouch resets the
                    // count to 0, so the count only grows while the user does not touch the
                    // screen.
                    getModel().setCountDownSeconds(getModel().getCountDownSeconds() + 10);
                    // After 18 messages without a touch, the count reaches 180, which fails this
                    // check. The chain then stops and play ends.
                    if (getModel().getCountDownSeconds() < 3 * 60) {
                        timerHandler.sendEmptyMessageDelayed(101, 10 * 1000);
                    } else {
                        // -1 marks that play ended because the user was idle, so that the next
                        // onUserTouch restarts the timers.
                        getModel().setCountDownSeconds(-1);
                        onQuitGame();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Copies a fetched GameInfo into the model and the current Game, then refreshes the title,
     * menu and comment count in the view. The integer flags canRate, canComment and hasPrize
     * become true for any nonzero value. When the detail block is null, the score, counts and
     * status already on the game are kept. When the model has no game, only the model-level fields
     * are updated.
     */
    private void bindGameInfo(GameInfo gameInfo) {

        getModel().setTitle(gameInfo.getTitle());
        Game game = getModel().getGame();
        getModel().setUserId(gameInfo.getUserId());
        if (game != null) {
            game.setIcon(gameInfo.getIcon());
            game.setDeveloper(gameInfo.getDeveloper());
            game.setVersion(gameInfo.getVersion());
            game.setUpdateTime(gameInfo.getUpdateTime());
            game.setCategory(gameInfo.getCategory());
            if (gameInfo.getDetail() != null) {
                game.setScore(gameInfo.getDetail().getScore());
                game.setScoreCount(gameInfo.getDetail().getScoreCount());
                game.setRating(gameInfo.getDetail().getRating());
                game.setPlayerCount(gameInfo.getDetail().getPlayerCount());
                game.setOnlineCount(gameInfo.getDetail().getOnlineCount());
                game.setStatus(gameInfo.getDetail().getStatus());
            }
            game.setGiftList((ArrayList) gameInfo.getGiftList());
        }
        getModel().setAttention(gameInfo.isAttention());
        getModel().setCanRate(gameInfo.getCanRate() == 0 ? false : true);
        getModel().setCanComment(gameInfo.getCanComment() == 0 ? false : true);
        getModel().setGameTag(gameInfo.getGameTag());
        getModel().setGameType(gameInfo.getGameType());
        getModel().setHasPrize(gameInfo.getHasPrize() == 0 ? false : true);
        getModel().setAuthor(gameInfo.getAuthor());
        getModel().setPlayCount(gameInfo.getPlayCount());
        getModel().setRank(gameInfo.getRank());
        getModel().setTagText(gameInfo.getTagText());
        getModel().setGame(game);
        getModel().setCollected(gameInfo.isCollected());
        // Menu enablement follows the collected flag from the server rather than the local model
        // value.
        getView().setMenuEnabled(gameInfo.isCollected());
        getModel().setUrl(gameInfo.getUrl());
        getModel().setLaunchType(gameInfo.getLaunchType());
        getView().setCommentTotal(getModel().getCommentTotal());
        getView().showTitle(getModel().getTitle());
        if (game != null) {
            // The second argument is true when the game's id matches the logged-in user's id.
            getView().setMenuState(getModel().isAttention(), AccountManager.isCurrentUserId(game.getId()));
        }
        getView().updateMenuOptions(getModel().isOptionA(), getModel().isOptionB(), getModel().isOptionC());
        if (gameInfo.isCollected()) {
            // Posted only when the game is collected, so that listeners refresh their copy of it.
            EventBus2.post(new RefreshGameEvent());
        }
    }

    /**
     * Requests the share text behind the replenish card. On either result it closes the dialog if
     * it is still showing and shows the server's message as a toast. Only on success does it open
     * the sign-in page through the activity's router.
     */
    private void receiveReplenish(final PassiveActivity activity, final AlertDialog dialog) {
        AppServices.getAccountService().getShareText().subscribe(new RequestCallback<String>() {

            @Override
            protected void onError(RequestException exception) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastHelper.showMessage(exception.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastHelper.showMessage(s);
                if (activity != null) {
                    // The activity's router must be a PageView, or this cast throws.
                    PageView app = (PageView) activity.getRouter();
                    app.openSignIn();
                }
            }
        });
    }

    /**
     * Builds a one-second countdown to targetTime. targetTime is compared with server time in
     * seconds and then scaled to milliseconds. For example, target 1000 and server time 940 give
     * 60 seconds, which is 60000 ms. If the target has already passed, the Android CountDownTimer
     * calls onFinish at once. The first argument is the key passed to setCountDown, and the third
     * is the value posted when the countdown ends. Callers pass an item's title and id.
     */
    private void startCountDown(String packageName, long targetTime, String name) {
        // The server clock is used instead of the device clock, so a wrong phone time does not
        // shift the expiry.
        long currentTime = targetTime - ServerTimeManager.getInstance().getServerTime();
        countDownTimer = new CountDownTimer(currentTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String timer = TimeUtils.formatDuration(millisUntilFinished / 1000);
                getView().setCountDown(packageName, timer);

            }

            @Override
            public void onFinish() {
                getView().hideCountDown();
                // Announces that the collection expired so that other screens can drop it. This
                // path does not remove the item from the model's collection list.
                EventBus2.post(new CollectionRemovedEvent(name));
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows a dialog offering the sign-in replenish card. It is attached to whichever activity
     * GameExitHelper reports as current. If there is no such activity, nothing is shown, although
     * the analytics event is still recorded.
     */
    private void showSignInReplenishDialog() {
        Analytics.trackEvent("signIn_receive_bqk");
        if (GameExitHelper.getInstance().getCurrentActivity() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(GameExitHelper.getInstance().getCurrentActivity()).create();
        View view = LayoutInflater.from(GameExitHelper.getInstance().getCurrentActivity())
                .inflate(R.layout.app_dialog_sign_in_base, null);
        TextView title = view.findViewById(R.id.base_dialog_title);
        TextView content = view.findViewById(R.id.base_dialog_content);
        ImageView cancel = view.findViewById(R.id.base_dialog_cancel);
        TextView confirm = view.findViewById(R.id.base_dialog_confirm);
        ViewUtils.setEnabled(confirm, true);

        ViewUtils.setText(title, ResourceHelper.getString(R.string.sign_in_receive_replenish_title));
        String contentString = ResourceHelper.getString(R.string.sign_in_receive_replenish_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(contentString);
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceHelper.getColor(R.color.yellow_deep));
        // Colours the last seven characters of the content string. The string must therefore be at
        // least seven characters long, or setSpan throws.
        builder.setSpan(span, contentString.length() - 7, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewUtils.setOnClickListener(cancel, v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        ViewUtils.setOnClickListener(confirm, v -> {
            // The current activity is read again at click time, so the sign-in page opens from the
            // activity that is current when the user confirms.
            receiveReplenish(GameExitHelper.getInstance().getCurrentActivity(), dialog);
        });

        if (dialog.getWindow() != null) {
            // A ColorDrawable with no colour set is transparent, so only the inflated layout's own
            // background is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        dialog.show();
        // The content view is set after show(), once the dialog's window exists, so the custom
        // layout replaces the default AlertDialog layout.
        dialog.setContentView(view);
    }

    /**
     * Pushes the model's collected, player and follow state into the view without any network
     * call. It runs when the screen starts and when the menu opens.
     */
    private void refreshView() {
        getView().setMenuEnabled(getModel().isCollected());
        if (getModel().getGame() != null) {
            getView().setPlayerInfo(
                    getModel().getGame().getName(),
                    getModel().getGame().getDeveloper(),
                    getModel().getGame().getVersion());
            getView().setMenuState(
                    getModel().isAttention(),
                    AccountManager.isCurrentUserId(getModel().getGame().getId()));
        }
    }

    /**
     * 菜单的打开和收起
     */
    private void toggleMenu() {
        // The state before the toggle decides every branch below: true means the call is closing
        // the menu.
        boolean isMenuOpen = getModel().isMenuOpen();
        if (isMenuOpen) {
            // Closing the menu refetches status and details so the model is current the next time
            // the menu opens.
            loadGameDetail();
        }
        getModel().setMenuOpen(!isMenuOpen);
        // Posted sticky so that subscribers registering later still receive the latest open or
        // closed state.
        EventBus2.postSticky(
                new MenuToggleEvent(!isMenuOpen));
        if (isMenuOpen) {
            getView().hideMenu();
        } else {
            // Mini games get only the system-bar layout, without the full option menu.
            if (getModel().getGame() != null && getModel().getGame().isMiniGame()) {
                getView().hideSystemBars(getModel().getCommentTotal()
                        , getModel().getTitle(), getModel().isFullScreen());
            } else {
                getView().showMenu(getModel().getCommentTotal(), getModel().isVoteAllowed(),
                        getModel().isInfoAllowed(), getModel().isCommentAllowed(), getModel().isGiftAllowed(),
                        getModel().isShareAllowed());
                getView().updateMenuOptions(
                        getModel().isOptionA(),
                        getModel().isOptionB(),
                        getModel().isOptionC()
                );
            }
        }
        if (!isMenuOpen) {
            refreshView();
        }
    }

    /**
     * Fetches the gift collections for the current game's package. The model must already hold a
     * game, because its package name is read here without a null check. An empty or null result
     * leaves the previous list and countdown untouched.
     */
    private void loadGiftList() {
        AppServices.getPayService().getGiftList(
                getModel().getGame().getPackageName())
                .subscribe(new RequestCallback<List<CollectionItem>>() {
                    @Override
                    protected void onError(RequestException exception) {
                        super.onError(exception);
                    }

                    @Override
                    public void onSuccess(List<CollectionItem> items) {

                        if (StringUtils2.isEmptyList(items)) {
                            return;
                        }
                        getModel().setCollectionList(items);
                        // The old countdown is cancelled before the list is replaced, so its
                        // onFinish cannot fire for an item that no longer exists.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        getView().setCollectionList(items);
                        // A countdown is shown only when exactly one collection is present. With
                        // two or more, only the list is shown.
                        if (items.size() == 1) {
                            startCountDown(items.get(0).getTitle(), items.get(0).getEndTime(), items.get(0).getId());
                        }
                    }
                });

    }

    /**
     * Starts two independent requests, status and rank details, which may complete in either
     * order. Only the rank-details response feeds bindGameInfo. Failures fall through to the
     * default RequestCallback error handling.
     */
    private void loadGameDetail() {
        loadGameStatus();
        AppServices.getGameService().fetchRankStatus(getModel().getGameId())
                .subscribe(new RequestCallback<GameInfo>() {

                    @Override
                    protected void onError(RequestException exception) {
                        super.onError(exception);
                    }

                    @Override
                    public void onSuccess(GameInfo s) {
                        bindGameInfo(s);
                    }

                });
    }


    /**
     * Closes at most one open dialog fragment, checking the info fragment before the comment
     * fragment. It returns true when it closed one, and onBackPressed uses that to consume the
     * back press.
     */
    private boolean dismissDialogFragment() {
        if (miniGameInfoFragment != null && miniGameInfoFragment.isAdded()) {
            miniGameInfoFragment.close();
            return true;
        }
        if (commentGroupFragment != null && commentGroupFragment.isAdded()) {
            commentGroupFragment.close();
            return true;
        }
        return false;
    }

    /**
     * Unlike toggleMenu, this closes the menu without posting a MenuToggleEvent and without
     * refetching details.
     */
    private void closeMenu() {
        getModel().setMenuOpen(false);
        getView().hideMenu();
    }

    /**
     * 获取当前游戏的游戏状态
     */
    private void loadGameStatus() {
        // A null status keeps the previous game detail in the model.
        AppServices.getGameService().getGameStatus(getModel().getGameId())
                .subscribe(new RequestCallback<GameStatus>() {
                    @Override
                    public void onSuccess(GameStatus data) {
                        if (data != null) {
                            getModel().setGameDetail(data);
                        }
                    }
                });
    }

    @Override
    public void shareImage(String shareType) {
        getModel().getGame().setShareContent(shareType);
        if (getModel().isFromHistory()) {
            getRouter().openGameShare(getModel().getGame(), false);
        } else {
            getRouter().openGame(getModel().getGame(), true, false);
        }
    }

    @Override
    public void cancelPlay() {
        Analytics.track(TrackEvent.withName("action_play_menu_vote"));
        //选手数量大于1时，进入竞猜页，否则进入竞猜弹窗页；
        if (getModel().getPlayerCount() > 1) {
            getRouter().openVote(getModel().getGameId(), !getModel().isFromHistory());
        } else {
            getRouter().openVoteDialog(getModel().getGameId(), 0, !getModel().isFromHistory());
        }
    }

    @Override
    public void onScreenshotReady(String shareType) {
        // A non-empty share type is ignored unless the model is in the sharing state. An empty
        // type, as onQuitGuideClick passes, always gets past this check.
        if (!StringUtils2.isEmpty(shareType) && !getModel().isSharing()) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            ToastHelper.showToast(R.string.http_code_no_network);
            return;
        }
        if (StringUtils2.isEmpty(getModel().getShareLink()) || getModel().getGame() == null) {
            // Shown when no share link has been loaded yet, or when there is no game. The toast
            // asks the user to try again later.
            ToastHelper.showToast("分享链接获取失败，请稍后重试！");
            return;
        }
        String link = LinkUtil.buildShareLink(getModel().getShareLink());
        getModel().getGame().setShareLink(link);
        getView().showShareImage(getModel().getGame(), shareType);
        // An empty type or "game" shares the game itself. Any other type shares a link built from
        // the game's name and cover.
        if (StringUtils2.isEmpty(shareType) || shareType.equals("game")) {
            getRouter().shareGame(getModel().getGame(), getModel().isFromHistory());
        } else {
            getRouter().shareLink(getModel().getGame().getName(),
                    getModel().getGame().getCoverUrl(), shareType, getModel().isFromHistory());
        }
    }

    @Override
    public void onResumePlay() {
        if (!NetworkUtil.isConnected()) {
            ToastHelper.showToast(R.string.http_code_no_network);
            return;
        }
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        if (!getModel().isCollected()) {
            AppServices.getGameService().fetchLevelByName("" + getModel().getGameId())
                    .subscribe(new RequestCallback<LevelReward>() {

                        @Override
                        protected void onError(RequestException exception) {
                            ToastHelper.showToast(exception.getMessage());
                        }

                        @Override
                        public void onSuccess(final LevelReward levelReward) {
                            // The flag is flipped rather than set to true, so the toast below
                            // reads collect_done for this branch.
                            getModel().setCollected(!getModel().isCollected());
                            getView().setMenuEnabled(getModel().isCollected());
                            ToastHelper.showToast(getModel().isCollected()
                                    ? R.string.collect_done : R.string.discollect_done);
                            if (getModel().isCollected() && levelReward != null) {
                                // A reward is shown only after a successful collect. After the
                                // reward, a notification prompt is shown if the view still exists.
                                LevelManager.getInstance().showRewardWithCallback(levelReward.getReward(), 0,
                                        () -> {
                                            if (getView() != null) {
                                                DownloadNoticeToast.show(getView()
                                                        .getActivity(), R.string.notification_prompt_collect);
                                            }
                                        });
                            }
                            EventBus2.post(new GameCollectEvent(
                                    getModel().getGameId(), getModel().isCollected()));
                        }
                    });
        } else {
            AppServices.getGameService().deleteCollection("" + getModel().getGameId())
                    .subscribe(new RequestCallback<String>() {

                        @Override
                        protected void onError(RequestException exception) {
                            ToastHelper.showToast(exception.getMessage());
                        }

                        @Override
                        public void onSuccess(String msg) {
                            getModel().setCollected(!getModel().isCollected());
                            getView().setMenuEnabled(getModel().isCollected());
                            ToastHelper.showToast(getModel().isCollected() ? R.string.collect_done : R.string.discollect_done);
                            EventBus2.post(new GameCollectEvent(
                                    getModel().getGameId(), getModel().isCollected()));
                        }
                    });
        }
    }

    @Override
    public void onMenuOpen() {
        //进入道童操作页
        Analytics.track(TrackEvent.withName("action_play_menu_role_guard"));
        // Opens the role guard page with the fixed arguments 0 and 2.
        getRouter().openRoleGuard(getModel().getGameId(), 0, 2, getModel().isFromHistory());
    }


    @Override
    public void onPlayStart() {
        // When the router's test passes, the gift tab and gift window open for this game.
        // Otherwise the screen goes back.
        if (getRouter().test()) {
            getRouter().showTab("gift");
            GiftWindow.getInstance().show(getModel().getGameId());
        } else {
            getRouter().back();
        }
    }

    @Override
    public void onUserTouch() {

        // -1 means the idle timer ended play. The touch then hands a new TimerEvent to
        // onEvent(TimerEvent), which restarts the timers or quits depending on that event's
        // isStart.
        if (getModel().getCountDownSeconds() == -1) {
            onEvent(new TimerEvent());
        }
        // Any touch resets the idle count. The next 101 message then has to climb from 0 to 180
        // seconds again.
        getModel().setCountDownSeconds(0);
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        // When restoring, the game is taken from the page parameter "game" before restoreState
        // runs, so the restored state has a game to work with.
        if (getModel().isNeedRestore()) {
            Game data = (Game) getParams().getObject("game");
            getModel().setGame(data);
            getModel().restoreState();
        }
        // The gift list needs a game's package name, so it is loaded only when a game is present.
        if (getModel().getGame() != null) {
            loadGiftList();
        }
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        // Stops the gift countdown so that its ticks do not reach the view after destruction.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onStarted(boolean firstLoad, boolean fresh) {
        super.onStarted(firstLoad, fresh);
        // The quit guide shows only while the preference "game.playGuide" in the "shanyi" file is
        // false. It is written as true right away, so the guide appears once per install.
        boolean isChecked = SharedPrefs.getBooleanFromFile("shanyi", "game.playGuide", false);
        getModel().setPlayGuide(!isChecked);

        if (!isChecked) {
            getView().showQuitGuide(true);
            SharedPrefs.putBooleanInFile("shanyi", "game.playGuide", true);
        }

        // Details are fetched on every start. refreshView then shows the model's current values
        // until the responses arrive.
        loadGameDetail();
        refreshView();
    }

    @Override
    public void onMenuItemSelected() {
        Analytics.track(TrackEvent.withName("action_play_menu_notice"));
        closeMenu();
        // Sticky, so that a subscriber registering later still receives action 3.
        EventBus2.postSticky(new GameActionEvent(3));
    }

    @Override
    public void onQuitGame() {
        // Both timer chains are cleared before anything else, so counting stops even when nothing
        // is reported.
        timerHandler.removeMessages(100);
        timerHandler.removeMessages(101);
        EventBus2.post(new GameDetailClosedEvent());
        // Under one whole minute of play, nothing is reported to the server.
        if (getModel().getPlayTime() < 1) {
            return;
        }
        AppServices.getGameService().fetchUserLevelInfo(getModel().getPlayTime(), getModel().getGameId())
                .subscribe(new RequestCallback<LevelReward>() {

                    @Override
                    public void onSuccess(LevelReward levelReward) {
                        // Play time is reset only on success. On error the minutes are kept, so
                        // the next onQuitGame reports the larger total.
                        getModel().setPlayTime(0);
                        if (levelReward != null) {
                            // The reward is shown after a 500 ms delay. If the reward has a
                            // replenish card, its dialog follows the reward's callback, or appears
                            // directly when there is no reward to show.
                            new Handler().postDelayed(() -> {
                                if (levelReward.getReward() != null) {
                                    LevelManager.getInstance().showRewardWithCallback(levelReward.getReward(), 0,
                                            () -> {
                                                if (levelReward.hasReplenishCard()) {
                                                    showSignInReplenishDialog();
                                                }
                                            });
                                } else {
                                    if (levelReward.hasReplenishCard()) {
                                        showSignInReplenishDialog();
                                    }

                                }
                            }, 500);
                        }
                    }
                });
    }

    @Override
    public void onShow() {
        super.onShow();
        loadGameDetail();
    }


    @Override
    public void onRestartGame() {
        // Only mini games show the info fragment, and the model must hold a game here. Back press
        // is turned off and the comment panel is marked closed while the info fragment is open.
        if (getModel().getGame().isMiniGame()) {
            if (miniGameInfoFragment == null) {
                miniGameInfoFragment = new MiniGameInfoDialogFragment();
                miniGameInfoFragment.putArgument(GameArgs.KEY_PACKAGE, getModel().getGame().getPackageName());
                miniGameInfoFragment.putString(GameArgs.KEY_NAME, getModel().getGame().getName());
                if (miniGameInfoFragment.isAdded()) {
                    miniGameInfoFragment.dismissAllowingStateLoss();
                }
            }
            getView().setBackPressEnabled(false);
            getModel().setCommentOpen(false);
            getRouter().showFragment(miniGameInfoFragment, miniGameInfoFragment.getClass().getName());
        }
    }

    @Override
    public void onCountDownFinish(int index) {
        // An index at or past the end of the list is ignored, so repeated finish calls for a
        // removed item do nothing.
        if (getModel().getCollectionList().size() <= index) {
            return;
        }
        CollectionItem collectionItem = getModel().getCollectionList().get(index);
        if (collectionItem == null) {
            return;
        }

        getModel().getCollectionList().remove(index);
        EventBus2.post(new CollectionRemovedEvent(collectionItem.getId()));
        // Once the last collection is gone, the countdown is hidden. With one left, a countdown
        // starts for it. With more than one, the list is redrawn. For example, three items with
        // index 1 finishing leaves two, so the list is redrawn.
        if (StringUtils2.isEmptyList(getModel().getCollectionList())) {
            getView().hideCountDown();
        } else if (getModel().getCollectionList().size() == 1) {
            startCountDown(getModel().getCollectionList().get(0).getTitle(),
                    getModel().getCollectionList().get(0).getEndTime(),
                    getModel().getCollectionList().get(0).getId()
            );
        } else {
            getView().setCollectionList(getModel().getCollectionList());
        }
    }

    @Override
    public void onHideMenu() {
        if (getModel().getGame() != null) {
            if (getModel().getGame().isMiniGame()) {
                getView().setBackPressEnabled(false);
                getModel().setCommentOpen(false);
                commentGroupFragment = new GameCommentGroupDialogFragment();
                commentGroupFragment.putArgument(GameArgs.KEY_PACKAGE, getModel().getGame().getPackageName());
                commentGroupFragment.putString(GameArgs.KEY_NAME, getModel().getGame().getName());
                commentGroupFragment.putBoolean("portrait", false);
                commentGroupFragment.putBoolean("game_type_mini", true);
                if (commentGroupFragment.isAdded()) {
                    commentGroupFragment.dismissAllowingStateLoss();
                }
                getRouter().showFragment(commentGroupFragment, commentGroupFragment.getClass().getName());
            } else {
                getRouter().openComment(getModel().getGame().getPackageName(), getModel().getGame().getName(),
                        !getModel().isFromHistory(), getModel().getGame().isMiniGame());
            }

        }
    }

    @Override
    public void onCloseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getView().hideCountDown();
    }

    /**
     * Back is handled in priority order: close the first-run guide, then close an open dialog
     * fragment unless sharing, and otherwise toggle the menu.
     */
    @Override
    public void onBackPressed() {
        if (getModel().isGuideShowing()) {
            getView().showQuitGuide(false);
            getModel().setPlayGuide(false);
            return;
        }
        if (!getModel().isSharing() && dismissDialogFragment()) {
            return;
        }
        toggleMenu();
    }


    public void onEvent(GameActionEvent event) {
        if (event == null) {
            return;
        }
        // Action 9 ends play in the same way as the quit button.
        if (event.getAction() == 9) {
            onQuitGame();
        }
    }

    @Override
    public void onShareRequest() {
        Analytics.track(TrackEvent.withName("action_play_menu_information"));
        // Opens the info page with the inverted from-history flag, the same flag the vote and
        // comment routes use.
        getRouter().openInfo(getModel().getGameId(), !getModel().isFromHistory());
    }

    @Override
    public void onMenuToggle() {
        if (!NetworkUtil.isConnected()) {
            ToastHelper.showToast(R.string.http_code_no_network);
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().back();
            return;
        }

        if (getModel().isAttention()) {
            AppServices.getAccountService().getAttentionByName(getModel().getGame().getId())
                    .subscribe(new RequestCallback<AttentionItem>() {
                              @Override
                              protected void onError(RequestException exception) {
                                  ToastHelper.showToast(exception.getMessage());
                              }

                              @Override
                              public void onSuccess(AttentionItem attentionItem) {
                                  ToastHelper.showToast("已取消关注");
                                  EventBus2.post(new AttentionEvent(getModel().getGame().getId(),
                                          attentionItem.getFollowState()));
                                  getModel().setAttention(false);
                                  getView().setMenuState(false, false);
                              }
                          }
                    );
        } else {
            AppServices.getAccountService().getAttentionItem(getModel().getGame().getId())
                    .subscribe(new RequestCallback<AttentionItem>() {
                              @Override
                              protected void onError(RequestException exception) {
                                  ToastHelper.showToast(exception.getMessage());
                              }

                              @Override
                              public void onSuccess(AttentionItem attentionItem) {
                                  ToastHelper.showToast("已关注");
                                  EventBus2.post(new AttentionEvent(getModel().getGame().getId(),
                                          attentionItem.getFollowState()));
                                  getModel().setAttention(true);
                                  getView().setMenuState(true, false);
                                  LevelManager.getInstance().showReward(attentionItem.getReward(), 0);
                              }
                          }
                    );
        }

    }

    @Override
    public void onQuitGuideClick() {
        // The empty share type skips the sharing-state check in onScreenshotReady, so this always
        // attempts a game share.
        onScreenshotReady("");
    }

    @Override
    public void onCollectionTap() {
        //进入成就页
        Analytics.track(TrackEvent.withName("action_play_menu_achievement"));
        getRouter().openAchievement(getModel().getGameId(), !getModel().isFromHistory());
    }

    public void onEvent(ShareResultEvent result) {
        // Only a successful share asks the server for a share reward.
        if (result.isFailed()) {
            return;
        }
        AppServices.getGameService().fetchRewardInfo(getModel().getGameId(), true)
                .subscribe(new RequestCallback<RewardItem>() {
                    @Override
                    public void onSuccess(RewardItem rewardItem) {
                        if (rewardItem != null) {
                            LevelManager.getInstance().showReward(rewardItem.getReward(), rewardItem.getType());
                        }
                    }
                });
    }

    public void onEvent(BackPressEvent event) {
        getView().setBackPressEnabled(event.isEnabled());
    }


    public void onEvent(FavoriteEvent event) {
        if (event != null) {
            // Both the comment-open flag and back-press enablement follow the event's open state.
            getModel().setCommentOpen(event.isOpen());
            getView().setBackPressEnabled(event.isOpen());
        }
    }

    public void onEvent(AccountEvent event) {
        // Follow and collection state depend on the account, so any account change refetches
        // details.
        loadGameDetail();
    }

    public void onEvent(NetworkEvent event) {
        if (event.isConnected() && getModel() != null) {
            // After reconnecting, details are refetched only when no share link was loaded
            // earlier. This covers a start that happened while offline.
            if (StringUtils2.isEmpty(getModel().getShareLink())) {
                loadGameDetail();
            }
        }
    }

    public void onEvent(ShareBoxEvent event) {
        // Quick share is handled before the view checks, because it only calls back into the share
        // path.
        if (event.isQuickShare()) {
            onQuitGuideClick();
            return;
        }
        if (isViewDestroyed()) {
            return;
        }
        if (getView() == null) {
            return;
        }
        // Actions 1 and 5 record a save and actions 2 and 6 record a share. Each pair differs only
        // in the second flag passed to dismissShare. Action 99 removes the share views, and any
        // other action is ignored.
        switch (event.getAction()) {
            case 1: {
                Analytics.trackEvent("action_play_sharebox_save");
                getView().dismissShare(false, false);
            }
            break;
            case 2: {
                Analytics.trackEvent("action_play_sharebox_share");
                getView().dismissShare(true, false);
            }
            break;
            case 6: {
                Analytics.trackEvent("action_play_sharebox_share");
                getView().dismissShare(true, true);
            }
            break;
            case 5:
                Analytics.trackEvent("action_play_sharebox_save");
                getView().dismissShare(false, true);
                break;
            case 99: {
                getView().removeShareViews();
            }
            break;
            default:
                break;
        }
    }

    public void onEvent(ActionEvent event) {
        // Action 4 shares the game, action 3 opens comments, and action 2 toggles collection.
        switch (event.getAction()) {
            case 4:
                onQuitGuideClick();
                break;
            case 3:
                onHideMenu();
                break;
            case 2:
                onResumePlay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        // Action 7 opens the gift tab before the network check, so the tab appears even when
        // offline. The download is attempted only when online, and it passes the from-history flag
        // only when that flag is set. Action 23 toggles the menu.
        if (event.getAction() == 7) {
            getRouter().openGiftTab("gift");
            if (!NetworkUtil.isConnected()) {
                ToastHelper.showToast(R.string.http_code_no_network);
                return;
            }
            getView().hideMenu();
            if (event.isSuccess()) {
                if (getModel().isFromHistory())
                    getRouter().downloadGift(getModel().getGameId(), event.getData(), true);
                else
                    getRouter().downloadGift(getModel().getGameId(), event.getData());
            } else {
                ToastHelper.showToast(R.string.download_gift_failed);
            }
        } else if (event.getAction() == 23) {
            toggleMenu();
        }
    }

    public void onEvent(GiftListEvent event) {
        if (event.shouldReload()) {
            loadGiftList();
        }
    }

    public void onEvent(MenuStateEvent event) {
        if (!isViewDestroyed()) {
            if (getView() != null) {
                getView().onMenuStateChanged(event.getState());
            }
        }
        // The share status is stored even when the view is gone, so the model stays in step with
        // the last menu state.
        getModel().setShareStatus(event.getState());
    }

    public void onEvent(TimerEvent event) {
        // A start event begins one new chain of each timer message, with the first play-minute
        // after 60 s and the first idle step after 10 s. Only onQuitGame removes them. Any other
        // event ends play.
        if (!event.isStart()) {
            onQuitGame();
        } else {
            timerHandler.sendEmptyMessageDelayed(100,  60 * 1000);
            timerHandler.sendEmptyMessageDelayed(101,  10 * 1000);
        }
    }
}
