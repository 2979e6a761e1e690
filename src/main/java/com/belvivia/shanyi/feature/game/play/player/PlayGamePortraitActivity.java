/*
 * Runs a portrait game-play screen. It reads a Game and an offline flag from the intent extras and
 * places a BrowserFragment carrying them in the fragment container. The presenter drives the
 * screen through the contract methods: the full or mini menu (chosen by the game's isClientTwo
 * flag), count-down notices, the quit guide, and share cards laid over the window's decor view.
 * Touches pass through a GestureDetector so a right swipe acts like Back. A screenshot watcher,
 * active between onResume and onPause, turns user screenshots into share requests. The fields
 * miniMode, menuShowing and backKeyEnabled decide how menu updates, swipes and screenshots are
 * handled.
 */
package com.belvivia.shanyi.feature.game.play.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ScreenshotWatcher;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SwipeGestureListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.browser.BrowserContract;
import com.belvivia.shanyi.feature.app.browser.BrowserFragment;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.app.view.TextMarqueeView;
import com.belvivia.shanyi.feature.app.view.share.GameScreenShareImageView;
import com.belvivia.shanyi.feature.app.view.share.GameShareImageView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.flag.FlagActions;
import com.belvivia.shanyi.feature.game.flag.FlagCallback;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.play.menu.MiniPlayerMenuView;
import com.belvivia.shanyi.feature.game.play.menu.PlayerMenuView;
import com.belvivia.shanyi.feature.game.play.mini.PlayerEndDialogFragment;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogFragment;
import com.belvivia.shanyi.receiver.DouYinBroadcastReceiver;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.util.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 试玩界面(竖屏)。
 */
public class PlayGamePortraitActivity extends PassiveActivity<PlayGameContract.Presenter>
        implements PlayGameContract.PlayGameView, View.OnClickListener {

    /**
     * Full menu, created on the first showMenu call and reused by later calls and by the update
     * methods.
     */
    private PlayerMenuView playerMenuView;
    /**
     * Mini menu, created on the first hideSystemBars call; miniMode routes updates to it.
     */
    private MiniPlayerMenuView miniPlayerMenuView;
    /**
     * Loaded once on first use, with fillAfter set so the view keeps the animation's last frame.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Built in initData and fed every event by dispatchTouchEvent, so initData is expected to run
     * before touches arrive; releaseResources drops it.
     */
    private GestureDetector gestureDetector;
    /**
     * Non-null from the first showCountDown until hideCountDown; the three views below are looked
     * up inside it.
     */
    private View countDownView;
    private ImageView closeButton;
    private TextMarqueeView collectionMarqueeView;
    private TextView countDownTimeView;
    private FrameLayout fragmentContainer;
    /**
     * Inflated anew on each showQuitGuide(true); only the latest instance is kept for removal.
     */
    private View quitGuideView;
    /**
     * Starts true and is not reassigned in this class; passed to the full menu and to the
     * screenshot crop.
     */
    private boolean portraitMode = true;
    /**
     * Set from game.isClientTwo() in addBrowserFragment; stays false if the intent has no extras.
     */
    private boolean miniMode = false;
    /**
     * Serves two purposes: the marquee's maximum item count, and the character limit for names in
     * updateCountDown.
     */
    private int maxCollectionCount = 4;
    /**
     * Share code image loaded from the game's share URL and shared by both share cards; the
     * garbage collector may clear it, and it is then loaded again.
     */
    SoftReference<Bitmap> cachedBitmap;
    GameShareImageView gameShareImageView;
    GameScreenShareImageView gameScreenShareImageView;

    /**
     * True while a menu is attached; the screenshot listener uses it to choose a game card over a
     * cropped screenshot.
     */
    private boolean menuShowing;
    /**
     * Gates only the right-swipe path; onBackPressed and the quit clicks reach the presenter
     * regardless.
     */
    private boolean backKeyEnabled = true;
    private ScreenshotWatcher lifecycleHelper;
    /**
     * Registered in onCreate and unregistered in releaseResources.
     */
    DouYinBroadcastReceiver douYinReceiver = new DouYinBroadcastReceiver();

    /**
     * Marks the page full screen in its config at construction, before any lifecycle callback
     * runs.
     */
    public PlayGamePortraitActivity() {
        getPageConfig().setFullScreen(true);
    }

    /**
     * Passes the layout id, the game and the offline flag to the fragment as arguments. As a side
     * effect it sets miniMode, which therefore becomes known only once the fragment transaction is
     * built. A missing "game" extra makes isClientTwo throw a NullPointerException.
     */
    private void addBrowserFragment() {
        PassiveDialogFragment<BrowserContract.Presenter> browser = new BrowserFragment();
        browser.putIntArg("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_web_content);
        Game game = getIntent().getExtras().getParcelable("game");
        miniMode = game.isClientTwo();
        boolean offline = getIntent().getExtras().getBoolean("offline");
        browser.putParcelableArg("game", game);
        browser.putBooleanArg("offline", offline);
        setFragment(browser);
    }

    /**
     * Runs from onDestroy. It clears the cached bitmap's reference, unregisters the receiver that
     * onCreate registered, and stops the screenshot watcher so no callback reaches a destroyed
     * activity.
     */
    private void releaseResources() {
        if (cachedBitmap != null) {
            cachedBitmap.clear();
        }
        if (douYinReceiver != null) {
            unregisterReceiver(douYinReceiver);
        }
        if (gestureDetector != null) {
            gestureDetector = null;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.stopListening();
            lifecycleHelper = null;
        }
    }

    /**
     * Share cards are inserted into this view at index 0, and showScreenShare checks that slot to
     * see whether a card is already up.
     */
    private View getDecorView4() {
        return getActivity().getWindow().getDecorView();
    }

    /**
     * Two cards are possible. An empty screenshot or "game" builds the game-info card; any other
     * string is treated as an image path for the screenshot card. For example, "game" goes to the
     * first branch, and "/x/shot.jpg" becomes the cover of the screenshot card.
     */
    @Override
    public void showScreenShare(Game game, String screenshot) {
        if (game == null) {
            return;
        }
        // If the decor's first child is already either card, returns early so that a second card
        // is not stacked on top.
        if (getDecorView4() instanceof ViewGroup) {
            View child = ((ViewGroup) getDecorView4()).getChildAt(0);
            if (child != null && child instanceof GameScreenShareImageView) {
                return;
            }
            if (child != null && child instanceof GameShareImageView) {
                return;
            }
        }
        if (StringUtils2.isEmpty(screenshot) || screenshot.equals("game")) {
            if (gameShareImageView == null) {
                gameShareImageView = new GameShareImageView(getActivity(), game.isClientTwo(), true);
            }
            // Uses the cached code image while its soft reference still holds; otherwise the card
            // is shown at once and receives the image when the asynchronous load calls back.
            if (cachedBitmap != null && cachedBitmap.get() != null) {
                gameShareImageView.setCodeImage(cachedBitmap.get());
            } else {
                BitmapLoader.load(game.getShareUrl(), bitmap -> {
                    cachedBitmap = new SoftReference<>(bitmap);
                    gameShareImageView.setCodeImage(cachedBitmap.get());
                });
            }
            // Games with isClientTwo show author, avatar, cover and category tags; others show
            // marquee tags and a plain cover.
            if (game.isClientTwo()) {
                gameShareImageView.setAuthorName(game.getAuthorName());
                gameShareImageView.setAvatar(game.getAuthorAvatar());
                gameShareImageView.setGameCover(game.getCoverUrl());
                gameShareImageView.setCategoryTags(game.getMobileTags());
            } else {
                gameShareImageView.setTagsWithMarquee(game.getTags());
                gameShareImageView.setCover(game.getCoverUrl());
            }
            gameShareImageView.setName(game.getDisplayName());
            gameShareImageView.setAbout(game.getAbout());
            gameShareImageView.setViews(game.getPopularityText());
            gameShareImageView.setCount(game.getWordNumberText());
            // Index 0 makes the card the decor's first child, which is the slot checked above. If
            // addView throws, for example because the card still has a parent, hideShareImages
            // removes both cards.
            try {
                if (getDecorView4() instanceof ViewGroup) {
                    ((ViewGroup)getDecorView4()).addView(gameShareImageView, 0);
                }
            } catch (Exception e) {
                hideShareImages();
            }
        } else {
            // Same flow for the screenshot card: a code image taken from the cache or loaded
            // asynchronously, the screenshot as cover, and the game name as message.
            if (gameScreenShareImageView == null) {
                gameScreenShareImageView = new GameScreenShareImageView(getActivity(), true);
            }
            if (cachedBitmap != null && cachedBitmap.get() != null) {
                gameScreenShareImageView.setCodeImage(cachedBitmap.get());
            } else {
                BitmapLoader.load(game.getShareUrl(), bitmap -> {
                    cachedBitmap = new SoftReference<>(bitmap);
                    gameScreenShareImageView.setCodeImage(cachedBitmap.get());
                });
            }
            gameScreenShareImageView.loadCover(screenshot);
            gameScreenShareImageView.setMessage(game.getDisplayName());
            try {
                if (getDecorView4() instanceof ViewGroup) {
                    ((ViewGroup)getDecorView4()).addView(gameScreenShareImageView, 0);
                }
            } catch (Exception e) {
                hideShareImages();
            }
        }
    }

    /**
     * Keeps the screen on. It enables hardware acceleration unless the "is_hardware_start"
     * preference is false (the default is true). It then builds the swipe detector used by
     * dispatchTouchEvent.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        boolean isHardWareStart = SharedPrefs.getBooleanFromFile("shanyi_launch",
                "is_hardware_start", true);
        if (isHardWareStart) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        int minFlingVelocity = ResourceHelper.getPixelSize(R.dimen.mini_fling_velocity);
        // The listener is given 100 and twice the minimum fling velocity read from dimension
        // resources.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(100, 2 * minFlingVelocity) {
            @Override
            public boolean onSwipe(Direction action) {
                // While the end-of-game dialog is present, swipes are ignored so they do not
                // trigger a back action behind it.
                if (getSupportFragmentManager().findFragmentByTag(PlayerEndDialogFragment.class
                        .getSimpleName()) != null) {
                    //过滤已通关界面
                    return false;
                }

                // Only a right swipe with back enabled is consumed, and it is routed like a Back
                // press; any other swipe returns false.
                if (action == Direction.RIGHT && backKeyEnabled) {
                    getPresenter().onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Mini mode attaches the exit animation, detaches the view and starts the animation; the full
     * menu is simply detached. Both paths restore full screen with a transparent navigation bar
     * and post Event 11 with false, mirroring the true posted when a menu is shown. Every menu
     * callback calls this first.
     */
    @Override
    public void hideMenu() {
        if (miniMode && miniPlayerMenuView != null) {
            if(exitAnimation == null){
                exitAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.anim_right_out_s);
                exitAnimation.setFillAfter(true);
            }
            miniPlayerMenuView.setAnimation(exitAnimation);
            fragmentContainer.removeView(miniPlayerMenuView);
            exitAnimation.start();
        } else {
            if (playerMenuView != null) {
                fragmentContainer.removeView(playerMenuView);
            }
        }
        menuShowing = false;
        ImmersionBar.with(this).transparentNavigationBar().init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.trackEvent("action_play_menu_close");
        EventBus2.post(new Event(11, false));
    }

    /**
     * The mini menu takes only the game name; the full menu takes avatar and both names. Does
     * nothing before the full menu exists.
     */
    @Override
    public void updateMenu(String name, String serverName, String avatar) {
        if (miniMode && miniPlayerMenuView != null) {
            miniPlayerMenuView.setGameName(name);
            return;
        }
        if (playerMenuView == null) {
            return;
        }
        playerMenuView.loadAvatar(avatar);
        playerMenuView.setNames(name, serverName);
    }

    /**
     * Shows the mini menu with comment and share totals and the screen-lock state. The listener is
     * attached once, when the view is first created.
     */
    @Override
    public void hideSystemBars(String comments, String shares, boolean screenLock) {
        if (miniPlayerMenuView == null) {
            miniPlayerMenuView = new MiniPlayerMenuView(this, getPresenter());
            // Each control handler hides the menu first and then posts a GameEvent code to the
            // bus.
            miniPlayerMenuView.setListener(new FlagCallback() {
                @Override
                public void onStart() {
                    hideMenu();
                    EventBus2.post(new GameEvent(5));
                }

                @Override
                public void onStop() {
                    hideMenu();
                    EventBus2.post(new GameEvent(12));
                }

                @Override
                public void onResume() {
                    hideMenu();
                    EventBus2.post(new GameEvent(11));
                }

                @Override
                public void onPause() {
                    hideMenu();
                    EventBus2.post(new GameEvent(13));
                }

                @Override
                public void onShow() {
                    hideMenu();
                }

                @Override
                public void onHide() {
                    // Opens a restart tip dialog; its DefaultCallback's onDialogShown hides the
                    // menu and posts GameEvent 1.
                    DialogHelper.getInstance().createTipDialog(getActivity(), null,
                            "确定重新开始？",
                            ResourceHelper.getStringOrEmpty(R.string.positive),
                            ResourceHelper.getStringOrEmpty(R.string.cancel),
                            new DefaultCallback() {
                                @Override
                                public void onDialogShown(AlertDialog dialog) {
                                    hideMenu();
                                    EventBus2.post(new GameEvent(1));
                                }
                            }, null);
                }

                @Override
                public void onDismiss() {
                    // Quit path: tracks the event, tells the presenter, sets a transparent status
                    // bar, posts GameEvent 19, then finishes this activity through ActivityStack.
                    Analytics.trackEvent("action_play_menu_quit");
                    getPresenter().onQuitGame();
                    ImmersionBar.with(PlayGamePortraitActivity.this)
                            .transparentStatusBar().init();
                    EventBus2.post(new GameEvent(19));
                    ActivityStack.getInstance().finishActivity(getActivity());
                }

            });
        }
        if(enterAnimation == null){
            enterAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.anim_right_in_s);
            enterAnimation.setFillAfter(true);
        }
        miniPlayerMenuView.setAnimation(enterAnimation);
        miniPlayerMenuView.setCommentTotal(comments);
        miniPlayerMenuView.setShareTotal(shares);
        miniPlayerMenuView.setStarted(screenLock);
        miniPlayerMenuView.refreshTip();
        // If the view is still attached from an earlier call, addView throws. The catch then
        // detaches it and clears menuShowing, so a repeated call leaves the menu hidden.
        try {
            fragmentContainer.addView(miniPlayerMenuView);
            menuShowing = true;
        } catch (Exception e) {
            fragmentContainer.removeView(miniPlayerMenuView);
            menuShowing = false;
        }
        enterAnimation.start();
        // Leaves full screen and shows the bars, then hides only the navigation bar; the second
        // ImmersionBar call overrides the first for the navigation bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        EventBus2.post(new Event(11, true));
        Analytics.trackEvent("action_liteplay_menu");
    }

    /**
     * Follow and fan state exists only on the full menu.
     */
    @Override
    public void updateMenuState(boolean isFollow, boolean isFans) {
        if (playerMenuView == null) {
            return;
        }
        playerMenuView.updateAttention(isFollow, isFans);
    }

    /**
     * Every overlay in this class (menus, guide, count-down) is added to or removed from this
     * container.
     */
    @Override
    public void initView() {
        super.initView();
        fragmentContainer = findView(R.id.fragment_container);
    }

    /**
     * Only the mini menu shows the lock state, so full mode ignores this.
     */
    @Override
    public void setScreenLock(boolean isLock) {
        if (!miniMode) {
            return;
        }
        if (miniPlayerMenuView == null) {
            return;
        }
        miniPlayerMenuView.setStarted(isLock);
    }

    /**
     * The first call builds the full menu from the visibility flags; later calls only update its
     * items. Its listener mirrors the mini menu's restart and quit handlers, except that quitting
     * sets a transparent navigation bar rather than the status bar.
     */
    @Override
    public void showMenu(String commentsCount, boolean achievementVisible,
                         boolean infoVisible, boolean voteVisible, boolean auditVisible,
                         boolean verticity) {
        if (playerMenuView == null) {
            playerMenuView = new PlayerMenuView(this, getPresenter(), portraitMode);
            playerMenuView.initView(achievementVisible,
                    infoVisible,
                    voteVisible,
                    auditVisible,
                    verticity);
            playerMenuView.setPortrait(portraitMode);
            playerMenuView.setListener(new FlagActions() {
                @Override
                public void onShow() {
                    hideMenu();
                }

                @Override
                public void onHide() {
                    DialogHelper.getInstance().createTipDialog(getActivity(), null,
                            "确定重新开始？", ResourceHelper.getStringOrEmpty(R.string.positive),
                            ResourceHelper.getStringOrEmpty(R.string.cancel),
                            new DefaultCallback() {
                                @Override
                                public void onDialogShown(AlertDialog dialog) {
                                    hideMenu();
                                    EventBus2.post(new GameEvent(1));
                                }
                            }, null);
                }

                @Override
                public void onDismiss() {
                    Analytics.trackEvent("action_play_menu_quit");
                    getPresenter().onQuitGame();
                    ImmersionBar.with(PlayGamePortraitActivity.this)
                            .transparentNavigationBar().init();
                    EventBus2.post(new GameEvent(19));
                    ActivityStack.getInstance().finishActivity(getActivity());
                }
            });
        } else {
            playerMenuView.updateMenuItems(achievementVisible, infoVisible,
                    voteVisible, auditVisible, verticity);
        }
        playerMenuView.refreshTip();
        playerMenuView.setCommentTotalShow(commentsCount);
        // Unlike the mini menu, this addView has no catch, so callers are expected to call it only
        // while the menu is detached.
        fragmentContainer.addView(playerMenuView);
        menuShowing = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        EventBus2.post(new Event(11, true));
        Analytics.trackEvent("action_play_menu");
    }

    @Override
    public void setCommentCount(String count) {
        if (miniMode && miniPlayerMenuView != null) {
            miniPlayerMenuView.setCommentTotal(count);
            return;
        }
        if (playerMenuView == null) {
            return;
        }
        playerMenuView.setCommentTotalShow(count);
    }

    /**
     * Read only by the swipe handler in initData.
     */
    @Override
    public void setBackEnabled(boolean enable) {
        backKeyEnabled = enable;
    }


    /**
     * With extras, the browser fragment is set before the base class builds the transaction.
     * Without extras, only the base runs and miniMode keeps its default.
     */
    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        if (getIntent().getExtras() == null) {
            super.addFragmentToTransaction(transaction);
            return;
        }
        addBrowserFragment();
        super.addFragmentToTransaction(transaction);
    }

    /**
     * Red-dot markers exist only on the full menu.
     */
    @Override
    public void updateMenuOptions(boolean voteRedPoint,
                                  boolean achieveRedPoint, boolean disclosureRedPoint) {
        if (playerMenuView == null) {
            return;
        }
        playerMenuView.setVoteRedPoint(voteRedPoint);
        playerMenuView.setAchieveRedPoint(achieveRedPoint);
        playerMenuView.setInformationRedPoint(disclosureRedPoint);
    }

    /**
     * Each ACTION_UP notifies the presenter. Every event also goes to the gesture detector, whose
     * result is ignored, so child views still receive the event through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getPresenter().onTouchUp();
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both menus show the collected state; the mini menu takes priority in mini mode.
     */
    @Override
    public void setMenuLocked(boolean locked) {
        if (miniMode && miniPlayerMenuView != null) {
            miniPlayerMenuView.setCollected(locked);
            return;
        }
        if (playerMenuView == null) {
            return;
        }
        playerMenuView.setCollected(locked);

    }

    /**
     * false detaches the current guide view. true inflates a new one whose hand animates while
     * attached and whose clicks reach onClick; it is added after a 200 ms delay.
     */
    @Override
    public void showQuitGuide(boolean isVisible) {
        if (!isVisible) {
            fragmentContainer.removeView(quitGuideView);
            return;
        }
        quitGuideView = ViewUtils.inflateView(R.layout.app_view_game_play_quit_guide,
                fragmentContainer, false);
        View hand = ViewUtils.findView(quitGuideView, R.id.hand);
        hand.addOnAttachStateChangeListener(new GuideHandAnimator());
        quitGuideView.setOnClickListener(this);
        fragmentContainer.postDelayed(() -> {
            fragmentContainer.addView(quitGuideView);
        }, 200);

    }

    /**
     * Never calls super; the presenter decides whether and how to leave the screen.
     */
    @Override
    public void onBackPressed() {
        getPresenter().onBackPressed();
    }

    /**
     * The quit guide and the quit confirm button both route to the presenter's back handling;
     * close ends the count-down.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit_guide:
                getPresenter().onBackPressed();
                break;
            case R.id.close:
                getPresenter().onCloseCountDown();
                break;
            case R.id.quit_confirm:
                getPresenter().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Registers the receiver for its share broadcast action and installs the screenshot listener
     * that the watcher runs while the activity is resumed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter douyinShare = new IntentFilter();
        douyinShare.addAction("com.aweme.opensdk.action.stay.in.dy");
        registerReceiver(douYinReceiver, douyinShare);

        boolean isHardWareStart = SharedPrefs.getBooleanFromFile("shanyi_launch",
                "is_hardware_start", true);
        lifecycleHelper = ScreenshotWatcher.getInstance(this);
        // Order matters: no network or an open gift dialog drops the screenshot, and an open
        // end-of-game dialog restarts the game instead. With a menu showing, the game card is
        // requested; otherwise the container's parent is cropped asynchronously.
        lifecycleHelper.setListener(imagePath -> {
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            if (getSupportFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()) != null) {
                return;
            }
            if (getSupportFragmentManager().findFragmentByTag(PlayerEndDialogFragment.class.getSimpleName()) != null) {
                getPresenter().onGameRestart();
                return;
            }

            if (menuShowing) {
                getPresenter().shareScreenshot("game");
            } else {
                ViewUtils.cropViewAsync((View) fragmentContainer.getParent(), portraitMode,
                        isHardWareStart, bitmap -> {
                            if (bitmap == null) {
                                return;
                            }
                            // Saves the crop as JPEG under the rich-text directory, recycles the
                            // bitmap, then passes the saved path to the presenter.
                            String path = FileUtils
                                    .saveJpeg(bitmap, FileUtils.getRichTextDir() + ShareExtras.baseUrl);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            getPresenter().shareScreenshot(path);
                        });
            }
        });
    }

    /**
     * Resources are released after the base class has torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * The watcher listens only while the activity is in the foreground; onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.stopListening();
        }
    }

    /**
     * Also reapplies full screen, since the menus leave it while they are open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.startListening();
        }
        ImmersionBar.with(this).fullScreen(true).init();
    }

    /**
     * Detaches whichever share cards exist from the decor view; a card that is not attached is
     * simply not removed.
     */
    @Override
    public void hideShareImages() {
        if (gameShareImageView != null && getDecorView4() instanceof ViewGroup) {
            ((ViewGroup) getDecorView4()).removeView(gameShareImageView);
        }
        if (gameScreenShareImageView != null && getDecorView4() instanceof ViewGroup){
            ((ViewGroup) getDecorView4()).removeView(gameScreenShareImageView);
        }
    }

    /**
     * Nulling the view makes the next showCountDown rebuild it, and makes a pending delayed add
     * skip it.
     */
    @Override
    public void hideCountDown() {
        //隐藏倒计时
        if (countDownView != null) {
            fragmentContainer.removeView(countDownView);
            countDownView = null;
        }
    }

    /**
     * Built once. The view is attached 3000 ms later, and only if it still exists and has no
     * parent, so a hideCountDown inside that window prevents it from appearing. A single notice
     * shows the time view; any other count, empty included, shows the marquee with the list.
     */
    @Override
    public void showCountDown(List<ChapterCouponInfo> noticeList) {
        if (countDownView == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            countDownView = ViewUtils.inflateView(R.layout.app_view_time_count_down,
                    fragmentContainer, false);
            countDownTimeView = ViewUtils.findView(countDownView, R.id.time);
            closeButton = ViewUtils.findView(countDownView, R.id.close);
            collectionMarqueeView = ViewUtils.findView(countDownView, R.id.collection);
            closeButton.setOnClickListener(this);
            fragmentContainer.postDelayed(() -> {
                if (countDownView != null && countDownView.getParent() == null) {
                    fragmentContainer.addView(countDownView);
                }
            }, 3000);
            collectionMarqueeView.setFinishListener(item -> getPresenter().onCountDownFinish(item));
            collectionMarqueeView.setMaxCount(maxCollectionCount);
        }
        if (noticeList.size() == 1) {
            ViewUtils.setVisibleOrGone(collectionMarqueeView, false);
            ViewUtils.setVisibleOrGone(countDownTimeView, true);
        } else {
            ViewUtils.setVisibleOrGone(collectionMarqueeView, true);
            ViewUtils.setVisibleOrGone(countDownTimeView, false);
            collectionMarqueeView.showNotices(noticeList);
        }
    }

    /**
     * Only the mini menu shows a share total; in full mode this does nothing.
     */
    @Override
    public void onShareResult(String sharesCount) {
        if (miniMode && miniPlayerMenuView != null) {
            miniPlayerMenuView.setShareTotal(sharesCount);
            return;
        }
    }

    /**
     * saveImage runs whenever the card exists; the presenter receives the file only when marked is
     * true. The chosen card is detached from the decor view either way.
     */
    @Override
    public void onShareImageRemoved(boolean marked, boolean screenShare) {
        if (screenShare) {
            if (gameScreenShareImageView != null) {
                String imageFile = gameScreenShareImageView.saveImage(marked);
                if (marked) {
                    getPresenter().saveShareImage(imageFile);
                }
            }
            if (getDecorView4() instanceof ViewGroup) {
                ((ViewGroup) getDecorView4()).removeView(gameScreenShareImageView);

            }
        } else {
            if (gameShareImageView != null) {
                String imageFile = gameShareImageView.saveImage(marked);
                if (marked) {
                    getPresenter().saveShareImage(imageFile);
                }
            }
            if (getDecorView4() instanceof ViewGroup) {
                ((ViewGroup) getDecorView4()).removeView(gameShareImageView);

            }
        }

    }

    /**
     * Stops the marquee and shows the time line. Names longer than maxCollectionCount are cut,
     * e.g. "ABCDEFG" with 4 becomes "ABCD..."; "ABCD" stays as it is.
     */
    @Override
    public void updateCountDown(String name, String time) {
        if (collectionMarqueeView != null) {
            collectionMarqueeView.stopFlipping();
            ViewUtils.setVisibleOrGone(collectionMarqueeView, false);
        }
        if (countDownTimeView.getVisibility() == View.GONE) {
            ViewUtils.setVisibleOrGone(countDownTimeView, true);
        }
        if (countDownTimeView != null) {
            String newName = name;
            if (name.length() > maxCollectionCount) {
                newName = name.substring(0, maxCollectionCount) + "...";
            }
            countDownTimeView.setText(getString(R.string.count_down_time, newName, time));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Slides the attached hand 30 dp along x, from its current position, for one second at a time,
     * restarting forever. The animator is created on attach and cancelled on detach, so it stops
     * when the guide is removed.
     */
    private static class GuideHandAnimator implements View.OnAttachStateChangeListener {

        private ObjectAnimator animator;

        @Override
        public void onViewAttachedToWindow(View v) {
            animator = ObjectAnimator.ofFloat(v, "translationX", DimenUtils.dpToPx(30.0F));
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
}
