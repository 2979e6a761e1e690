/*
 * Runs a game inside a WebContentFragment and lays three kinds of overlay over its fragment
 * container: a swipe-to-quit guide, a quit menu panel, and a countdown banner. The presenter
 * drives the screen through the PlayGameView methods. Touches pass through dispatchTouchEvent,
 * which reports each finger lift and feeds a gesture detector. On that detector, a rightward swipe
 * asks the presenter to go back, just like the back key. Opening the menu leaves fullscreen and
 * shows the system bars; closing it restores them, and each change posts an AppEvent. The
 * "portrait" intent extra sets the orientation lock, the menu layout and how long countdown titles
 * can be.
 */
package com.belvivia.shanyi.feature.game.play;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belvivia.shanyi.feature.pay.CountDownItem;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 游戏进行界面
 */
public class PlayGameActivity extends PassiveActivity<PlayGameContract.Presenter>
        implements View.OnClickListener, PlayGameContract.PlayGameView {

    /**
     * Fragment container that holds the web content and every overlay the show methods add; it is
     * set in onFindViews.
     */
    private FrameLayout contentContainer;
    /**
     * Inflated on the first showQuitConfirm(true) and reused afterwards, so its click
     * subscriptions are attached only once.
     */
    private View quitConfirmView;
    private View quitGuideView;
    /**
     * Non-null from showCountDown until hideCountDown; the delayed add compares against it to
     * learn whether the banner is still wanted.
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
     * The presenter toggles this; while it is false, a right swipe is not consumed.
     */
    private boolean quitGestureEnabled = true;
    /**
     * These defaults hold only when the intent carries no extras; onCreate otherwise derives both
     * from the portrait extra.
     */
    private boolean portrait = true;
    private int titleMaxLength = 7;

    /**
     * Asks the base class for fullscreen before any lifecycle callback runs.
     */
    public PlayGameActivity() {
        setFullscreen(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When extras exist, a missing "portrait" key reads as false (landscape). With no extras
        // at all, the field keeps true. Example: no extras gives portrait true, titleMaxLength 4
        // and a locked portrait orientation.
        if (getIntent().getExtras() != null) {
           portrait = getIntent().getExtras().getBoolean("portrait",false);
        }
        titleMaxLength = portrait ?  4 : 7;

       // The orientation is locked only in the portrait case; otherwise it is left as it is.
       if(portrait) {
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       }
    }

    @Override
    protected void addFragment(FragmentTransaction transaction) {
        // The web fragment always gets its layout id. Only when extras exist does it also receive
        // the game parcel and the offline flag (an absent flag reads false), and only then is it
        // installed with setFragment before the base class adds it.
        WebContentFragment fragment = new WebContentFragment();
        fragment.putExtra("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_web_content);
        if(getIntent().getExtras()==null){
            super.addFragment(transaction);
        }else{
            Game game = getIntent().getExtras().getParcelable("game");
            boolean offline=getIntent().getExtras().getBoolean("offline");
            fragment.putExtra("game",game);
            fragment.putExtra("offline",offline);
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
        // The screen stays on during play. Hardware acceleration is enabled unless the launch
        // preference stored false, because an absent key defaults to true.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(AppPreferences.get("shanyi_launch").getBoolean((Object) "is_hardware_start",true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Twice the mini_fling_velocity dimension in pixels; for example, 400 px becomes 800. It
        // is handed to the swipe listener together with 100.
        int maxVelocity = ResourceHelper.getDimensionPixelSize(R.dimen.mini_fling_velocity) * 2;
        gestureDetector = new GestureDetector(this,
                new SwipeGestureListener(100, maxVelocity) {
                    @Override
                    public boolean onSwipe(Direction direction) {
                        // Only a rightward swipe while the gesture is enabled is consumed. It goes
                        // through the same presenter call as the back key.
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
        // Back never finishes the activity directly; the presenter decides what happens next.
        getPresenter().onBackRequested();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter hears every finger lift before the gesture detector or any child handles
        // the event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getPresenter().onTouchUp();
        }
        // The detector sees every event at activity level, including those a child later consumes.
        // Its return value is ignored, so super still delivers the event to the views.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showQuitGuide(boolean show) {
        // Hiding only detaches the current guide from the container.
        if (!show) {
            contentContainer.removeView(quitGuideView);

        } else {
            // Each show inflates a fresh guide. The hand starts swaying only once the guide is
            // attached to the window, and a tap on the guide arrives in onClick as quit_guide.
            quitGuideView = ViewUtils.inflate(R.layout.app_view_game_play_quit_guide,
                    contentContainer, false);
            ImageView hand = ViewUtils.findView(quitGuideView, R.id.hand);
            hand.addOnAttachStateChangeListener(new HandSwayListener());
            quitGuideView.setOnClickListener(this);

            // The guide appears 200 ms after the request; the runnable adds whatever view the
            // field holds when it runs.
            contentContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentContainer.addView(quitGuideView);
                }
            }, 200);
        }
    }

    @Override
    public void showQuitConfirm(boolean show,String commentTotal) {
        // Closing records the close, hides the system bars and returns to fullscreen, then posts
        // an AppEvent with false.
        if (!show) {
            contentContainer.removeView(quitConfirmView);
            Analytics.track("action_play_menu_close");
            DimenUtils.hideSystemUi(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            EventBus2.post(new AppEvent(11,false));

        } else {

            Random mRandom =new Random();
            // nextInt(4) yields 0 to 3, which the remainder leaves unchanged, so adding 1 gives 1
            // to 4 and one case always matches. For example, a draw of 2 becomes 3 and picks the
            // gift message.
            int mNumber = mRandom.nextInt(4) % 16843062 + 1;

            // Starts with the case 1 message, so tipsWords always holds text before the switch.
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

            // The panel and its listeners are built only on the first show; later shows reuse
            // them, so commentTotal is applied only on that first call.
            if (quitConfirmView == null) {
                // A portrait screen gets its own panel layout.
                quitConfirmView = ViewUtils.inflate(portrait ? R.layout.app_view_game_play_quit_confirm_portrait : R.layout.app_view_game_play_quit_confirm, contentContainer, false);
                quitButton = ViewUtils.findView(quitConfirmView, R.id.quit);
                collectButton = ViewUtils.findView(quitConfirmView, R.id.collect);
                shareText = ViewUtils.findView(quitConfirmView,R.id.share_game);
                giftButton = ViewUtils.findView(quitConfirmView,R.id.send_gift);
                commentButton= ViewUtils.findView(quitConfirmView, R.id.game_comment);
                commentTotalText = ViewUtils.findView(quitConfirmView, R.id.comment_total);

                // An empty or missing count hides the label instead of showing blank text.
                if(StringUtils2.isEmpty(commentTotal)){
                    ViewUtils.setVisible(commentTotalText,false);
                }else{
                    ViewUtils.setText(commentTotalText,commentTotal);
                }

                quitButton.setOnClickListener(this);

                // throttleFirst passes the first tap and drops further taps for 1.5 s, so a double
                // tap collects once; the gift button uses a 1 s window.
                RxView.clicks(collectButton).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        getPresenter().onCollectClick();
                        Analytics.track("action_play_menu_collection");
                    }
                });
                // Taps on the panel background arrive in onClick as quit_confirm.
                quitConfirmView.setOnClickListener(this);

                RxView.clicks(commentButton).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new SimpleSubscriber<Object>(){
                    @Override
                    public void onNext(Object object) {
                        getPresenter().onCommentClick();
                        Analytics.track("action_play_menu_comment");
                    }
                });
                // Looked up once; the null check below skips the text if the layout has no
                // quit_tips view.
                quitTipsText = ViewUtils.findView(quitConfirmView,R.id.quit_tips);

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
                        // Closes the menu first, which restores fullscreen, then the presenter
                        // shares using the current orientation.
                        showQuitConfirm(false,"");
                        getPresenter().onShareClick(portrait);
                    }
                });
            }

            // The random message is refreshed on every show, unlike the comment count.
            if(quitTipsText!=null){
                quitTipsText.setText(tipsWords);
            }

            // Mirrors the close path: add the panel, leave fullscreen, show the system bars, post
            // an AppEvent with true, then track the open.
            contentContainer.addView(quitConfirmView);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DimenUtils.showSystemUi(this);

            EventBus2.post(new AppEvent(11,true));

            Analytics.track("action_play_menu");
        }
    }

    @Override
    public void setCollected(boolean collected) {
        // The button exists only after the quit panel is first built; calls made before then
        // change nothing.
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

        // The banner is built once per show cycle; hideCountDown clears the field, so the next
        // call builds a new one.
        if (countDownView == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            countDownView = ViewUtils.inflate(R.layout.app_view_time_count_down, contentContainer, false);
            timeText = ViewUtils.findView(countDownView, R.id.time);
            closeButton = ViewUtils.findView(countDownView, R.id.close);
            collectionMarquee = ViewUtils.findView(countDownView, R.id.collection);

            closeButton.setOnClickListener(this);

            // The banner is added 3 s later only if it is still current. If hideCountDown ran in
            // between, the field is null and the old view is never attached.
            final View pendingView = countDownView;
            contentContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingView == countDownView) {
                        contentContainer.addView(pendingView);
                    }
                }
            }, 3000);

            // Reports each finished flip's item index back to the presenter.
            collectionMarquee.setFinishListener(new MarqueeView.FinishListener() {
                @Override
                public void onFlipFinished(int index) {
                    getPresenter().onMarqueeFinished(index);
                }
            });

            // Marquee titles use the same length cap as the time text.
            collectionMarquee.setMaxCount(titleMaxLength);
        }

        // A single item shows the plain time text. Any other count, including zero, shows the
        // marquee with the whole list. datas must not be null.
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

        // A direct time replaces the marquee: flipping stops and the marquee is hidden.
        if (collectionMarquee != null) {
            collectionMarquee.stopFlipping();
            ViewUtils.setVisible(collectionMarquee, false);
        }

        if (timeText != null && timeText.getVisibility() == View.GONE) {
            ViewUtils.setVisible(timeText, true);
        }

        if(timeText!=null){
            String  titleStr = name;
            // Names longer than titleMaxLength are cut and get "..." appended. For example, a
            // 9-character name with a limit of 7 keeps its first 7 characters plus "...", while a
            // 7-character name is shown whole. name must not be null.
            if(name.length()>titleMaxLength){
                titleStr = name.substring(0,titleMaxLength)+"...";
            }
            timeText.setText(getString(R.string.count_down_time,titleStr,time));
        }
    }

    @Override
    public void hideCountDown() {
        // Once the field is null, further calls do nothing.
        if (countDownView != null) {
            contentContainer.removeView(countDownView);
            countDownView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Overlay views register this activity as their listener; the view id picks the action.
        switch (v.getId()) {
            case R.id.close:
                getPresenter().onCloseCountDownClick();
                break;
            case R.id.quit_confirm:
                getPresenter().onBackRequested();
                break;
            // Quit tracks the tap, tells the presenter, hides the system bars and finishes this
            // activity through AppManager.
            case R.id.quit:
                Analytics.track("action_play_menu_quit");
                getPresenter().onQuitClick();
                DimenUtils.hideSystemUi(PlayGameActivity.this);
                AppManager.getInstance().finishActivity(PlayGameActivity.this);
                break;
            case R.id.quit_guide:
                getPresenter().onBackRequested();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the guide's hand swaying for exactly as long as the view is attached.
     */
    private static class HandSwayListener implements View.OnAttachStateChangeListener {

        private ObjectAnimator animator;

        @Override
        public void onViewAttachedToWindow(View v) {
            // Animates translationX from its current value to 30 dp over 1 s, jumping back to the
            // start and repeating until cancelled.
            animator = ObjectAnimator.ofFloat(v, "translationX", DimenUtils.dpToPx(30.0F));
            animator.setDuration(1000);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Cancels the endless animation when the guide is detached; a later attach creates a
            // new animator.
            if (null != animator) {
                animator.cancel();
                animator = null;
            }

        }
    }

}
