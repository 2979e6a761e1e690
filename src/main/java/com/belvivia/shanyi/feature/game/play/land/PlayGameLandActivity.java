/*
 * Landscape counterpart of the game screen: a WebContentFragment hosts the game and overlays sit
 * on the fragment container for the quit guide, the quit menu panel and the countdown banner. The
 * presenter calls the PlayGameView methods. Touch input goes through dispatchTouchEvent to a
 * gesture detector that turns a right swipe into a back request. No code here changes portrait
 * from true or titleMaxLength from 4; portrait picks the quit panel layout and is passed on when
 * sharing. Delayed additions of the guide and the banner check that the same view is still current
 * before attaching it.
 */
package com.belvivia.shanyi.feature.game.play.land;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.event.AppEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.preference.AppPreferences;
import com.belvivia.arch.rx.SimpleSubscriber;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SwipeGestureListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.AppManager;
import com.belvivia.shanyi.feature.app.browser.WebContentFragment;
import com.belvivia.shanyi.feature.app.view.MarqueeView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.play.PlayGameContract;
import com.belvivia.shanyi.feature.pay.CountDownItem;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 游戏进行界面
 */
public class PlayGameLandActivity extends PassiveActivity<PlayGameContract.Presenter>
        implements View.OnClickListener, PlayGameContract.PlayGameView {

    /**
     * Hosts the web content and every overlay view; it is found in onFindViews.
     */
    private FrameLayout contentContainer;
    /**
     * Created lazily on the first menu show and kept for reuse, so subscriptions are registered
     * once.
     */
    private View quitConfirmView;
    private View quitGuideView;
    /**
     * Cleared by hideCountDown; the pending 3 s add compares against it.
     */
    private View countDownView;

    private ImageView closeButton;
    private MarqueeView collectionMarquee;
    private TextView timeText;

    private ImageView quitButton;
    private ImageView collectButton;
    private ImageView commentButton;
    private TextView shareText;
    private TextView commentTotalText;
    private ImageView giftButton;
    private TextView quitTipsText;

    private GestureDetector gestureDetector;
    /**
     * The presenter flips this through setQuitGestureEnabled to block or allow the swipe-to-back.
     */
    private boolean quitGestureEnabled = true;
    private boolean portrait = true;
    /**
     * Cap on countdown title characters, fixed at 4 in this class.
     */
    private int titleMaxLength = 4;

    /**
     * Fullscreen is requested from the base class at construction time.
     */
    public PlayGameLandActivity() {
        setFullscreen(true);
    }

    @Override
    protected void addFragment(FragmentTransaction transaction) {
        // The fragment always carries the layout id. Only with extras does it also get the game
        // parcel and offline flag (false when absent) and get installed through setFragment before
        // the base class adds it.
        WebContentFragment fragment = new WebContentFragment();
        fragment.putExtra("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_web_content);
        if (getIntent().getExtras() == null) {
            super.addFragment(transaction);
        } else {
            Game game = getIntent().getExtras().getParcelable("game");
            boolean offline = getIntent().getExtras().getBoolean("offline");
            fragment.putExtra("game", game);
            fragment.putExtra("offline", offline);
            setFragment(fragment);
            super.addFragment(transaction);
        }

    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        contentContainer = findView(R.id.fragment_container);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        // Keeps the screen on. Hardware acceleration is applied unless "is_hardware_start" was
        // saved as false; a missing value counts as true.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (AppPreferences.get("shanyi_launch").getBoolean((Object) "is_hardware_start", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The mini_fling_velocity dimension in pixels, doubled; for example, 300 px gives 600. It
        // is passed with 100 to the swipe listener.
        int maxVelocity = ResourceHelper.getDimensionPixelSize(R.dimen.mini_fling_velocity) * 2;
        gestureDetector = new GestureDetector(this,
                new SwipeGestureListener(100, maxVelocity) {
                    @Override
                    public boolean onSwipe(Direction direction) {
                        // A right swipe is consumed only while quit gestures are enabled, and it
                        // routes to the same presenter call as the back key.
                        if (direction == Direction.RIGHT && quitGestureEnabled) {
                            getPresenter().onBackRequested();
                            return true;
                        }
                        return false;
                    }
                });

    }

    @Override
    public void setQuitGestureEnabled(boolean enable) {
        quitGestureEnabled = enable;
    }

    @Override
    public void onBackPressed() {
        // The presenter, not the activity, decides how back is handled.
        getPresenter().onBackRequested();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every finger lift is reported to the presenter first.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getPresenter().onTouchUp();
        }
        // Feeding the detector here lets it see every touch regardless of which child handles it.
        // Its result is discarded, so normal dispatch through super still happens.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void showQuitGuide(boolean show) {
        if (!show) {
            // Detaches the guide and clears the field, so a pending delayed add for it finds a
            // mismatch and does nothing.
            contentContainer.removeView(quitGuideView);
            quitGuideView = null;

        } else {
            // Removes any earlier guide before inflating a new one, so repeated shows leave only
            // one guide in the container.
            contentContainer.removeView(quitGuideView);
            quitGuideView = ViewUtils.inflate(R.layout.app_view_game_play_quit_guide,
                    contentContainer, false);
            // Captured so the delayed runnable can tell whether this guide is still the current
            // one.
            final View guide = quitGuideView;
            ImageView hand = ViewUtils.findView(quitGuideView, R.id.hand);
            hand.addOnAttachStateChangeListener(new HandSwayListener());
            quitGuideView.setOnClickListener(this);

            contentContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 200 ms the guide is attached only if no later show or hide has
                    // replaced or cleared it.
                    if (guide == quitGuideView) {
                        contentContainer.addView(guide);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void showQuitConfirm(boolean show,String commentTotal) {
        // Closing records the close, hides the system bars, restores fullscreen and posts an
        // AppEvent with false.
        if (!show) {
            contentContainer.removeView(quitConfirmView);
            Analytics.track("action_play_menu_close");
            DimenUtils.hideSystemUi(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            EventBus2.post(new AppEvent(11, false));

        } else {

            Random mRandom = new Random();
            // The draw is 0 to 3, which the remainder keeps as is; adding 1 gives 1 to 4, so every
            // draw hits a case. For example, a draw of 3 becomes 4 and selects the collect
            // message.
            int mNumber = mRandom.nextInt(4) % 16843062 + 1;

            String tipsWords = getString(R.string.quit_play_game_confirm_message);
            switch (mNumber) {
                case 1:
                    tipsWords = getString(R.string.quit_play_game_confirm_message);
                    break;
                case 2:
                    tipsWords = getString(R.string.quit_play_game_confirm_message_save);
                    break;
                case 3:
                    tipsWords = getString(R.string.quit_play_game_confirm_message_gift);
                    break;
                case 4:
                    tipsWords = getString(R.string.quit_play_game_confirm_message_collect);
                    break;
                default:
                    break;
            }

            // The panel, its view lookups and its subscriptions are made once; later shows reuse
            // them and do not re-apply commentTotal.
            if (quitConfirmView == null) {
                // portrait is always true here, so the portrait panel layout is inflated.
                quitConfirmView = ViewUtils.inflate(portrait ? R.layout.app_view_game_play_quit_confirm_portrait : R.layout.app_view_game_play_quit_confirm, contentContainer, false);
                quitButton = ViewUtils.findView(quitConfirmView, R.id.quit);
                collectButton = ViewUtils.findView(quitConfirmView, R.id.collect);
                shareText = ViewUtils.findView(quitConfirmView, R.id.share_game);
                giftButton = ViewUtils.findView(quitConfirmView, R.id.send_gift);
                commentButton = ViewUtils.findView(quitConfirmView,R.id.game_comment);
                commentTotalText = ViewUtils.findView(quitConfirmView,R.id.comment_total);

                // The comment count label is hidden when the text is empty.
                if(StringUtils2.isEmpty(commentTotal)){
                    ViewUtils.setVisible(commentTotalText,false);
                }else{
                    ViewUtils.setText(commentTotalText,commentTotal);
                }

                quitButton.setOnClickListener(this);

                // Only the first tap in each 1.5 s window reaches the presenter, so rapid taps
                // trigger one collect; gift throttles over 1 s.
                RxView.clicks(collectButton).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        getPresenter().onCollectClick();
                        Analytics.track("action_play_menu_collection");
                    }
                });
                // A background tap on the panel reaches onClick with id quit_confirm.
                quitConfirmView.setOnClickListener(this);

                RxView.clicks(commentButton).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        getPresenter().onCommentClick();
                        Analytics.track("action_play_menu_comment");
                    }
                });

                // May be null if the layout lacks quit_tips; the check below covers that.
                quitTipsText = ViewUtils.findView(quitConfirmView, R.id.quit_tips);

                RxView.clicks(giftButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        getPresenter().onGiftClick();
                        Analytics.track("action_play_menu_gift");
                    }
                });

                RxView.clicks(shareText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        // The menu closes, restoring fullscreen, before the presenter shares with
                        // the portrait flag.
                        showQuitConfirm(false, "");
                        getPresenter().onShareClick(portrait);
                    }
                });
            }

            // Each show sets a freshly drawn tip message.
            if (quitTipsText != null) {
                quitTipsText.setText(tipsWords);
            }

            // Adds the panel, drops fullscreen, shows the system bars and posts an AppEvent with
            // true, reversing the close path.
            contentContainer.addView(quitConfirmView);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DimenUtils.showSystemUi(this);
            EventBus2.post(new AppEvent(11, true));
            Analytics.track("action_play_menu");
        }
    }

    @Override
    public void setCollected(boolean collected) {
        // Calls made before the panel exists are ignored.
        if (collectButton != null) {
            if (collected) {
                collectButton.setImageDrawable(getResources().getDrawable(R.drawable.app_selector_icon_collected));
            } else {
                collectButton.setImageDrawable(getResources().getDrawable(R.drawable.app_selector_icon_collect));
            }
        }
    }

    @Override
    public void showCountDown(List<CountDownItem> datas) {

        // Built once until hideCountDown clears the field; after that, a new banner is inflated.
        if (countDownView == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            countDownView = ViewUtils.inflate(R.layout.app_view_time_count_down, contentContainer, false);
            timeText = ViewUtils.findView(countDownView, R.id.time);
            closeButton = ViewUtils.findView(countDownView, R.id.close);
            collectionMarquee = ViewUtils.findView(countDownView, R.id.collection);

            closeButton.setOnClickListener(this);

            // Captured so the delayed add attaches this banner only if it is still current after 3
            // s; a hide in between leaves it unattached.
            final View view = countDownView;
            contentContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view == countDownView) {
                        contentContainer.addView(view);
                    }
                }
            }, 3000);

            // Each finished flip passes its item index to the presenter.
            collectionMarquee.setFinishListener(new MarqueeView.FinishListener() {
                @Override
                public void onFlipFinished(int index) {
                    getPresenter().onMarqueeFinished(index);
                }
            });

            // The marquee uses the 4-character title cap.
            collectionMarquee.setMaxCount(titleMaxLength);
        }

        // Exactly one item shows the time text; zero or several items show the marquee with the
        // list. datas must not be null.
        if (datas.size() == 1) {
            ViewUtils.setVisible(collectionMarquee, false);
            ViewUtils.setVisible(timeText, true);
        } else {
            ViewUtils.setVisible(collectionMarquee, true);
            ViewUtils.setVisible(timeText, false);
            collectionMarquee.setItems(datas);
        }
    }

    @Override
    public void showCountDownTime(String name, String time) {

        // Showing a direct time stops the marquee and hides it.
        if (collectionMarquee != null) {
            collectionMarquee.stopFlipping();
            ViewUtils.setVisible(collectionMarquee, false);
        }

        if (timeText.getVisibility() == View.GONE) {
            ViewUtils.setVisible(timeText, true);
        }

        if (timeText != null) {
            String titleStr = name;
            // With the cap at 4, a name longer than four characters is cut to its first four plus
            // "..."; for example, "Moonlight" becomes "Moon...". name must not be null.
            if (name.length() > titleMaxLength) {
                titleStr = name.substring(0, titleMaxLength) + "...";
            }
            timeText.setText(getString(R.string.count_down_time, titleStr, time));
        }
    }

    @Override
    public void hideCountDown() {
        // Once the banner is cleared, repeated calls have no effect.
        if (countDownView != null) {
            contentContainer.removeView(countDownView);
            countDownView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Views that registered this activity are told apart by id.
        switch (v.getId()) {
            case R.id.close:
                getPresenter().onCloseCountDownClick();
                break;
            case R.id.quit_confirm:
                getPresenter().onBackRequested();
                break;
            // Quitting tracks the tap, informs the presenter, hides the system bars and finishes
            // this activity through AppManager.
            case R.id.quit:
                Analytics.track("action_play_menu_quit");
                getPresenter().onQuitClick();
                DimenUtils.hideSystemUi(PlayGameLandActivity.this);
                AppManager.getInstance().finishActivity(PlayGameLandActivity.this);
                break;
            case R.id.quit_guide:
                getPresenter().onBackRequested();
                break;
            default:
                break;
        }
    }

    /**
     * Drives the hand animation from the guide's attach and detach events.
     */
    private static class HandSwayListener implements View.OnAttachStateChangeListener {

        private ObjectAnimator animator;

        @Override
        public void onViewAttachedToWindow(View v) {
            // Moves translationX from its current value to 30 dp in 1 s, restarting from the
            // beginning forever until cancelled.
            animator = ObjectAnimator.ofFloat(v, "translationX", DimenUtils.dpToPx(30.0F));
            animator.setDuration(1000);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching cancels and drops the infinite animator; re-attaching builds a new one.
            if (null != animator) {
                animator.cancel();
                animator = null;
            }

        }
    }

}
