/*
 * Shows a lite game's detail page as a collection of rows drawn by seven adapter types, under a
 * title bar with close, share, collect and start buttons whose clicks are throttled and forwarded
 * to the presenter. The presenter drives the page back through the view methods: title and collect
 * state, title bar fading on scroll, and the share poster. showShareImage inserts the poster, a
 * GameShareImageView, into the window decor view; onShareImageReady saves it, optionally shares
 * it, then removes it. A screenshot watcher, listening only between onResume and onPause, also
 * starts the share flow.
 */
package com.belvivia.shanyi.feature.lite.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ColorUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ScreenshotWatcher;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.app.view.share.GameShareImageView;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.chapter.item.ChapterMenuAdapter;
import com.belvivia.shanyi.feature.lite.detail.head.LiteGameHeadAdapter;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorAdapter;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogFragment;
import com.belvivia.shanyi.feature.user.item.UserItemAdapter;
import com.belvivia.shanyi.util.BitmapLoader;

import com.jakewharton.rxbinding2.view.RxView;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

public class LiteGameDetailFragment extends CollectionDialogFragment<LiteGameDetailContract.Presenter> implements
        LiteGameDetailContract.LiteGameDetailView,
        View.OnClickListener {
    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.collect)
    View collect;

    @BindView(R.id.collect_img)
    ImageView collectImg;

    @BindView(R.id.collect_text)
    TextView collectText;

    @BindView(R.id.start_playing)
    TextView startPlaying;

    @BindView(R.id.game_name)
    TextView topTitle;

    @BindView(R.id.game_share)
    TextView share;

    @BindView(R.id.tool_bar_background)
    View toolBarBackGround;

    @BindView(R.id.divider)
    View divider;

    /**
     * Kept so that onDestroy can dismiss a dialog that is still showing.
     */
    AlertDialog versionDialog;

    /**
     * Cached code image for the poster. The soft reference lets the system reclaim it under memory
     * pressure, after which showShareImage loads it again.
     */
    SoftReference<Bitmap> shareBitmap;

    /**
     * Screenshot watcher whose listener starts the share flow; it is set in onCreate and nulled in
     * onDestroy.
     */
    private ScreenshotWatcher orientationHelper;

    /**
     * Poster view, created on the first showShareImage call and reused afterwards until onDestroy
     * drops it.
     */
    GameShareImageView shareView;


    /**
     * The layout, the empty-state texts and the row adapters are all fixed here, before any view
     * exists.
     */
    public LiteGameDetailFragment() {
        setReportOffset(true);
        getAppConfig().setLayoutId(R.layout.app_activity_game_lite_detail);
        getEmptyState().setTitleRes(R.string.game_detail_empty_title);
        getEmptyState().setMessageRes(R.string.game_detail_empty_message);
        getEmptyState().setIconRes(R.mipmap.app_img_404_empty);

        addCollectionType(UserItemAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
        addCollectionType(LiteReadHorAdapter.class);
        addCollectionType(ChapterMenuAdapter.class);
        addCollectionType(LiteGameHeadAdapter.class);
    }

    private View getWindowDecorView() {
        return getActivity().getWindow().getDecorView();
    }

    @Override
    public void showVersionOutdated() {
        versionDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.app_version_is_out_to_date)
                .setPositiveButton(R.string.positive, null)
                .create();
        // The dialog is shown only while ActivityStack reports the activity as alive; otherwise it
        // is built but never shown.
        if (versionDialog != null && ActivityStack.getInstance().isActivityAlive(getActivity())) {
            versionDialog.show();
        }

    }

    @Override
    public void setGameName(String name, boolean hasRead) {
        ViewUtils.setTextString(topTitle, name);
        // With hasRead false, the start button keeps whatever text it already has.
        if (hasRead) {
            ViewUtils.setTextRes(startPlaying, R.string.continue_read);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setClickListener(close, this);
        // throttleFirst passes the first click and drops the rest for 1500 ms, so a double tap
        // starts only one share; collect and start use 1000 ms and 2000 ms windows.
        RxView.clicks(share).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onResult(Object o) {
                getPresenter().onShareClick();
            }
        });
        RxView.clicks(collect).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onResult(Object o) {
                getPresenter().onCollectClick();
            }
        });
        RxView.clicks(startPlaying).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onResult(Object o) {
                getPresenter().onStartPlayingClick();
            }
        });
        // Starts with a transparent title bar and a hidden share button, the same look
        // onScrollChanged gives at scrollY 0.
        getDelegate().setBackgroundResource(R.color.transparent);
        setShareVisible(false);
        toolBarBackGround.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
    }

    @Override
    public void setPageTitle(String title) {
        getDelegate().setTitle(title);
    }

    @Override
    public void setTitleBarColor(int colorRes) {
        getDelegate().setBackgroundResource(colorRes);
    }

    @Override
    public void setShareVisible(boolean isVisible) {
        ViewUtils.setVisibleOrGone(share, isVisible);
    }

    @Override
    public void showShareImage(LiteGame liteGame) {
        // Nothing is shown for a null game, or when the decor view's first child is already a
        // GameShareImageView, which is where this method places the poster.
        if (liteGame == null) {
            return;
        }
        if (getWindowDecorView() instanceof ViewGroup && ((ViewGroup) getWindowDecorView()).getChildAt(0) instanceof GameShareImageView) {
            return;
        }
        if (shareView == null) {
            shareView = new GameShareImageView(getActivity(), liteGame.getSortIndex());
        }
        // A cached bitmap is used at once. Otherwise it is loaded asynchronously and applied in
        // the callback, which checks shareView because onDestroy may have cleared it before the
        // load finishes.
        if (shareBitmap != null && shareBitmap.get() != null) {
            shareView.setCodeImage(shareBitmap.get());
        } else {
            BitmapLoader.load("https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile", (Bitmap resource) -> {
                shareBitmap = new SoftReference<>(resource);
                if (shareView != null) {
                    shareView.setCodeImage(shareBitmap.get());
                }
            });
        }
        // These fields are filled on every call, so a reused poster always shows the latest game.
        shareView.setAuthorName(liteGame.getAuthorName());
        shareView.setAvatar(liteGame.getAuthorAvatar());
        shareView.setCover(liteGame.getCover());
        shareView.setTags(liteGame.getTags());
        shareView.setName(liteGame.getTitle());
        shareView.setAbout(liteGame.getAbout());
        shareView.setTagName(liteGame.getTagName());
        try {
            // Added at index 0, the poster is drawn first, beneath the decor view's other
            // children; any exception here falls back to removeShareView.
            if (getWindowDecorView() instanceof ViewGroup) {
                ((ViewGroup) getWindowDecorView()).addView(shareView, 0);
            }
        } catch (Exception e) {
            removeShareView();
        }

    }

    @Override
    public void onScrollChanged(int maxHeight, int scrollY) {
        // For maxHeight 800, progressHeight is 200 and thresholdHeight is 800 / 2 - 80 = 320,
        // computed in integer math before widening to float.
        int progressHeight = maxHeight / 4;
        float thresholdHeight = maxHeight / 2 - 80;
        int alion = 0;
        // At scrollY 0 the divider and title hide and the bar turns transparent. At 150 the bar
        // turns white but the divider and title stay hidden; at 250 they show. From 320 up nothing
        // changes, so the last state stays.
        if (scrollY == alion) {
            //滑到顶了
            ViewUtils.setVisibleOrGone(divider, false);
            ViewUtils.setVisibleOrGone(topTitle, false);
            toolBarBackGround.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
        } else if (scrollY < thresholdHeight) {
            ViewUtils.setVisibleOrGone(divider, scrollY > progressHeight);
            ViewUtils.setVisibleOrGone(topTitle, scrollY > progressHeight);
            toolBarBackGround.setBackgroundColor(ColorUtils.blendColor(1.0f, ResourceHelper.getColor(R.color.white)));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener.
        if (v.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientationHelper = ScreenshotWatcher.getInstance(getContext());
        // Ignores a screenshot while a fragment tagged with GiftDialogFragment's simple class name
        // is found. Otherwise it starts the same share flow as the share button.
        orientationHelper.setListener(data -> {
            if (getActivity().getSupportFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()) != null) {
                return;
            }
            getPresenter().onShareClick();
        });
    }

    @Override
    public void onDestroy() {
        // Releases the poster, the cached bitmap, the version dialog and the watcher held by this
        // fragment.
        super.onDestroy();
        if (shareView != null) {
            shareView = null;
        }
        if (shareBitmap != null) {
            shareBitmap.clear();
        }
        if (versionDialog != null) {
            versionDialog.dismiss();
            versionDialog = null;
        }
        if (orientationHelper != null) {
            orientationHelper = null;
        }
    }

    @Override
    public void onPause() {
        // Stopping here and starting in onResume limits screenshot detection to the time the page
        // is in the foreground.
        super.onPause();
        if (orientationHelper!= null) {
            orientationHelper.stopListening();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationHelper!= null) {
            orientationHelper.startListening();
        }
    }

    @Override
    public void removeShareView() {
        // Does nothing before the first showShareImage call, because shareView is still null then.
        if (shareView != null && getWindowDecorView() instanceof ViewGroup) {
            ((ViewGroup) getWindowDecorView()).removeView(shareView);
        }

    }

    @Override
    public void onShareImageReady(boolean isShared) {
        if (shareView != null) {
            // The poster is saved in both cases, but its path is handed to shareImage only when
            // isShared is true.
            String imgPath = shareView.saveImage(isShared);
            if (isShared) {
                getPresenter().shareImage(imgPath);
            }
        }
        // The poster is detached afterwards, whether or not it was shared.
        if (getWindowDecorView() instanceof ViewGroup) {
            ((ViewGroup) getWindowDecorView()).removeView(shareView);
        }
    }

    @Override
    public void setCollected(boolean collected) {
        // When collected, the button shows the collected_already text in gray with app_button_wsc;
        // otherwise it shows the collection text in black with app_button_ysc.
        collectImg.setSelected(false);
        ViewUtils.setTextRes(collectText, collected ? R.string.collected_already : R.string.collection);
        ViewUtils.setTextColorRes(collectText, collected ? R.color.font_gray_fans : R.color.font_black);
        collectImg.setImageResource(collected?R.mipmap.app_button_wsc:R.mipmap.app_button_ysc);
    }
}
