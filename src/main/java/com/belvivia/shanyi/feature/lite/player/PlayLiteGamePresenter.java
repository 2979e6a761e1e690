/*
 * Drives a lite-game session. An EnabledFlag with value true starts two handler timers: one adds a
 * played minute every 60 s, the other adds 10 idle seconds every 10 s, and onUserTouch resets the
 * idle count. Reaching 180 idle seconds, a false EnabledFlag or a GameEvent of type 9 calls
 * finishPlay, which stops the timers and, if at least one minute was played, reports it and may
 * show level-up and sign-in replenish dialogs. Shares from the view, screenshots and ShareStatus
 * events go through share, which shows an overlay on the view and a share dialog through the
 * router; later ShareStatus codes tell the view to save or remove it.
 */
package com.belvivia.shanyi.feature.lite.player;

import android.graphics.drawable.ColorDrawable;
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
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.detail.ToggleState;
import com.belvivia.shanyi.feature.game.flag.DefaultFlag;
import com.belvivia.shanyi.feature.game.flag.EnabledFlag;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.flag.VisibilityEvent;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 快玩游戏内容。
 */
public class PlayLiteGamePresenter
        extends PassivePresenter<PlayLiteGameContract.View2, PlayLiteGameModel, PageView>
        implements PlayLiteGameContract.Presenter {

    /**
     * Built with no looper given, so messages run on the looper of the thread that creates the
     * presenter. Message 100 always reschedules itself, message 101 only until the idle limit, and
     * finishPlay removes both.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 100) {
                // 每分钟累计一次游玩时长
                getModel().setMinutes(getModel().getMinutes() + 1);
                timerHandler.sendEmptyMessageDelayed(100, 60 * 1000);
            } else if (what == 101) {
                // 每 10 秒累计一次无操作时长，达到 180 秒后结束计时
                getModel().setWaitSeconds(getModel().getWaitSeconds() + 10);

                // Example: after 18 ticks waitSeconds is 180, no longer below the limit, so it is
                // set to -1, which marks the idle stop for onUserTouch, and play is finished.
                if (getModel().getWaitSeconds() < 180) {
                    timerHandler.sendEmptyMessageDelayed(101, 10 * 1000);
                } else {
                    getModel().setWaitSeconds(-1);
                    finishPlay();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both outcomes dismiss the passed dialog and show a toast; only success opens sign-in,
     * through the given activity's router cast to AppNavigator.
     */
    private void receiveSignInReward(PassiveActivity activity, AlertDialog dialog) {
        AppServices.getAccountService().getShareText()
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String msg) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastHelper.show(msg);
                        if (activity != null) {
                            ((AppNavigator) activity.getRouter()).openSignIn();
                        }
                    }
                });
    }

    private void showSignInReplenish() {
        Analytics.trackEvent("signIn_receive_bqk");
        // The dialog is built on the topmost passive activity; if there is none, nothing is shown.
        if (ActivityStack.getInstance().getTopPassiveActivity() == null) {
            return;
        }

        AlertDialog signInDialog = new AlertDialog.Builder(ActivityStack.getInstance().getTopPassiveActivity()).create();
        View contentView = LayoutInflater.from(ActivityStack.getInstance().getTopPassiveActivity()).inflate(R.layout.app_dialog_sign_in_base, null);
        TextView titleTV = contentView.findViewById(R.id.base_dialog_title);
        TextView contentTV = contentView.findViewById(R.id.base_dialog_content);
        ImageView cancelIV = contentView.findViewById(R.id.base_dialog_cancel);
        TextView confirmTV = contentView.findViewById(R.id.base_dialog_confirm);
        ViewUtils.setVisibleOrGone(confirmTV, true);
        ViewUtils.setTextString(titleTV, ResourceHelper.getStringOrEmpty(R.string.sign_in_receive_replenish_title));
        String sign_in_receive_replenish_content = ResourceHelper.getStringOrEmpty(R.string.sign_in_receive_replenish_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sign_in_receive_replenish_content);
        // Colours the last seven characters; for a 20-character string the span covers offsets 13
        // to 20.
        builder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.yellow_deep)), sign_in_receive_replenish_content.length() - 7, sign_in_receive_replenish_content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTV.setText(builder);
        contentTV.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewUtils.setClickListener(cancelIV, v -> {
            if (signInDialog != null && signInDialog.isShowing()) {
                signInDialog.dismiss();
            }
        });
        ViewUtils.setClickListener(confirmTV, v -> {
            // The top activity is looked up again at click time, which may differ from the one
            // that built the dialog.
            receiveSignInReward(ActivityStack.getInstance().getTopPassiveActivity(), signInDialog);
        });
        if (signInDialog.getWindow() != null) {
            // A ColorDrawable with no colour set is transparent, so only the custom layout is
            // visible.
            signInDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        signInDialog.show();
        // Set after show(): an AlertDialog installs its own layout when first shown, which would
        // replace a view set earlier.
        signInDialog.setContentView(contentView);
    }

    @Override
    public void shareGame() {
        // An empty tag selects the game card share and bypasses the shareEnabled check in share.
        share("");
    }

    @Override
    public void onUserTouch() {
        // -1 means the idle timer ended play, so a touch sends a fresh EnabledFlag to onEvent,
        // which restarts both timers if its value is true. The check must come before the reset
        // below, or the -1 would be lost.
        if (getModel().getWaitSeconds() == -1) {
            onEvent(new EnabledFlag());
        }
        getModel().setWaitSeconds(0);
    }

    @Override
    public void setGame(LiteGame liteGame) {
        if (liteGame != null) {
            getModel().setGame(liteGame);
        }
    }

    @Override
    public void saveShareUrl(String path) {
        // Expects a game to be set; stores the saved image path on it before routing its
        // simplified form to sharing.
        getModel().getGame().setShareImagePath(path);
        getRouter().shareSimpleGame(getModel().getGame().toSimpleGame());
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Render parameters replace the game with their "game" entry.
        if (getModel().hasParams()) {
            LiteGame model = (LiteGame) getParameters().get("game");
            getModel().setGame(model);
        }
    }

    public void onEvent(GameEvent event) {
        if (event == null) {
            return;
        }
        // Only type 9 ends play; other types are ignored.
        if (event.getType() == 9) {
            finishPlay();
        }
    }

    @Override
    public void finishPlay() {
        // Stops both timers and posts ToggleState before the minute check, so even a session under
        // one minute stops counting.
        timerHandler.removeMessages(100);
        timerHandler.removeMessages(101);
        EventBus2.post(new ToggleState());
        if (getModel().getMinutes() < 1) {
            return;
        }
        // Sends the played minutes and the game id (0 when there is no game). Minutes are reset
        // only on success, so a failed report keeps them for the next finishPlay.
        AppServices.getGameService()
                .fetchUserLevelById(getModel().getMinutes(), getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<ExpReward>() {
                    @Override
                    public void onNext(ExpReward bonus) {
                        getModel().setMinutes(0);
                        if (bonus != null) {
                            Handler handler = new Handler();
                            // The dialogs open 500 ms later. A level-up promotion is shown first,
                            // with the replenish prompt chained to its callback; without one, the
                            // prompt appears alone when the reward marks a weekly replenish.
                            handler.postDelayed(() -> {
                                if (bonus.getExpPromote() != null) {
                                    LevelUpDialog.getInstance().showWithCallback(bonus.getExpPromote(), 0, () -> {
                                        if (bonus.isWeeklyReplenish()) {
                                            showSignInReplenish();
                                        }
                                    });
                                } else {
                                    if (bonus.isWeeklyReplenish()) {
                                        showSignInReplenish();
                                    }
                                }
                            }, 500);
                        }
                    }
                });
    }

    @Override
    public void share(String tag) {
        // A non-empty tag, such as a screenshot path or type, is blocked while sharing is
        // disabled; the empty tag from shareGame is not.
        if (!StringUtils2.isEmpty(tag) && !getModel().isShareEnabled()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastHelper.showStringRes(R.string.http_code_no_network);
            return;
        }
        if (getModel().getGame() == null) {
            ToastHelper.showMessage("分享链接获取失败，请稍后重试！");
            return;
        }
        // Overwrites the game's share URL with a fixed address before every share.
        getModel().getGame().setShareUrl("https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile");
        getView().showShareView(getModel().getGame(), tag);
        // Example: tag "" or "game" shows the card dialog for the simplified game, while a saved
        // screenshot path shows the screen-cut share with the title, share URL and that path.
        if (StringUtils2.isEmpty(tag) || tag.equals("game")) {
            getRouter().showGameCutShareDialog(getModel().getGame().toSimpleGame(), true);
        } else {
            getRouter().showGameCutShare(getModel().getGame().getTitle(), getModel().getGame().getShareUrl(), tag
                    , true, true);
        }
    }

    public void onEvent(ShareEvent shareEvent) {
        // Only a successful share fetches the reward for the current game id and shows its
        // experience and coins in the level-up dialog.
        if (!shareEvent.isSuccess()) {
            return;
        }
        AppServices.getGameService()
                .fetchBannerItem(getModel().getGameId())
                .subscribe(new ErrorHandlingObserver<RewardBonus>() {

                    @Override
                    public void onNext(RewardBonus bonus) {
                        if (bonus != null) {
                            LevelUpDialog.getInstance().show(bonus.getExpPromote(),
                                    bonus.getGameCoin());
                        }
                    }
                });
    }

    public void onEvent(VisibilityEvent event) {
        if (event != null) {
            // Updates shareEnabled, which share checks for non-empty tags.
            getModel().setShareEnabled(event.getVisible());
        }
    }

    public void onEvent(ShareStatus event) {
        // A success status starts a game card share; otherwise the code is passed to the view only
        // while it is attached.
        if (event.isSuccess()) {
            shareGame();
            return;
        }
        if (!isAttached() || getView() == null) {
            return;
        }
        // Codes 1 and 2 finish the card view, and 5 and 6 the screen view. Codes 2 and 6 pass the
        // saved path on for sharing, 1 and 5 only save it, and 99 removes both overlays.
        switch (event.getCode()) {
            case 1:
                Analytics.trackEvent("action_play_sharebox_save");
                getView().onShareFinished(false, false);
                break;
            case 2:
                Analytics.trackEvent("action_play_sharebox_share");
                getView().onShareFinished(true, false);
                break;
            case 5:
                Analytics.trackEvent("action_play_sharebox_save");
                getView().onShareFinished(false, true);
                break;
            case 6:
                Analytics.trackEvent("action_play_sharebox_share");
                getView().onShareFinished(true, true);
                break;
            case 99:
                getView().removeShareViews();
                break;
            default:
                break;
        }
    }

    public void onEvent(DefaultFlag event) {
        if (isAttached()) {
            getView();
        }
        // Records the flag's value as the game-ended state in the model.
        getModel().setGameEnded(event.getValue());
    }

    public void onEvent(EnabledFlag event) {
        // false ends play; true schedules the first minute tick in 60 s and the first idle tick in
        // 10 s.
        if (!event.getValue()) {
            finishPlay();
        } else {
            timerHandler.sendEmptyMessageDelayed(100, 60 * 1000);
            timerHandler.sendEmptyMessageDelayed(101, 10 * 1000);
        }
    }
}
