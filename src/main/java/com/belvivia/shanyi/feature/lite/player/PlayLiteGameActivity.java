/*
 * Hosts a lite game in a full-screen page: when launched with extras it adds a LiteBrowserFragment
 * for the parcelled "game" and starts a 10-second timer that warns about the network unless
 * setGameLoaded(true) arrives first. Finger releases are forwarded to the presenter as activity. A
 * screenshot watcher, active only between onResume and onPause, turns captures into share
 * requests. The presenter calls back into showShareView, onShareFinished and removeShareViews,
 * which add and remove a card or screen share view at index 0 of the window's decor view. A
 * soft-referenced code image is shared by both share views, and releaseResources tears down the
 * receiver, watcher and views.
 */
package com.belvivia.shanyi.feature.lite.player;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ScreenshotWatcher;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.app.view.share.GameScreenShareImageView;
import com.belvivia.shanyi.feature.app.view.share.GameShareImageView;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.play.mini.PlayerEndDialogFragment;
import com.belvivia.shanyi.feature.lite.player.fragment.LiteBrowserContract;
import com.belvivia.shanyi.feature.lite.player.fragment.LiteBrowserFragment;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogFragment;
import com.belvivia.shanyi.receiver.DouYinBroadcastReceiver;
import com.belvivia.shanyi.util.BitmapLoader;

import io.reactivex.Observable;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayLiteGameActivity extends PassiveActivity<PlayLiteGameContract.Presenter> implements PlayLiteGameContract.View2 {

    private FrameLayout fragmentContainer;

    /**
     * Set through setGameLoaded; the timeout dialog appears only while this is still false when
     * the 10-second timer completes.
     */
    private boolean gameLoaded = false;

    /**
     * Created only in addFragmentToTransaction when the intent has extras; disposed once the game
     * reports loaded, or on destroy.
     */
    private ErrorHandlingObserver networkTimeoutSubscriber;

    /**
     * Code image shared by both share views; the soft reference lets the bitmap be reclaimed,
     * after which it is loaded again on the next share.
     */
    SoftReference<Bitmap> cachedBitmap;
    GameShareImageView shareView;
    GameScreenShareImageView screenShareView;

    /**
     * Registered in onCreate and unregistered in releaseResources, which nulls the field so a
     * later call skips it.
     */
    DouYinBroadcastReceiver douYinReceiver = new DouYinBroadcastReceiver();

    private ScreenshotWatcher screenshotDetector;

    public PlayLiteGameActivity() {
        // Set in the constructor so the page config is already full screen before any lifecycle
        // callback runs.
        getPageConfig().setFullScreen(true);
    }

    /**
     * Can run twice, once from the timeout dialog's button and again from onDestroy, so each
     * teardown step is guarded and nulls its field; the Event with code 25 is posted on every
     * call.
     */
    private void releaseResources() {
        if (cachedBitmap != null) {
            cachedBitmap.clear();
        }

        if (douYinReceiver != null) {
            unregisterReceiver(douYinReceiver);
            douYinReceiver = null;
        }

        if (screenshotDetector != null) {
            screenshotDetector.stopListening();
            screenshotDetector = null;
        }

        if (screenShareView != null) {
            screenShareView = null;
        }
        if (shareView != null) {
            shareView = null;
        }
        EventBus2.post(new Event(25));
    }

    private View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void showShareView(LiteGame game, String type) {
        if (game == null) {
            return;
        }

        // Child 0 of the decor view is where a share view is inserted below, so finding one there
        // means an overlay is already showing and no second one is added.
        if (getRootView() instanceof ViewGroup) {
            View rootView = ((ViewGroup) getRootView()).getChildAt(0);
            if (rootView != null && rootView instanceof GameScreenShareImageView) {
                return;
            }
            if (rootView != null && rootView instanceof GameShareImageView) {
                return;
            }
        }

        // An empty type or "game" builds the card view from the game's metadata; any other type
        // goes to the screen share view, which receives the type through loadCover.
        if (StringUtils2.isEmpty(type) || type.equals("game")) {
            if (shareView == null) {
                shareView = new GameShareImageView(this, R.color.translucent_60);
            }

            if (cachedBitmap != null && cachedBitmap.get() != null) {
                shareView.setCodeImage(cachedBitmap.get());
            } else {
                // Loads asynchronously; the callback checks shareView again because
                // releaseResources may have nulled it before the image arrives.
                BitmapLoader.load("https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile", bitmap -> {
                    cachedBitmap = new SoftReference<>(bitmap);
                    if (shareView != null) {
                        shareView.setCodeImage(cachedBitmap.get());
                    }
                });
            }
            shareView.setAuthorName(game.getAuthorName());
            shareView.setAvatar(game.getAuthorAvatar());
            shareView.setCover(game.getCover());
            shareView.setTags(game.getTags());
            shareView.setName(game.getTitle());
            shareView.setAbout(game.getAbout());
            shareView.setTagName(game.getTagName());
            // If adding fails, both share views are taken off the decor view through
            // removeShareViews.
            try {
                if (getRootView() instanceof ViewGroup) {
                    ((ViewGroup) getRootView()).addView(shareView, 0);
                }
            } catch (Exception e) {
                removeShareViews();
            }

        } else {
            if (screenShareView == null) {
                screenShareView = new GameScreenShareImageView(this, true);
                screenShareView.setIsLiteGame(true);
            }
            if (cachedBitmap != null && cachedBitmap.get() != null) {
                screenShareView.setCodeImage(cachedBitmap.get());
            } else {
                BitmapLoader.load("https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile", bitmap -> {
                    cachedBitmap = new SoftReference<>(bitmap);
                    if (screenShareView != null) {
                        screenShareView.setCodeImage(cachedBitmap.get());
                    }
                });
            }
            screenShareView.loadCover(type);
            screenShareView.setMessage(game.getTitle());
            try {
                if (getRootView() instanceof ViewGroup) {
                    ((ViewGroup) getRootView()).addView(screenShareView, 0);
                }
            } catch (Exception e) {
                removeShareViews();
            }

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void initView() {
        super.initView();
        fragmentContainer = findView(R.id.fragment_container);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Without extras there is no game to load, so only the default fragment is added and no
        // timeout is armed.
        if (getIntent().getExtras() == null) {
            super.addFragmentToTransaction(transaction);
            return;
        }
        PassiveDialogFragment<LiteBrowserContract.Presenter> fragment = new LiteBrowserFragment();
        // The same "game" parcelable is handed on to the fragment as its argument.
        LiteGame liteGame = getIntent().getExtras().getParcelable("game");
        fragment.putParcelableArg("game", liteGame);
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);

        // 游戏超时未加载完成时提示网络不稳定
        networkTimeoutSubscriber = new ErrorHandlingObserver<Long>() {
            @Override
            public void onComplete() {
                // Skips the dialog if the game loaded in time or the activity is already closing.
                if (!gameLoaded && !isFinishing()) {
                    new AlertDialog.Builder(PlayLiteGameActivity.this, R.style.AlertDialog)
                            .setMessage("网络不稳定，请检查网络设置后重试")
                            .setCancelable(false)
                            .setPositiveButton(R.string.back_return, (dialog, which) -> {
                                releaseResources();
                                finish();
                            })
                            .show();
                }
            }
        };
        // Observable.timer emits once after 10 s and then completes, so onComplete runs on the
        // main thread, where the dialog can be shown.
        Observable.timer(10000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkTimeoutSubscriber);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Every finger release anywhere on screen resets the presenter's idle counter; the event
        // still goes on to normal dispatch.
        if (action == MotionEvent.ACTION_UP) {
            getPresenter().onUserTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called when the game reports it has loaded; passing true cancels the pending network-timeout
     * dialog.
     */
    public void setGameLoaded(boolean loaded) {
        this.gameLoaded = loaded;
        if (loaded) {
            networkTimeoutSubscriber.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        EventBus2.post(new Event(24));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.aweme.opensdk.action.stay.in.dy");
        registerReceiver(douYinReceiver, intentFilter);
        // Read once here and passed unchanged to every screenshot crop.
        boolean hardStartSwitch = SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true);

        screenshotDetector = ScreenshotWatcher.getInstance(this);
        screenshotDetector.setListener(path -> {
            // Each screenshot is ignored when offline or while the gift dialog is showing. If the
            // end dialog is open, it shares the game card instead of the screen.
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            if (getSupportFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()) != null) {
                return;
            }
            if (getSupportFragmentManager().findFragmentByTag(PlayerEndDialogFragment.class.getSimpleName()) != null) {
                getPresenter().shareGame();
                return;
            }
            // Captures the fragment container's parent and saves it as a JPEG under the rich-text
            // directory. The bitmap is recycled after saving, and the file path is handed to the
            // presenter as the share tag.
            ViewUtils.cropViewAsync((View) fragmentContainer.getParent(), true, hardStartSwitch, (bitmap) -> {
                if (bitmap == null) {
                    return;
                }
                String savePath = FileUtils.saveJpeg(bitmap, FileUtils.getRichTextDir() + ShareExtras.baseUrl);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                getPresenter().share(savePath);
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout subscriber exists only when extras were present, hence the null check.
        if (networkTimeoutSubscriber != null) {
            networkTimeoutSubscriber.dispose();
        }
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screenshots are watched only while the activity is in the foreground; onResume starts
        // listening again.
        if (screenshotDetector != null) {
            screenshotDetector.stopListening();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenshotDetector != null) {
            screenshotDetector.startListening();
        }
        // Full-screen mode is applied again on every resume, not only at creation.
        ImmersionBar.with(this).fullScreen(true).init();
    }

    @Override
    public void removeShareViews() {
        // Both views are tried without tracking which one is showing; removing one that is not a
        // child leaves the decor view unchanged.
        if (shareView != null && getRootView() instanceof ViewGroup) {
            ((ViewGroup) getRootView()).removeView(shareView);
        }
        if (screenShareView != null && getRootView() instanceof ViewGroup) {
            ((ViewGroup) getRootView()).removeView(screenShareView);
        }
    }

    @Override
    public void onShareFinished(boolean finishShare, boolean isFullScreen) {
        // isFullScreen picks the screen share view, otherwise the card view. The image is saved
        // either way, but only a finished share sends its path to the presenter; for example,
        // (true, true) saves the screen view, forwards the path and removes that view.
        if (isFullScreen) {
            if (screenShareView != null) {
                String savePath = screenShareView.saveImage(finishShare);
                if (finishShare) {
                    getPresenter().saveShareUrl(savePath);
                }
            }
            if (getRootView() instanceof ViewGroup) {
                ((ViewGroup) getRootView()).removeView(screenShareView);
            }
        } else {
            if (shareView != null) {
                String savePath = shareView.saveImage(finishShare);
                if (finishShare) {
                    getPresenter().saveShareUrl(savePath);
                }
            }
            if (getRootView() instanceof ViewGroup) {
                ((ViewGroup) getRootView()).removeView(shareView);
            }
        }
    }

}
