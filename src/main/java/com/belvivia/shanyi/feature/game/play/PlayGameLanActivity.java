/*
 * Runs a game in a full-screen activity, turned portrait when the "portrait" extra is set. Its
 * content is a browser fragment given the game and offline flag from the intent. It is the passive
 * view the play presenter drives. Finger lifts, right swipes, back presses, clicks and screenshots
 * go to the presenter. The presenter in turn shows or hides the menu, the countdown strip and the
 * quit guide inside the fragment container, and share cards on the window decor view. Screenshot
 * listening runs only between onResume and onPause.
 */
package com.belvivia.shanyi.feature.game.play;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.event.ArchEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkStatus;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ScreenshotWatcher;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SwipeGestureListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.GameExitHelper;
import com.belvivia.shanyi.feature.app.browser.BrowserContract;
import com.belvivia.shanyi.feature.app.browser.BrowserFragment;
import com.belvivia.shanyi.feature.app.share.ShareConfig;
import com.belvivia.shanyi.feature.app.view.TextMarqueeView;
import com.belvivia.shanyi.feature.app.view.share.GameScreenShareImageView;
import com.belvivia.shanyi.feature.app.view.share.GameShareImageView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.play.menu.PlayerMenuView;
import com.belvivia.shanyi.feature.pay.CollectionItem;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogLandFragment;
import com.belvivia.shanyi.receiver.DouYinBroadcastReceiver;
import com.belvivia.shanyi.util.BitmapLoader;
import com.belvivia.shanyi.widget.dialog.ConfirmCallback;
import com.belvivia.shanyi.widget.dialog.DialogManager;

import java.lang.ref.SoftReference;
import java.util.List;

public class PlayGameLanActivity extends PassiveActivity<PlayGameContract.Presenter> implements
        PlayGameContract.PlayGameView, View.OnClickListener {
    /**
     * Fragment container found in initViews, and null until then. The menu, the countdown strip
     * and the quit guide are all added to and removed from it.
     */
    private FrameLayout container;
    /**
     * The strip's marquee, created with countDownView in setCollectionList; setCountDown checks it
     * for null before use.
     */
    private TextMarqueeView collectionView;
    /**
     * The strip's fixed text, created with countDownView. setCountDown reads it directly, so it
     * expects setCollectionList to have run first.
     */
    private TextView countDownText;
    private ImageView closeButton;
    /**
     * The current countdown strip. Nulling it both lets setCollectionList build a fresh strip and
     * cancels a strip whose delayed add is still pending.
     */
    private View countDownView;
    /**
     * The latest guide inflated by showQuitGuide. The delayed add compares against it, so
     * replacing or clearing it cancels a pending add.
     */
    private View quitGuideView;
    /**
     * Built by the first showMenu and kept for later shows. Setters that touch it return early
     * while it is null.
     */
    private PlayerMenuView menuView;
    /**
     * 分享图片用的游戏图片
     */
    SoftReference<Bitmap> screenshotRef;
    /**
     * Created in onSetup; dispatchTouchEvent feeds it every touch event.
     */
    private GestureDetector gestureDetector;
    /**
     * Gates only the right-swipe gesture; the back key always reaches the presenter.
     */
    private boolean backPressEnabled = true;
    @Deprecated
    private boolean portrait = true;
    /**
     * onCreate resets this to 4 for portrait and 7 otherwise. It caps countdown titles and is
     * handed to the marquee.
     */
    private int maxTitleLength = 7;
    /**
     * Registered in onCreate for one broadcast action and unregistered in onDestroy.
     */
    DouYinBroadcastReceiver douYinReceiver = new DouYinBroadcastReceiver();
    /**
     * True while the menu is attached. The screenshot listener then reports "game" instead of
     * cropping and saving an image.
     */
    private boolean menuShown;
    /**
     * Created on first use and reused; showShareImage inserts it at index 0 of the decor view.
     */
    GameShareImageView shareImageView;
    GameScreenShareImageView screenShareView;
    /**
     * Singleton watcher whose listener is set once in onCreate. It is started and stopped with the
     * resume and pause lifecycle.
     */
    private ScreenshotWatcher screenshotObserver;

    /**
     * Asks for full screen through the base activity config before any lifecycle callback runs.
     */
    public PlayGameLanActivity() {
        getConfig().setFullScreen(true);
    }


    /**
     * The window root. Share cards are attached here rather than to container, so they sit outside
     * the fragment layout.
     */
    private View getDecorView2() {
        return getActivity().getWindow().getDecorView();
    }

    /**
     * Detaches whichever share cards exist; removing a view that is not attached has no effect.
     */
    @Override
    public void removeShareViews() {
        if (shareImageView != null && (getDecorView2() instanceof ViewGroup)) {
            ViewGroup decorView = (ViewGroup) getDecorView2();
            decorView.removeView(shareImageView);
        }
        if (screenShareView != null && (getDecorView2() instanceof ViewGroup)) {
            ViewGroup decorView = (ViewGroup) getDecorView2();
            decorView.removeView(screenShareView);
        }

    }


    /**
     * Reverses showMenu: it detaches the menu and restores the transparent navigation bar and the
     * full-screen flag. It then posts ArchEvent(11, false), the counterpart of the true event
     * showMenu posts.
     */
    @Override
    public void hideMenu() {
        menuShown = false;
        container.removeView(menuView);
        ImmersionBar.with(this).transparentNavigationBar().init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.track("action_play_menu_close");
        EventBus2.post(new ArchEvent(11, false));

    }

    @Override
    public void setMenuState(boolean hasVoice, boolean isVoiceMuted) {
        if (menuView == null) {
            return;
        }
        menuView.setVoiceState(hasVoice, isVoiceMuted);
    }


    @Override
    public void updateMenuOptions(boolean canReplay, boolean canConfig, boolean canComment) {
        if (menuView == null) {
            return;
        }
        menuView.setReplayEnabled(canReplay);
        menuView.setConfigEnabled(canConfig);
        menuView.setCommentEnabled(canComment);
    }

    @Override
    public void setBackPressEnabled(boolean enabled) {
        this.backPressEnabled = enabled;
    }

    /**
     * isScreen picks the screenshot card or the game card. With isShare true, that card's dismiss
     * result, a file path, goes to the presenter's shareImage. Either way the card is then removed
     * from the decor view but kept for reuse.
     */
    @Override
    public void dismissShare(boolean isShare, boolean isScreen) {
        if (isScreen) {
            if (screenShareView != null) {
                String filePath = screenShareView.dismiss(isShare);
                if (isShare) {
                    getPresenter().shareImage(filePath);
                }
            }
            if (getDecorView2() instanceof ViewGroup) {
                ViewGroup decorView = (ViewGroup) getDecorView2();
                decorView.removeView(screenShareView);
            }
        } else {
            if (shareImageView != null) {
                String filePath = shareImageView.dismiss(isShare);
                if (isShare) {
                    getPresenter().shareImage(filePath);
                }
            }
            if (getDecorView2() instanceof ViewGroup) {
                ViewGroup decorView = (ViewGroup) getDecorView2();
                decorView.removeView(shareImageView);
            }
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        container = findView(R.id.fragment_container);
    }

    @Override
    public void setMenuEnabled(boolean enable) {
        if (menuView != null) {
            menuView.setItemsEnabled(enable);
        }
    }

    /**
     * Removing and nulling the strip also stops a strip that is still waiting for its 3000 ms add
     * from ever being added.
     */
    @Override
    public void hideCountDown() {
        if (countDownView != null) {
            container.removeView(countDownView);
            countDownView = null;
        }
    }

    /**
     * Switches the strip from the marquee to the fixed text and fills it from the count_down_time
     * string.
     */
    @Override
    public void setCountDown(String collectionTitle, String countDownTitle) {
        if (collectionView != null) {
            collectionView.stopFlipping();
            ViewUtils.setVisible(collectionView, false);
        }
        if (countDownText.getVisibility() == View.GONE) {
            ViewUtils.setVisible(countDownText, true);
        }
        if (countDownText != null) {
            // Titles longer than the cap are cut and given an ellipsis. With a cap of 7, a
            // ten-character title keeps its first 7 characters plus "..."; a title of exactly 7
            // stays whole.
            String title = collectionTitle.length() > maxTitleLength ?
                    collectionTitle.substring(0, maxTitleLength) + "..." : collectionTitle;
            countDownText.setText(getString(R.string.count_down_time, title, countDownTitle));
        }
    }

    @Override
    public void setCommentTotal(String commentTotal) {
        if (menuView != null) {
            menuView.setCommentTotalShow(commentTotal);
        }
    }

    /**
     * Builds the strip only while countDownView is null; later calls only change what it shows.
     * The marquee's finish callback reports the active index to the presenter.
     */
    @Override
    public void setCollectionList(List<CollectionItem> items) {
        if (countDownView == null) {
            countDownView = ViewUtils.inflate(R.layout.app_view_time_count_down, container, false);
            countDownText = ViewUtils.find(countDownView, R.id.time);
            closeButton = ViewUtils.find(countDownView, R.id.close);
            closeButton.setOnClickListener(this);
            collectionView = ViewUtils.find(countDownView, R.id.collection);
            // The countdown view is filled at once but joins the container only 3000 ms later,
            // and only if it is still the current countdown view by then.
            View pendingView = countDownView;
            container.postDelayed(() -> {
                if (pendingView == countDownView) {
                    container.addView(pendingView);
                }
            }, 3000);
            collectionView.setFinishListener((index) -> getPresenter().onCountDownFinish(index));
            collectionView.setMaxCount(maxTitleLength);
        }
        // A single item shows the fixed text instead of the marquee. Two or more items, and also
        // an empty list, take the marquee branch and are handed to it.
        if (items.size() == 1) {
            ViewUtils.setVisible(collectionView, false);
            ViewUtils.setVisible(countDownText, true);
        } else {
            ViewUtils.setVisible(collectionView, true);
            ViewUtils.setVisible(countDownText, false);
            collectionView.setItems(items);
        }

    }

    @Override
    public void showQuitGuide(boolean show) {
        // Each show inflates a new guide and adds it after 200 ms unless a later show or a hide
        // came first; hiding removes only the latest one.
        if (!show) {
            // removeView ignores a guide that is not attached, so hiding before the 200 ms add
            // simply drops it.
            container.removeView(quitGuideView);
            quitGuideView = null;
            return;
        }
        quitGuideView = ViewUtils.inflate(R.layout.app_view_game_play_quit_guide, container, false);
        ImageView imageView = ViewUtils.find(quitGuideView, R.id.hand);
        // The hand image animates only while attached, so a guide whose add was cancelled never
        // starts its animation.
        imageView.addOnAttachStateChangeListener(new QuitGuideAnimator());
        quitGuideView.setOnClickListener(this);
        final View pendingGuide = quitGuideView;
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingGuide == quitGuideView) {
                    container.addView(pendingGuide);
                }
            }
        }, 200);
    }

    /**
     * Sees every touch before the views do. Each ACTION_UP counts as user activity for the
     * presenter, and the detector watches for the right swipe. The event still goes on to normal
     * dispatch whatever the detector does.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getPresenter().onUserTouch();
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setPlayerInfo(String title, String avatar, String level) {
        if (menuView == null) {
            return;
        }
        menuView.setLevel(level);
        menuView.setUserInfo(title, avatar);
    }

    /**
     * The system back behaviour is not called; what happens on back is left to the presenter.
     */
    @Override
    public void onBackPressed() {
        getPresenter().onBackPressed();
    }

    @Override
    public void hideSystemBars(String title, String avatar, boolean showSystemBarId) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    /**
     * Returns early when a share card is already the first decor child, so repeated requests don't
     * stack cards. The cover comes from the cached soft reference while it still holds a bitmap.
     * Otherwise it is loaded from the game's cover URL and cached for the next card.
     */
    @Override
    public void showShareImage(Game game, String playTitle) {
        if (game == null) {
            return;
        }
        if (getDecorView2() instanceof ViewGroup) {
            ViewGroup decorView = (ViewGroup) getDecorView2();
            View decorChild = decorView.getChildAt(0);
            if (decorChild != null && decorChild instanceof GameScreenShareImageView) {
                return;
            } else if (decorChild != null && decorChild instanceof GameShareImageView) {
                return;
            }
        }
        // A non-empty title other than "game", such as a saved screenshot path, selects the
        // screenshot card and becomes its screenshot. Null, empty or "game" selects the game card.
        if (!StringUtils2.isEmpty(playTitle) && !playTitle.equals("game")) {
            if (screenShareView == null) {
                screenShareView = new GameScreenShareImageView(getActivity(), false);
            }
            if (screenshotRef != null && screenshotRef.get() != null) {
                screenShareView.setCover(screenshotRef.get());
            } else {
                BitmapLoader.load(game.getCoverUrl(), (bitmap) -> {
                    screenshotRef = new SoftReference<>(bitmap);
                    screenShareView.setCover(screenshotRef.get());
                });
            }

            screenShareView.setScreenshot(playTitle);
            screenShareView.setName(game.getName());
            // Index 0 is the position the early-return check inspects. If adding throws, both
            // cards are detached.
            try {
                if (getDecorView2() instanceof ViewGroup) {
                    ViewGroup decorView = (ViewGroup) getDecorView2();
                    decorView.addView(screenShareView, 0);
                }
            } catch (Exception e) {
                removeShareViews();
            }
        } else {
            if (shareImageView == null) {
                shareImageView = new GameShareImageView(getActivity(), game.isContest(), false);
            }
            if (screenshotRef != null && screenshotRef.get() != null) {
                shareImageView.setCover(screenshotRef.get());
            } else {
                BitmapLoader.load(game.getCoverUrl(), (bitmap) -> {
                    screenshotRef = new SoftReference<>(bitmap);
                    shareImageView.setCover(screenshotRef.get());
                });
            }
            // Contest games show contest name, team, author and rank; other games show tags and
            // author.
            if (game.isContest()) {
                shareImageView.setContestName(game.getContestName());
                shareImageView.setContestTeam(game.getContestTeam());
                shareImageView.setContestAuthor(game.getAuthor());
                shareImageView.setContestRank(game.getContestRank());
            } else {
                shareImageView.setTags(game.getTagText());
                shareImageView.setAuthor(game.getAuthor());
            }
            shareImageView.setName(game.getName());
            shareImageView.setIntro(game.getIntro());
            shareImageView.setPlayCount(game.getPlayCount());
            shareImageView.setShareUrl(game.getShareUrl());
            try {
                if (getDecorView2() instanceof ViewGroup) {
                    ViewGroup decorView = (ViewGroup) getDecorView2();
                    decorView.addView(shareImageView, 0);
                }
            } catch (Exception e) {
                removeShareViews();
            }
        }

    }

    /**
     * Quit confirm and quit guide taps act as back, and the countdown close button goes to
     * onCloseCountDown. Other ids fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quit_confirm:
            case R.id.quit_guide:
                getPresenter().onBackPressed();
                break;
            case R.id.close:
                getPresenter().onCloseCountDown();
                break;
            default:
        }
    }

    /**
     * Without extras, portrait keeps its field default of true, while extras lacking the key give
     * false. isHardwareStart is read once here and captured by the screenshot listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            portrait = getIntent().getExtras().getBoolean("portrait", false);
        }
        maxTitleLength = portrait ? 4 : 7;
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        boolean isHardwareStart = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.aweme.opensdk.action.stay.in.dy");
        registerReceiver(douYinReceiver, intentFilter);
        this.screenshotObserver = ScreenshotWatcher.getInstance(this);
        // Each screenshot is ignored while offline or while the gift dialog fragment is present.
        // With the menu open, the presenter gets "game". Otherwise the container's parent is
        // cropped asynchronously and saved as a JPEG under the fixed share name. The bitmap is
        // then recycled and the saved path reported, and a null crop reports nothing.
        screenshotObserver.setListener((msg) -> {
            boolean connected = NetworkStatus.isConnected();
            if (!connected) {
                return;
            }
            Fragment bonusFragment = getSupportFragmentManager()
                    .findFragmentByTag(GiftDialogLandFragment.class.getSimpleName());
            if (bonusFragment != null) {
                return;
            }
            if (menuShown) {
                getPresenter().onScreenshotReady("game");
            } else {
                ViewUtils.cropViewAsync((View) container.getParent(), portrait, isHardwareStart, bitmap -> {
                    if (bitmap == null) {
                        return;
                    }
                    String shotPath = FileUtils.saveJpeg(bitmap, FileUtils.getShareDir() + ShareConfig.SHARE_IMAGE_NAME);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    getPresenter().onScreenshotReady(shotPath);
                });
            }
        });

    }


    /**
     * Releases what onCreate set up: the receiver and screenshot listening. It also clears the
     * cached cover bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenshotRef != null) {
            screenshotRef.clear();
        }
        if (douYinReceiver != null) {
            unregisterReceiver(douYinReceiver);
        }
        if (screenshotObserver != null) {
            screenshotObserver.stopListening();
        }
    }

    /**
     * Stopping here and starting in onResume keeps screenshot handling limited to when the
     * activity is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (screenshotObserver != null) {
            screenshotObserver.stopListening();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenshotObserver != null) {
            screenshotObserver.startListening();
        }
    }

    /**
     * Keeps the screen on and turns on hardware acceleration when the stored launch flag is true
     * or missing. It also builds the swipe detector that dispatchTouchEvent feeds.
     */
    @Override
    public void onSetup(Bundle savedInstanceState) {
        super.onSetup(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        }
        int flingVelocity = ResourceHelper.getDimensionPixelSize(R.dimen.mini_fling_velocity);
        // The listener gets 100 and twice the mini_fling_velocity dimension. Only a right swipe
        // while backPressEnabled is consumed, and it acts as back.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(100, flingVelocity * 2) {

            @Override
            public boolean onSwipe(SwipeGestureListener.Direction direction) {
                if (direction == SwipeGestureListener.Direction.RIGHT && backPressEnabled) {
                    getPresenter().onBackPressed();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Slides the view along x from its current offset to 30 dp, restarting every 1000 ms for as
     * long as it stays attached. Detaching cancels and drops the animator, so a later attach
     * starts a fresh one.
     */
    private static class QuitGuideAnimator implements View.OnAttachStateChangeListener {

        private ObjectAnimator animator;

        @Override
        public void onViewAttachedToWindow(View v) {
            animator = ObjectAnimator.ofFloat(v, "translationX", DimenUtils.dp2px(30.0F));
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }

    /**
     * Without intent extras, the browser fragment is built but never set, and only the base adds
     * fragments. With extras, it gets the layout id, the game and the offline flag and becomes the
     * content fragment before the base adds fragments.
     */
    @Override
    protected void onAddFragments(FragmentTransaction transaction) {
        PassiveFragment<BrowserContract.Presenter> fragment = new BrowserFragment();
        fragment.putIntArgument("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_web_content);
        if (getIntent().getExtras() == null) {
            super.onAddFragments(transaction);
            return;
        }
        Game game = getIntent().getExtras().getParcelable("game");
        boolean offline = getIntent().getExtras().getBoolean("offline");
        fragment.putParcelableArgument("game", game);
        fragment.putBooleanArgument("offline", offline);
        setContentFragment(fragment);
        super.onAddFragments(transaction);
    }

    @Override
    public void onMenuStateChanged(boolean open) {

    }

    /**
     * The first call builds the menu around the presenter and wires close, restart and quit; later
     * calls only update its five options. Every call then resets the menu, sets the comment total
     * and attaches it to container. It also marks menuShown, leaves full screen, hides the
     * navigation bar and posts ArchEvent(11, true).
     */
    @Override
    public void showMenu(String comment, boolean friends, boolean record, boolean view, boolean collect, boolean share) {
        if (menuView == null) {
            this.menuView = new PlayerMenuView(this, getPresenter(), portrait);
            menuView.initOptions(friends, record, view, collect, share);
            menuView.setPortrait(portrait);
            menuView.setListener(new PlayerMenuListener() {
                @Override
                public void onClose() {
                    hideMenu();
                }

                @Override
                public void onRestart() {
                    // Restart needs confirmation: only on confirm is the menu hidden and
                    // GameActionEvent(1) posted. No callback is given for cancel.
                    DialogManager.getInstance().showConfirm(getActivity(), null,
                            "确定重新开始？", ResourceHelper.getString(R.string.positive),
                            ResourceHelper.getString(R.string.cancel), new ConfirmCallback() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    hideMenu();
                                    EventBus2.post(new GameActionEvent(1));
                                }

                            }, null);
                }

                @Override
                public void onQuit() {
                    // Quit notifies the presenter and makes the status bar transparent. It then
                    // posts GameActionEvent(19) as a sticky event and hands the activity to
                    // GameExitHelper.
                    Analytics.track("action_play_menu_quit");
                    getPresenter().onQuitGame();
                    ImmersionBar.with(PlayGameLanActivity.this).transparentStatusBar().init();
                    EventBus2.postSticky(new GameActionEvent(19));
                    GameExitHelper.getInstance().onExit(getActivity());
                }
            });
        } else {
            menuView.updateOptions(friends, record, view, collect, share);
        }
        menuView.reset();
        menuView.setCommentTotalShow(comment);
        container.addView(menuView);
        menuShown = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        EventBus2.post(new ArchEvent(11, true));
        Analytics.track("action_play_menu");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showTitle(String title) {
    }


}
