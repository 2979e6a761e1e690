/*
 * Hosts the running game in a full-screen activity, landscape unless the "portrait" extra asks
 * otherwise, by adding a browser fragment built from the intent's game and offline extras. Touch
 * releases, right swipes, back presses and overlay clicks are forwarded to the presenter, while
 * presenter calls add or remove overlays: the menu, quit guide and countdown go into the fragment
 * container, and the two share cards go into the window's decor view. A screenshot watcher runs
 * only between onResume and onPause; each screenshot is routed to the presenter either as the word
 * "game" when the menu is open or as the path of a saved crop of the screen. The menuShown flag,
 * the soft-held code bitmap and backEnabled are the state these paths share.
 */
package com.belvivia.shanyi.feature.game.play.player;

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
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.play.menu.PlayerMenuView;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogLandFragment;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.receiver.DouYinBroadcastReceiver;
import com.belvivia.shanyi.util.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Passive view for the game screen; the presenter is reached through getPresenter and drives the
 * overlay methods below.
 */
public class PlayGameLanActivity extends PassiveActivity<PlayGameContract.Presenter>
        implements PlayGameContract.PlayGameView, View.OnClickListener {

    /**
     * Parent of the menu, quit-guide and countdown overlays; its own parent is the view cropped
     * for screenshots.
     */
    private FrameLayout fragmentContainer;

    /**
     * Receives every touch from dispatchTouchEvent; only a right swipe acts, and only while
     * backEnabled is true.
     */
    private GestureDetector gestureDetector;
    private View quitGuideView;
    private PlayerMenuView menuView;
    /**
     * 滑动返回手势：true 可用，false 无响应
     */
    private boolean backEnabled = true;
    /**
     * Stays true when the intent has no extras; otherwise it takes the "portrait" extra, which
     * defaults to false. It picks the orientation, the title limit, the menu layout and the crop
     * mode.
     */
    @Deprecated
    private boolean portrait = true;
    /**
     * Created on first use and reused; shown for the cover-style share.
     */
    GameShareImageView shareImageView;
    /**
     * Created on first use and reused; shown when a screenshot path is shared.
     */
    GameScreenShareImageView screenShareView;
    private View countDownView;
    private ImageView closeView;
    private TextMarqueeView collectionView;
    private TextView countDownTimeView;
    /**
     * Characters of a countdown title kept before "..." is appended, and the marquee's maximum
     * count: 4 in portrait, 7 in landscape.
     */
    private int titleMaxLength = 7;
    private ScreenshotWatcher lifecycleListener;
    /**
     * Set by showMenu and cleared by hideMenu; decides which share path a screenshot takes.
     */
    private boolean menuShown;
    DouYinBroadcastReceiver douYinReceiver = new DouYinBroadcastReceiver();
    /**
     * Soft reference, so the collector may clear the bitmap; both share cards reload it through
     * BitmapLoader when it is gone.
     */
    SoftReference<Bitmap> screenBitmap;

    public PlayGameLanActivity() {
        // Full screen must be set on the page config in the constructor, before the framework
        // builds the window.
        getPageConfig().setFullScreen(true);
    }

    @Override
    public void initView() {
        super.initView();
        fragmentContainer = findView(R.id.fragment_container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Keeps the screen awake while the game runs; the hardware-acceleration flag follows a
        // stored preference that defaults to true.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        boolean isHardwareStart = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true);
        if (isHardwareStart)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        int dimen = ResourceHelper.getDimen(R.dimen.mini_fling_velocity);
        // A swipe needs a distance threshold of 100 and a velocity of twice the
        // mini_fling_velocity dimension.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(100, 2 * dimen) {
            @Override
            public boolean onSwipe(SwipeGestureListener.Direction direction) {
                if (direction == SwipeGestureListener.Direction.RIGHT) {
                    if (backEnabled) {
                        getPresenter().onBackPressed();
                        return true;
                    }
                }
                // Returning false leaves other swipes, and right swipes while back is disabled,
                // unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment and its layout argument are built first; with no extras it is never handed
        // to setFragment, so super receives whatever fragment was set before.
        PassiveDialogFragment<BrowserContract.Presenter> fragment = new BrowserFragment();
        fragment.putIntArg("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_fragment_web_content);
        if (getIntent().getExtras() == null) {
            super.addFragmentToTransaction(transaction);
            return;
        }
        Game game = getIntent().getExtras().getParcelable("game");
        // A missing "offline" extra reads as false.
        boolean isOffline = getIntent().getExtras().getBoolean("offline");
        fragment.putParcelableArg("game", game);
        fragment.putBooleanArg("offline", isOffline);
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public void updateMenuOptions(boolean vote, boolean achievement, boolean info) {
        if (this.menuView != null) {
            this.menuView.setVoteRedPoint(vote);
            this.menuView.setAchieveRedPoint(achievement);
            this.menuView.setInformationRedPoint(info);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter is told of the release before the detector runs, and the detector's result
        // is ignored, so children still receive every event through super.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getPresenter().onTouchUp();
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setMenuLocked(boolean locked) {
        if (menuView != null) {
            menuView.setCollected(locked);
        }
    }

    @Override
    public void showQuitGuide(boolean isShow) {
        // Hiding removes only the most recently inflated guide; every show inflates a new one.
        if (!isShow) {
            fragmentContainer.removeView(quitGuideView);
            return;
        }

        quitGuideView = ViewUtils.inflateView(R.layout.app_view_game_play_quit_guide, fragmentContainer, false);
        ImageView hand = ViewUtils.findViewById(quitGuideView, R.id.hand);
        // The hand animation starts when the view is attached and stops when it is detached, so it
        // runs only while the guide is on screen.
        hand.addOnAttachStateChangeListener(new QuitGuideAnimator());
        quitGuideView.setOnClickListener(this);
        // The guide is added 200 ms later, after the call returns.
        fragmentContainer.postDelayed(new Runnable() {

            @Override
            public void run() {
                fragmentContainer.addView(quitGuideView);
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        getPresenter().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The guide and the quit-confirm button both take the same back path as the hardware back
        // key.
        switch (v.getId()) {
            case R.id.quit_guide:
            case R.id.quit_confirm:
                getPresenter().onBackPressed();
                break;
            case R.id.close:
                getPresenter().onCloseCountDown();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent().getExtras()) {
            // Reads the extra only when extras exist; otherwise portrait keeps its initial true.
            portrait = getIntent().getExtras().getBoolean("portrait", false);
        }
        titleMaxLength = portrait ? 4 : 7;
        if(portrait) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        boolean isHardwareStart = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.aweme.opensdk.action.stay.in.dy");
        // Registered here and unregistered in onDestroy, so both calls are paired over the
        // activity's life.
        registerReceiver(douYinReceiver, filter);
        lifecycleListener = ScreenshotWatcher.getInstance(this);
        // Screenshots are ignored with no network or while the gift dialog fragment, found by its
        // simple class name tag, is present.
        lifecycleListener.setListener(uri -> {
            if (!NetworkUtils.isNetworkAvailable()) return;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(GiftDialogLandFragment.class.getSimpleName());
            if (fragment != null) return;
            if (menuShown) {
                // "game" makes showScreenShare build the cover card instead of the screenshot
                // card.
                getPresenter().shareScreenshot("game");
            } else {
                // Crops the container's parent asynchronously; the portrait and hardware flags
                // decide how the crop is taken.
                ViewUtils.cropViewAsync((View) fragmentContainer.getParent(), portrait, isHardwareStart, bitmap -> {
                    if (bitmap == null) return;
                    // 保存裁剪截图
                    String shareUrl = FileUtils.saveJpeg(bitmap,
                        FileUtils.getRichTextDir() + ShareExtras.baseUrl);
                    if (bitmap != null) {
                        // The bitmap is recycled once saved, since only the file path is passed
                        // on.
                        bitmap.recycle();
                    }
                    getPresenter().shareScreenshot(shareUrl);
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenBitmap != null) {
            // Drops the cached code bitmap so the soft reference no longer holds it.
            screenBitmap.clear();
        }
        if (douYinReceiver != null) {
            unregisterReceiver(douYinReceiver);
        }
        if (lifecycleListener != null) {
            lifecycleListener.stopListening();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleListener != null) {
            // The watcher stops while the activity is paused, so screenshots taken from other apps
            // are not handled.
            lifecycleListener.stopListening();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleListener != null) {
            // Listening resumes each time the activity returns to the foreground.
            lifecycleListener.startListening();
        }
    }

    @Override
    public void showScreenShare(Game game, String shareUrl) {
        // With no game there is nothing to fill either card.
        if (game == null) return;
        if (getDecorView3() instanceof ViewGroup) {
            ViewGroup currentView = (ViewGroup) getDecorView3();
            View view = currentView.getChildAt(0);
            // If the decor view's first child is already a share card, a second one is not stacked
            // on top of it.
            if (view != null && view instanceof GameScreenShareImageView) {
                return;
            }
            if (view != null && view instanceof GameShareImageView) {
                return;
            }
        }
        // An empty url or "game" selects the cover card; any other value is treated as the path of
        // a saved screenshot.
        if (StringUtils2.isEmpty(shareUrl) || shareUrl.equals("game")) {
            if (shareImageView == null) {
                shareImageView = new GameShareImageView(getActivity(), game.isClientTwo(), false);
            }
            // The QR bitmap of the share link is held softly and shared by both share cards.
            if (screenBitmap != null && screenBitmap.get() != null) {
                shareImageView.setCodeImage(screenBitmap.get());
            } else {
                // Loaded from the game's share url; the callback stores a new soft reference and
                // hands the bitmap to this card.
                BitmapLoader.load(game.getShareUrl(), bitmap -> {
                    screenBitmap = new SoftReference<>(bitmap);
                    shareImageView.setCodeImage(screenBitmap.get());
                });
            }
            // The two card layouts use different fields: the second client variant shows author,
            // avatar and mobile tags, the other plain tags and cover.
            if (game.isClientTwo()) {
                shareImageView.setAuthorName(game.getAuthorName());
                shareImageView.setAvatar(game.getAuthorAvatar());
                shareImageView.setGameCover(game.getCoverUrl());
                shareImageView.setCategoryTags(game.getMobileTags());
            } else {
                shareImageView.setTags(game.getTags());
                shareImageView.setCover(game.getCoverUrl());
            }
            shareImageView.setName(game.getDisplayName());
            shareImageView.setAbout(game.getAbout());
            shareImageView.setViews(game.getPopularityText());
            shareImageView.setCount(game.getWordNumberText());
            try {
                if (getDecorView3() instanceof ViewGroup) {
                    ViewGroup currentView = (ViewGroup) getDecorView3();
                    // Index 0 puts the card beneath the decor view's existing children; if adding
                    // fails, both cards are removed.
                    currentView.addView(shareImageView, 0);
                }
            } catch (Exception e) {
                hideShareImages();
            }
        } else {
            if (screenShareView == null) {
                screenShareView = new GameScreenShareImageView(getActivity(), false);
            }
            if (screenBitmap != null && screenBitmap.get() != null) {
                screenShareView.setCodeImage(screenBitmap.get());
            } else {
                BitmapLoader.load(game.getShareUrl(), bitmap -> {
                    screenBitmap = new SoftReference<>(bitmap);
                    screenShareView.setCodeImage(screenBitmap.get());
                });
            }
            // The shareUrl here is a local screenshot path and is loaded as the card's cover.
            screenShareView.loadCover(shareUrl);
            screenShareView.setMessage(game.getDisplayName());
            try {
                if (getDecorView3() instanceof ViewGroup) {
                    ViewGroup currentView = (ViewGroup) getDecorView3();
                    currentView.addView(screenShareView, 0);
                }
            } catch (Exception e) {
                hideShareImages();
            }
        }
    }

    /**
     * The activity's window decor view, which holds both share cards.
     */
    private View getDecorView3() {
        return getActivity().getWindow().getDecorView();
    }

    @Override
    public void hideShareImages() {
        // Each card is removed only if it was ever created; both references are kept for reuse.
        if (shareImageView != null) {
            if (getDecorView3() instanceof ViewGroup) {
                ViewGroup currentView = (ViewGroup) getDecorView3();
                currentView.removeView(shareImageView);
            }
        }
        if (screenShareView != null) {
            if (getDecorView3() instanceof ViewGroup) {
                ViewGroup currentView = (ViewGroup) getDecorView3();
                currentView.removeView(screenShareView);
            }
        }
    }

    @Override
    public void hideCountDown() {
        if (countDownView != null) {
            fragmentContainer.removeView(countDownView);
            // Clearing the reference makes the next showCountDown inflate a fresh view, and it
            // stops a pending delayed add from attaching the removed one.
            countDownView = null;
        }
    }

    @Override
    public void showCountDown(List<ChapterCouponInfo> coupons) {
        if (countDownView == null) {
            // Only the first show inflates and wires the view; later calls just switch between the
            // time and marquee modes.
            countDownView = ViewUtils.inflateView(R.layout.app_view_time_count_down, fragmentContainer, false);
            countDownTimeView = ViewUtils.findViewById(countDownView, R.id.time);
            closeView = ViewUtils.findViewById(countDownView, R.id.close);
            collectionView = ViewUtils.findViewById(countDownView, R.id.collection);
            closeView.setOnClickListener(this);
            // The view appears 3000 ms later, and only if it has not been hidden meanwhile and is
            // not already attached.
            fragmentContainer.postDelayed(() -> {
                if (countDownView != null && countDownView.getParent() == null) {
                    fragmentContainer.addView(countDownView);
                }
            }, 3000);
            // When the marquee reports a finished game id, the presenter is told which game's
            // countdown ended.
            collectionView.setFinishListener(gameId -> {
                getPresenter().onCountDownFinish(gameId);
            });
            collectionView.setMaxCount(titleMaxLength);
        }
        // Exactly one coupon shows the time text; any other count, including zero, shows the
        // marquee. For example three coupons make the marquee visible and fill it with all three
        // notices.
        if (coupons.size() == 1) {
            ViewUtils.setVisibleOrGone(collectionView, false);
            ViewUtils.setVisibleOrGone(countDownTimeView, true);
        } else {
            ViewUtils.setVisibleOrGone(collectionView, true);
            ViewUtils.setVisibleOrGone(countDownTimeView, false);
            collectionView.showNotices(coupons);
        }
    }

    @Override
    public void onShareResult(String shareMediaId) {
    }

    @Override
    public void onShareImageRemoved(boolean ignore, boolean discard) {
        // discard selects the screenshot card, otherwise the cover card. saveImage runs either
        // way, but the path is saved only when ignore is true.
        if (discard) {
            // The card is saved even when ignore is false; the path is passed on only when ignore
            // is true.
            if (screenShareView != null) {
                String path = screenShareView.saveImage(ignore);
                if (ignore) {
                    getPresenter().saveShareImage(path);
                }
            }
            if (getDecorView3() instanceof ViewGroup) {
                ViewGroup currentView = (ViewGroup) getDecorView3();
                // The chosen card is removed from the decor view whether or not it was saved.
                currentView.removeView(screenShareView);
            }
        } else {
            if (shareImageView != null) {
                String shareImgUrl = shareImageView.saveImage(ignore);
                if (ignore) {
                    getPresenter().saveShareImage(shareImgUrl);
                }
            }
            if (getDecorView3() instanceof ViewGroup) {
                ViewGroup currentView = (ViewGroup) getDecorView3();
                currentView.removeView(shareImageView);
            }

        }
    }

    @Override
    public void updateCountDown(String title, String time) {
        if (collectionView != null) {
            // A time update replaces the marquee: it stops flipping and is hidden.
            collectionView.stopFlipping();
            ViewUtils.setVisibleOrGone(collectionView, false);
        }
        if (countDownTimeView.getVisibility() == View.GONE) {
            ViewUtils.setVisibleOrGone(countDownTimeView, true);
        }
        if (countDownTimeView != null) {
            // With the landscape limit of 7, a 10-character title keeps its first 7 characters
            // followed by "..."; in portrait the limit is 4.
            if (title.length() > titleMaxLength) {
                title = title.substring(0, titleMaxLength) + "...";
            }
            // The shortened title and the time are formatted into the count_down_time string.
            countDownTimeView.setText(getString(R.string.count_down_time, title, time));
        }
    }

    @Override
    public void setScreenLock(boolean lock) {
    }

    @Override
    public Activity getActivity() {
        // The activity is itself the view, so it returns itself.
        return this;
    }

    @Override
    public void updateMenu(String nick, String description, String avatarUrl) {
        // Before the first showMenu there is no menu view, so menu updates are dropped.
        if (menuView == null) {
            return;
        }
        menuView.loadAvatar(avatarUrl);
        menuView.setNames(nick, description);
    }

    @Override
    public void hideSystemBars(String reason, String sdkID, boolean isSdkPlay) {
        // The reason, sdk id and sdk flag are not used; only the navigation bar is hidden.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    public void updateMenuState(boolean follow, boolean ableToEdit) {
        if (menuView == null) {
            return;
        }
        menuView.updateAttention(follow, ableToEdit);
    }

    @Override
    public void showMenu(String commentCount, boolean vote, boolean achievement, boolean info, boolean guard, boolean notice) {
        // The first call builds the menu and its action listener; later calls refresh the existing
        // items from the new flags.
        if (menuView == null) {
            menuView = new PlayerMenuView(this, getPresenter(), portrait);
            menuView.initView(vote, achievement, info, guard, notice);
            menuView.setPortrait(portrait);
            menuView.setListener(new FlagActions() {
                @Override
                public void onShow() {
                    // onShow only closes the menu here.
                    hideMenu();
                }

                @Override
                public void onHide() {
                    // onHide asks for a restart confirmation; in the callback's onDialogShown the
                    // menu is closed and GameEvent 1 is posted.
                    String content = "确定重新开始？";
                    DialogHelper.getInstance().createTipDialog(getActivity(), null, content,
                        ResourceHelper.getStringOrEmpty(R.string.positive),
                        ResourceHelper.getStringOrEmpty(R.string.cancel),
                        new DefaultCallback() {
                            @Override
                            public void onDialogShown(final AlertDialog dialog) {
                                hideMenu();
                                EventBus2.post(new GameEvent(1));
                            }
                        }, null);
                }

                @Override
                public void onDismiss() {
                    // onDismiss is the quit path: it tracks the quit, tells the presenter,
                    // restores a transparent status bar, posts a sticky GameEvent 19 and finishes
                    // through the activity stack.
                    Analytics.trackEvent("action_play_menu_quit");
                    getPresenter().onQuitGame();
                    ImmersionBar.with(PlayGameLanActivity.this).transparentStatusBar().init();
                    EventBus2.postSticky(new GameEvent(19));
                    ActivityStack.getInstance().finishActivity(getActivity());
                }
            });
        } else {
            menuView.updateMenuItems(vote, achievement, info, guard, notice);
        }
        menuView.refreshTip();
        menuView.setCommentTotalShow(commentCount);
        // The menu is added to the container on every call; hideMenu is what removes it.
        fragmentContainer.addView(menuView);
        menuShown = true;
        // Leaving full screen brings back the status bar while the menu is open; the second bar
        // call then hides only the navigation bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        // Event 11 carries true here and false in hideMenu, so listeners can track whether the
        // menu is open.
        EventBus2.post(new Event(11, true));
        Analytics.trackEvent("action_play_menu");
    }

    @Override
    public void hideMenu() {
        // Clearing menuShown sends later screenshots down the crop-and-save path again.
        menuShown = false;
        fragmentContainer.removeView(menuView);
        ImmersionBar.with(this).transparentNavigationBar().init();
        // Restores full screen, reversing the flag cleared in showMenu.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.trackEvent("action_play_menu_close");
        EventBus2.post(new Event(11, false));
    }

    @Override
    public void setCommentCount(String commentCount) {
        if (menuView != null) menuView.setCommentTotalShow(commentCount);
    }

    @Override
    public void setBackEnabled(boolean enable) {
        // Affects only the right-swipe gesture; the hardware back key always reaches the
        // presenter.
        backEnabled = enable;
    }

    /**
     * Slides the quit-guide hand 30 dp along X over one second, restarting without end while the
     * hand is attached.
     */
    private static class QuitGuideAnimator implements View.OnAttachStateChangeListener {

        private ObjectAnimator animator;

        @Override
        public void onViewAttachedToWindow(View v) {
            animator = ObjectAnimator.ofFloat(v, "translationX", DimenUtils.dpToPx(30));
            animator.setDuration(1000L);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Cancelling on detach stops the infinite animator from outliving the removed guide
            // view.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

    }
}
