/*
 * Shows a game's detail screen as a tabbed group dialog fragment: the presenter pushes each state
 * through the View2 callbacks, and clicks, throttled taps and the screenshot listener call back
 * into it. The collapsing app bar toggles refresh and tints the toolbar with dominantColor, which
 * PaletteImageTarget extracts from the cover and which the share card and author shape also use.
 * The two-button bar shows download, unzip and open states, and left-button clicks are routed by
 * the button's current text. Marquee tips go into marqueeFactory, which only the else branch of
 * setEnabledVip creates, so that branch must run before items are added.
 */
package com.belvivia.shanyi.feature.game.detail.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ShapeView;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ScreenshotWatcher;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ColorUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.image.RatioImageView;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.ProgressButton;
import com.belvivia.shanyi.feature.app.view.CommentSortPopup;
import com.belvivia.shanyi.feature.app.view.BlurCircleShape;
import com.belvivia.shanyi.feature.app.view.marquee.MarqueeView;
import com.belvivia.shanyi.feature.app.view.marquee.DefaultMarqueeFactory;
import com.belvivia.shanyi.feature.app.view.share.GameShareImageView;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.game.detail.comment.GameCommentGroup;
import com.belvivia.shanyi.feature.game.detail.fragment.GameDetailInfoTab;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogFragment;
import com.belvivia.shanyi.feature.user.center.VipCardAd;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.BitmapLoader;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.ServerTimeManager;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import zhy.com.highlight.HighLight;

/**
 * Also serves as the click target for the close, countdown, comment, right-button and circle views
 * registered in initData, as the comment sort popup listener, and as the marquee finish listener
 * set in showPayItems.
 */
public class GameDetailFragment extends GroupDialogFragment<GameDetailContract.Presenter> implements GameDetailContract.View2,
        View.OnClickListener, CommentSortPopup.OnSortSelectedListener, MarqueeView.FinishListener {

    /**
     * Full-screen guide popup built by showDownloadTip; the reference is dropped in onDestroy.
     */
    private PopupWindow tipPopup;
    /**
     * Holds the most recently built alert dialog; each builder method overwrites it, so onDestroy
     * dismisses only the latest one.
     */
    private AlertDialog dialog;
    /**
     * Created in onCreate and nulled in onDestroy; it must exist whenever showVipCard, showDialog
     * or createCountDownTip run, while showBanners checks it first.
     */
    private LayoutInflater inflater;
    private View bottomView;
    /**
     * Set by setMiniLayout and read by showErrorImage to pick which cover views receive the image.
     */
    private boolean isMini;
    /**
     * Mirrors setHasMore; when false, re-expanding the app bar does not turn refresh back on.
     */
    private boolean topBarEnabled = true;
    /**
     * Tracks the last app bar state so the offset listener changes refresh enablement only on a
     * transition, not on every scrolled pixel.
     */
    private boolean appBarExpanded = true;
    /**
     * Read from the fragment arguments in onCreate with a default of 0 and passed to both tab
     * pages.
     */
    private int gameType;
    /**
     * Counts HighLight failures in refreshComments; it is never reset, so at most three retries
     * happen per fragment instance.
     */
    private int retryCount;
    private GameDetailInfoTab detailPage;
    private GameCommentGroup commentPage;
    /**
     * Only one countdown may run: startCountDown refuses to create another while this is non-null,
     * and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private TextView nameView;
    private TextView gameNameView;
    private TextView gameInfoView;

    private MarqueeView marqueeView;
    /**
     * Backs the marquee; created only by the else branch of setEnabledVip, and cleared and dropped
     * in onDestroy.
     */
    private DefaultMarqueeFactory marqueeFactory;

    private LinearLayout countDownLayout;
    private TextView timeTagView;
    private TextView timeContentView;

    private GameShareImageView shareImage;
    /**
     * Cover bitmap for the share card, held softly so the garbage collector may reclaim it;
     * showGameInfo reloads it when the reference is empty.
     */
    SoftReference<Bitmap> cachedCover;
    /**
     * Screenshot watcher obtained in onCreate; it listens only between onResume and onPause.
     */
    private ScreenshotWatcher lifecycleTicker;
    private TextView circleCenterView;
    private ImageView closeView;
    private TextView rightButton;
    private View toolbarBackground;
    private ImageView commentView;
    private AppBarLayout appBarLayout;
    /**
     * Scroll span in pixels over which the toolbar fades in once the header has scrolled past
     * headerHeight minus this value.
     */
    private float maxOffset = 260f;
    /**
     * 160dp converted to pixels in onCreate; together with maxOffset it sets where the toolbar
     * fade begins.
     */
    private int headerHeight;
    private RatioImageView coverImage;

    private ProgressButton leftButton;
    private ImageView collectView;
    private View emptyView;
    private TextView shareView;
    /**
     * Inflated once from whichever header stub setMiniLayout selects; later calls reuse it because
     * an inflated ViewStub leaves the hierarchy.
     */
    private View miniView;
    /**
     * Gray until PaletteImageTarget replaces it, so any reader running before the cover has loaded
     * gets this fallback.
     */
    private int dominantColor = ResourceHelper.getColor(R.color.font_gray_fans);

    /**
     * Configures the base class before any view exists: child fragment manager, tab listener,
     * layout, empty-state texts and icon, and the pager id.
     */
    public GameDetailFragment() {
        setUseChildFragmentManager(true);
        setTabListenerEnabled(true);
        getAppConfig().setLayoutId(R.layout.app_activity_game_detail);
        getDefaultState().setTitleRes(R.string.game_detail_empty_title);
        getDefaultState().setMessageRes(R.string.game_detail_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_404_empty);
        setPagerId(R.id.pager_3);
    }

    /**
     * Stops flipping and drops the marquee's child views without touching marqueeFactory, so the
     * factory's items remain.
     */
    private void clearMarquee() {
        if (marqueeView != null) {
            marqueeView.stopFlipping();
            marqueeView.removeAllViews();
        }
    }

    /**
     * Builds one coupon tip for the marquee, returning null when the deadline is at most one time
     * unit away, so showPayItems skips expired coupons.
     */
    private View createCountDownTip(ChapterCouponInfo info) {
        View view = inflater.inflate(R.layout.app_item_game_detail_tip, null);
        TextView tag = (TextView) ViewUtils.find(view, R.id.tag);
        final TextView content = (TextView) ViewUtils.find(view, R.id.content);
        if (content != null) {
            content.setEllipsize(TextUtils.TruncateAt.END);
        }
        ViewUtils.setText(tag, getString(R.string.limit_special_price));
        // Both values share one unit; for example an end of 7200 against a server time of 7100
        // leaves 100, which is formatted for display.
        long time = info.getOverAt() - ServerTimeManager.getInstance().getServerTime();
        if (time <= 1) {
            return null;
        }
        if (time <= 0) {
            return null;
        }
        String countText = TimeUtils.formatDuration(time);
        String title = info.getChapterName();
        // A middle ellipsis keeps both the start of the chapter name and the countdown text
        // visible when the line is too long.
        content.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        ViewUtils.setText(content, ResourceHelper.getFormattedString(R.string.count_down_time_detail, title, countText));
        // setTag(Object) and the keyed setTag calls use separate slots, so the plain tag and the
        // title and deadline tags all coexist on the view.
        view.setTag("time");
        view.setTag(R.id.text_title, info.getChapterName());
        view.setTag(R.id.text_time, info.getOverAt());
        // Tapping shows the full, untruncated text in a dialog.
        view.setOnClickListener(v -> {
            showInfoDialog(content.getText());
        });
        return view;
    }

    /**
     * Requires the fragment to be attached, since getActivity() is dereferenced directly.
     */
    private View getDecorView2() {
        return getActivity().getWindow().getDecorView();
    }

    /**
     * Builds the custom view for tab 1; texSelected picks an up arrow (true) or a down arrow
     * (false), and the arrow is drawn only when changed is true.
     */
    private View createTabView(boolean texSelected, boolean changed) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_view_item, null);
        TextView title = (TextView) view.findViewById(R.id.tab_text);
        title.setText(getPageTitle(1));
        if (changed) {
            ViewUtils.setRightDrawable(title, texSelected ? R.mipmap.app_icon_arrow_up_9 : R.mipmap.app_icon_arrow_down_9);
        }
        return view;
    }

    /**
     * False both when no factory exists yet and when it holds zero views.
     */
    private boolean hasMarqueeItems() {
        if (marqueeFactory != null) {
            return marqueeFactory.getViewCount() != 0;
        }
        return false;
    }

    /**
     * Inflates the mini header once, inflates the mini cover stub only while coverImage is still
     * unset, hides the spacer view and tints the marquee background.
     */
    private void showMiniLayout() {
        ViewStub viewStub = findView(R.id.view_stub_mini);
        if (miniView == null) {
            miniView = viewStub.inflate();
        }
        viewStub = findView(R.id.mini_cover_vs);
        if (viewStub != null && coverImage == null) {
            coverImage = (RatioImageView) viewStub.inflate().findViewById(R.id.mini_cover);
        }
        ViewUtils.setVisible(emptyView, false);
        if (marqueeView != null) {
            marqueeView.setBackgroundColor(ResourceHelper.getColor(R.color.little_little_blue));
        }
        View authorInfo = findView(R.id.author_info);
        // In the mini layout, taps on the author block go to the presenter's share call.
        ViewUtils.setOnClickListener(authorInfo, v -> {
            getPresenter().share();
        });
    }

    /**
     * Inflates the full header and sizes emptyView so that header and spacer together fill about
     * five ninths of the screen less 70dp.
     */
    private void showCoverLayout() {
        ViewStub viewStub = findView(R.id.view_stub);
        if (miniView == null) {
            miniView = viewStub.inflate();
        }
        viewStub = findView(R.id.cover_vs);
        if (viewStub != null && coverImage == null) {
            coverImage = (RatioImageView) viewStub.inflate().findViewById(R.id.cover);
        }
        gameInfoView = findView(R.id.game_info);
        // Measuring with spec 0, which is UNSPECIFIED, yields the header's natural height before
        // any layout pass.
        miniView.measure(0, 0);
        // Integer division happens first: for a 1920px screen, 1920 / 9 = 213, times 5 = 1065;
        // minus 210 (70dp at 3x density) and a 300px header leaves 555px.
        int height = DimenUtils.getScreenHeight() / 9 * 5 - DimenUtils.dp2px(70) - miniView.getMeasuredHeight();
        ViewUtils.setHeight(emptyView, height);
    }

    /**
     * The selected state turns the collect view into a cancel button; the collect click handler
     * reads it to show the cancel-download confirm.
     */
    private void showCancelIcon() {
        collectView.setSelected(true);
        collectView.setImageResource(R.mipmap.app_button_cancel);
    }

    /**
     * True while the toolbar is in its fading zone, so the reset to transparent runs once on
     * leaving that zone rather than on every offset.
     */
    private boolean titleShown;

    /**
     * With hideTitle the title and tint are cleared; otherwise alpha = offset / maxOffset, the
     * title appears above 0.5 and the blend is capped at 0.9, so offset 130 gives 0.5 and keeps
     * the title hidden.
     */
    private void updateToolbarAlpha(boolean hideTitle, float offset) {
        if (hideTitle) {
            ViewUtils.setVisible(gameNameView, false);
            toolbarBackground.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
        } else {
            float alpha = offset / maxOffset;
            boolean showTitle = alpha > 0.5f;
            ViewUtils.setVisible(gameNameView, showTitle);
            if (alpha > 0.9f) {
                alpha = 0.9f;
            }
            toolbarBackground.setBackgroundColor(ColorUtils.blendColor(alpha, dominantColor));
        }
    }

    /**
     * Shows the stored dialog only while ActivityStack reports the host activity alive; otherwise
     * the dialog is built but never shown.
     */
    private void showDialogIfAllowed() {
        if (dialog != null && ActivityStack.getInstance().isActivityAlive(getActivity())) {
            dialog.show();
        }
    }

    /**
     * Confirms cancelling the download; only the positive button acts, calling the presenter's
     * refreshAll.
     */
    private void showCancelDownloadDialog() {
        DialogHelper.getInstance().showAlertDialog(getContext(),
                R.string.cancel_download_task,
                R.string.cancel, R.string.positive, (dialog, which) -> {
                    getPresenter().refreshAll();
                });
    }

    /**
     * Logs an analytics event, then shows the given text in a cancelable dialog whose single
     * button only dismisses it.
     */
    private void showInfoDialog(CharSequence message) {
        Analytics.trackEvent("information_list");
        new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.positive, null)
                .show();
    }

    /**
     * Swaps the marquee for the dedicated countdown row and rewrites its text; it runs on every
     * tick with the remaining time.
     */
    private void updateCountDown(String title, long time) {
        if (marqueeView != null && marqueeView.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisible(marqueeView, false);
        }
        String countText = TimeUtils.formatDuration(time);
        if (countDownLayout.getVisibility() == View.GONE) {
            ViewUtils.setVisible(countDownLayout, true);
        }
        timeTagView.setText(getString(R.string.limit_special_price));
        timeContentView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        timeContentView.setText(getString(R.string.count_down_time_detail, title, countText));
    }

    /**
     * Writes the same title into the header name and the toolbar title; isGame is not used here.
     */
    @Override
    public void showTitle(boolean isGame, String title) {
        ViewUtils.setText(nameView, title);
        ViewUtils.setText(gameNameView, title);
    }

    /**
     * Built into the shared dialog field and shown through showDialogIfAllowed, like the other
     * presenter-driven alerts.
     */
    @Override
    public void showVersionOutdated() {
        dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.app_version_is_out_to_date)
                .setPositiveButton(R.string.positive, null).create();
        showDialogIfAllowed();
    }

    /**
     * Idle state with both actions: the left label becomes download_resource, which the left click
     * handler maps to updateVipState(false, true).
     */
    @Override
    public void showDownloadButtons() {
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.download_resource);
        rightButton.setText(getString(R.string.online_open_works));
        leftButton.setClickable(true);
        collectView.setSelected(false);

        rightButton.setTextColor(ResourceHelper.getColor(R.color.white));
        leftButton.setTextColor(ResourceHelper.getColor(R.color.white));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_primary);
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_primary);
    }

    /**
     * Fills the author block; the shape takes dominantColor at call time, so a call before the
     * cover palette is ready uses the gray fallback.
     */
    @Override
    public void showShareInfo(String authorName, String authorAvatar, String popularity, String textCount) {
        TextView authorNameView = findView(R.id.author_name);
        TextView gameViews = findView(R.id.game_views);
        TextView gameCount = findView(R.id.game_count);
        ImageView imageView = findView(R.id.author_avatar);
        ViewUtils.setText(authorNameView, authorName);
        ViewUtils.setText(gameCount, ResourceHelper.getFormattedString(R.string.text_count_detail, textCount));
        ViewUtils.setText(gameViews, ResourceHelper.getFormattedString(R.string.popularity_colon_template, popularity));
        ShapeView shapeView = findView(R.id.shape);
        shapeView.setColor(dominantColor);
        GlideImageLoader.load(imageView, authorAvatar);
    }

    /**
     * Only the texts change; colors and backgrounds stay as the previous state method left them.
     */
    @Override
    public void showUnzipping() {
        leftButton.setButtonText(getString(R.string.un_zip));
        rightButton.setText(getString(R.string.wait));
    }

    /**
     * Wires the views that initView found, so initView must already have run.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(countDownLayout, this);
        ViewUtils.setOnClickListener(commentView, this);
        ViewUtils.setOnClickListener(rightButton, this);
        ViewUtils.setOnClickListener(circleCenterView, this);

        // throttleFirst passes the first click and drops any others for 1.5 seconds, so a double
        // tap reaches the presenter's start only once.
        RxView.clicks(shareView).throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getPresenter().start();
                    }
                });
        RxView.clicks(collectView).throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Selected means a download is under way (see showCancelIcon), so the tap
                        // asks to cancel it; otherwise it calls unsubscribe.
                        if (collectView.isSelected()) {
                            showCancelDownloadDialog();
                        } else {
                            getPresenter().unsubscribe();
                        }
                    }
                });
        // Routes by the label the state methods last set; checks run in order, so a label
        // containing offline_open wins over the others, and an unmatched label does nothing.
        RxView.clicks(leftButton).throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        String strOpen = ResourceHelper.getStringOrEmpty(R.string.offline_open);
                        String text = leftButton.getText().toString();
                        if (text.contains(strOpen)) {
                            getPresenter().updateVipState(true, false);
                        } else if (text.contains(ResourceHelper.getStringOrEmpty(R.string.download_resource))) {
                            getPresenter().updateVipState(false, true);
                        } else if (text.contains(ResourceHelper.getStringOrEmpty(R.string.online_open_works))) {
                            getPresenter().toggleNotice(false);
                        }
                    }
                });
        // verticalOffset is 0 when the bar is fully expanded and grows negative while it
        // collapses.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Refresh is re-enabled on full expansion only if setHasMore last allowed it, and
            // disabled as soon as the bar starts to collapse.
            if (verticalOffset >= 0) {
                if (!appBarExpanded) {
                    if (topBarEnabled) {
                        setRefreshEnabled(true);
                    }
                    appBarExpanded = true;
                }
            } else {
                if (appBarExpanded) {
                    setRefreshEnabled(false);
                    appBarExpanded = false;
                }
            }
            // The fade starts once the scroll passes headerHeight - maxOffset; with headerHeight
            // 480, a scroll of 350 exceeds 220 and passes 350 - 480 + 260 = 130 to the fade.
            if (Math.abs(verticalOffset) > headerHeight - maxOffset) {
                updateToolbarAlpha(false, Math.abs(verticalOffset) - headerHeight + maxOffset);
                titleShown = true;
            } else {
                if (titleShown) {
                    updateToolbarAlpha(true, 0f);
                    titleShown = false;
                }
            }
        });
        getDelegate().setStatusBarColor(R.color.transition);
        // The share button starts hidden until setShareVisible(true).
        setShareVisible(false);
    }

    /**
     * Shows the bottom bar when hasVip and the comment button when open; tab 1 gets its up arrow
     * only when open.
     */
    @Override
    public void showVipState(boolean hasVip, boolean open) {
        ViewUtils.setVisible(bottomView, hasVip);
        ViewUtils.setVisible(commentView, open);
        if (open) {
            setTabCustomView(createTabView(true, true), 1);
        } else {
            setTabCustomView(createTabView(true, false), 1);
        }
    }

    /**
     * Single action: the right button is hidden and the left label becomes online_open_works,
     * which the left click handler maps to toggleNotice(false).
     */
    @Override
    public void showOnlineOpenOnly() {
        ViewUtils.setVisible(rightButton, false);
        ViewUtils.setTextRes(leftButton, R.string.online_open_works);
    }

    /**
     * Pending state: the left button shows the float percentage as text and its truncated int as
     * the fill, so 42.7 shows a fill of 42.
     */
    @Override
    public void showProgress(float progress) {
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setClickable(false);
        leftButton.setProgress((int) progress);
        rightButton.setText(getString(R.string.download_pending));
        showCancelIcon();

        leftButton.setButtonText(getString(R.string.pending_with_data, progress) + "%");

        rightButton.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
        leftButton.setTextColor(ResourceHelper.getColor(R.color.font_black));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
    }

    /**
     * Selects the header variant; showErrorImage depends on the isMini and coverImage values set
     * here.
     */
    @Override
    public void setMiniLayout(boolean mini) {
        isMini = mini;
        if (mini) {
            showMiniLayout();
        } else {
            // Looks up a cover already present in the layout first; if one is found,
            // showCoverLayout skips inflating the cover stub.
            coverImage = findView(R.id.cover);
            showCoverLayout();
        }
        nameView = findView(R.id.name);
        ViewUtils.setTextRes(leftButton, R.string.download_resource);
    }

    /**
     * Refresh turns on only when the resource is downloadable and the app bar is fully expanded.
     */
    @Override
    public void setDownloadable(boolean downloadable) {
        setRefreshEnabled(downloadable && appBarExpanded);
    }

    /**
     * The size label falls back when the unzip size is unknown: a negative size uses the game's
     * own size text and zero shows a fixed small value.
     */
    @Override
    public void showMobileDownloadConfirm(Game game, long unzipSize) {
        if (game == null) {
            return;
        }
        String size = GameResourceFiles.formatStorageSize(getActivity(), unzipSize);
        if (unzipSize < 0) {
            size = game.getSize();
        } else if (unzipSize == 0) {
            size = "0.1M";
        }

        String message = String.format(
                getResources().getString(R.string.download_works_mobile_confirm_message), size,
                GameResourceFiles.formatUsableSpace(getActivity()));
        // Shown directly rather than through showDialogIfAllowed; confirming calls the presenter's
        // onBack.
        dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setMessage(message)
                .setTitle(game.getDisplayName())
                .setPositiveButton(R.string.download, (dialog, which) -> {
                    getPresenter().onBack();
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void setShareVisible(boolean visible) {
        ViewUtils.setVisible(shareView, visible);
    }

    /**
     * TabLayout mode 0 is MODE_SCROLLABLE and 1 is MODE_FIXED, so the tabs scroll while the circle
     * button takes up room.
     */
    @Override
    public void setCircleVisible(boolean visible) {
        ViewUtils.setVisible(circleCenterView, visible);
        if (visible) {
            getTabLayout().setTabMode(0);
        } else {
            getTabLayout().setTabMode(1);
        }
    }

    /**
     * Caches the shared views; the header name, cover and info views are looked up later, in
     * setMiniLayout.
     */
    @Override
    public void initView() {
        super.initView();
        closeView = findView(R.id.close);
        shareView = findView(R.id.game_share);
        collectView = findView(R.id.collect);
        leftButton = findView(R.id.left_btn);
        rightButton = findView(R.id.right_btn);
        commentView = findView(R.id.game_detail_comment);
        emptyView = findView(R.id.false_image);
        appBarLayout = findView(R.id.appbar_layout);
        bottomView = findView(R.id.bottom_view);
        toolbarBackground = findView(R.id.tool_bar_background);
        gameNameView = findView(R.id.game_name);
        circleCenterView = findView(R.id.circle_center);
        timeTagView = findView(R.id.time_tag);
        countDownLayout = findView(R.id.count_down_timer);
        timeContentView = findView(R.id.time_content);
        marqueeView = findView(R.id.marqueeView);
    }

    /**
     * Adds a VIP card to the marquee unless the ad or its description is empty; status 1 picks the
     * reward label and any other status the open label.
     */
    @Override
    public void showVipCard(VipCardAd ad) {
        if (ad == null) {
            return;
        }
        if (StringUtils2.isEmpty(ad.getDesc())) {
            return;
        }
        View view = inflater.inflate(R.layout.app_item_vip_card_new, null);
        int msg = ad.getStatus() == 1 ? R.string.get_reward : R.string.open_cross;
        TextView cardMessage = (TextView) ViewUtils.find(view, R.id.card_message);
        TextView messageAction = (TextView) ViewUtils.find(view, R.id.message_action);
        ViewUtils.setText(cardMessage, ad.getDesc());
        ViewUtils.setTextRes(messageAction, msg);
        view.setOnClickListener(v -> {
            getPresenter().download();
        });
        // Only adds to the factory; the marquee shows the card after setEnabledVip(true) calls
        // notifyDataChanged.
        marqueeFactory.addView(view);
    }

    /**
     * Adds a text tip to the marquee rather than opening a dialog; empty content adds nothing, and
     * a tap shows the full content.
     */
    @Override
    public void showDialog(String title, String content) {
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        View view = inflater.inflate(R.layout.app_item_game_detail_tip, null);
        TextView tag = (TextView) ViewUtils.find(view, R.id.tag);
        final TextView contentView = (TextView) ViewUtils.find(view, R.id.content);
        if (contentView != null) {
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
        ViewUtils.setText(tag, title);
        ViewUtils.setText(contentView, content);
        view.setOnClickListener(v -> showInfoDialog(content));
        marqueeFactory.addView(view);
    }

    /**
     * Connecting state: the right button is hidden and the left one is disabled with its progress
     * reset to 0.
     */
    @Override
    public void showError() {
        rightButton.setVisibility(View.GONE);
        leftButton.setText(R.string.connecting_service_resource);
        leftButton.setClickable(false);
        leftButton.setProgress(0);
        leftButton.setTextColor(ResourceHelper.getColor(R.color.primary));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_gree_little);
    }

    /**
     * Paused state: the right button reads go_on, and the left one shows the paused percentage and
     * stays disabled.
     */
    @Override
    public void showDownloadPaused(float progress) {
        rightButton.setText(getString(R.string.go_on));
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setClickable(false);
        leftButton.setButtonText(getString(R.string.download_pause_with_data, progress) + "%");
        leftButton.setProgress((int) progress);
        showCancelIcon();
        rightButton.setTextColor(ResourceHelper.getColor(R.color.font_black));
        leftButton.setTextColor(ResourceHelper.getColor(R.color.font_black));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
    }

    /**
     * Builds the share card off screen and inserts it as child 0 of the decor view, where it is
     * drawn beneath the activity content.
     */
    @Override
    public void showGameInfo(Game game) {
        if (game == null) {
            return;
        }
        // Returns early if a share card already sits at index 0, so repeated calls never stack
        // cards.
        if (getDecorView2() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getDecorView2();
            View firstView = parent.getChildAt(0);
            if (firstView instanceof GameShareImageView) {
                return;
            }
        }

        // The card is created once with the dominantColor of that moment; later color changes do
        // not reach it.
        if (shareImage == null) {
            shareImage = new GameShareImageView(getActivity(), game.isClientTwo(), dominantColor);
        }
        // Uses the cached bitmap if the soft reference still holds it; otherwise loads it from the
        // share URL and caches the result.
        if (cachedCover != null && cachedCover.get() != null) {
            shareImage.setCodeImage(cachedCover.get());
        } else {
            BitmapLoader.loadBitmap(game.getShareUrl(), bitmap -> {
                cachedCover = new SoftReference<>(bitmap);
                shareImage.setCodeImage(cachedCover.get());
            });
        }
        // Client-two games use the author and category fields; the others use tags and a plain
        // cover.
        if (game.isClientTwo()) {
            shareImage.setAuthorName(game.getAuthorName());
            shareImage.setAvatar(game.getAuthorAvatar());
            shareImage.setGameCover(game.getDisplayImage());
            shareImage.setCategoryTags(game.getMobileTags());
        } else {
            shareImage.setTags(game.getTags());
            shareImage.setCover(game.getDisplayImage());
        }
        shareImage.setName(game.getDisplayName());
        shareImage.setAbout(game.getAbout());
        shareImage.setViews(game.getPopularityText());
        shareImage.setCount(game.getWordNumberText());
        // If insertion throws, hideNews removes the card so no half-attached card is left behind.
        try {
            if (getDecorView2() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getDecorView2();
                parent.addView(shareImage, 0);
            }
        } catch (Exception e) {
            hideNews();
        }
    }

    /**
     * Loads the cover image: in the mini layout a blurred, darkened copy fills game_cover and
     * coverImage gets the plain image.
     */
    @Override
    public void showErrorImage(String image) {
        if (isMini) {
            RatioShapeImageView gameCover = findView(R.id.game_cover);
            gameCover.setType(1);
            gameCover.setRoundRadius(10);
            if (!StringUtils2.isEmpty(image)) {
                // Blur radius 38 and a translucent color filter are applied before caching, and
                // RESOURCE caching stores the transformed bitmap.
                Glide.with(this)
                        .asBitmap()
                        .load(GlideImageLoader.buildGlideUrl(image))
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                                        new BlurTransformation(38),
                                        new ColorFilterTransformation(ResourceHelper.getColor(R.color.translucent_40))))
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(new PaletteImageTarget(gameCover));
            }
            // Runs even when image is empty, unlike the Glide request above.
            GlideImageLoader.load(coverImage, image);
        } else if (!StringUtils2.isEmpty(image)) {
            // The full layout loads into coverImage with placeholder and error art, and its
            // palette sets dominantColor.
            Glide.with(this)
                    .asBitmap()
                    .load(GlideImageLoader.buildGlideUrl(image))
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.app_img_placeholder_192)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.mipmap.app_img_fail_192))
                    .into(new PaletteImageTarget(coverImage));
        }
    }

    /**
     * Opens the sort popup under the tabs and puts a down arrow on tab 1; onDismiss restores the
     * up arrow.
     */
    @Override
    public void showPollResult(int sort, boolean empty, int count) {
        Analytics.trackEvent("game_detail_comment_filter");
        setTabCustomView(createTabView(false, true), 1);
        CommentSortPopup popup = new CommentSortPopup(getContext(), sort);
        popup.setOnSortSelectedListener(this);
        // Horizontal offset from the screen width and the count's digits; with width 1080 at 3x
        // density: 540 + 180 - 30 = 690, and a count of 5 subtracts 36 to give 654.
        int xOff = DimenUtils.getScreenWidth() / 2 + DimenUtils.getScreenWidth() / 6 - DimenUtils.dp2px(10);
        // An empty list starts from a quarter of the width plus 10 raw pixels instead.
        if (empty) {
            xOff = DimenUtils.getScreenWidth() / 4 + 10;
            if (count <= 0) {
                xOff -= DimenUtils.dp2px(2);
            }
        }
        // Narrower counts shift the popup further left: none by 26dp, one digit by 12dp, two
        // digits by 6dp, three or more not at all.
        if (count <= 0) {
            xOff -= DimenUtils.dp2px(26);
        } else if (count < 10) {
            xOff -= DimenUtils.dp2px(12);
        } else if (count < 100) {
            xOff -= DimenUtils.dp2px(6);
        }
        popup.showAsDropDown(getTabLayout(), xOff);
    }

    /**
     * Passes the chosen sort to the presenter's selectTab.
     */
    @Override
    public void onSortSelected(int targetSort) {
        getPresenter().selectTab(targetSort);
    }

    /**
     * Builds and shows an update prompt rather than dismissing anything: the upgrade button calls
     * setVipVisible(false), the other toggleNotice(true).
     */
    @Override
    public void dismissDialog() {
        dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.work_update_tip)
                .setPositiveButton(R.string.i_wanna_upgrade, (dialog, which) -> {
                    getPresenter().setVipVisible(false);

                })
                .setNegativeButton(R.string.offline_open_all, (dialog, which) -> {
                    getPresenter().toggleNotice(true);
                }).create();
        showDialogIfAllowed();
    }

    /**
     * Shows a mobile-data download prompt titled with content; confirming calls the presenter's
     * onBack.
     */
    @Override
    public void showToast2(String content) {
        String message = getContext().getResources().getString(
                R.string.download_works_mobile);
        dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(message)
                .setTitle(content)
                .setPositiveButton(R.string.download,
                        (dialog, which) -> {
                            getPresenter().onBack();
                        })
                .setNegativeButton(R.string.cancel, null).create();
        showDialogIfAllowed();
    }

    /**
     * Installed state with an update: the left label is offline_open, routed to
     * updateVipState(true, false), and the right reads updatable.
     */
    @Override
    public void hideProgress() {
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.offline_open);
        rightButton.setText(getString(R.string.updatable));
        collectView.setSelected(false);

        leftButton.setClickable(true);

        leftButton.setTextColor(ResourceHelper.getColor(R.color.white));
        rightButton.setTextColor(ResourceHelper.getColor(R.color.white));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_primary);
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_green);
    }

    /**
     * Shows a download error dialog whose only button calls the presenter's onPause.
     */
    @Override
    public void finishPage() {
        dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.game_error)
                .setTitle(R.string.download_error)
                .setPositiveButton(R.string.positive, (dialog, which) -> {
                    getPresenter().onPause();
                }).create();
        showDialogIfAllowed();
    }

    @Override
    public void setHasMore(boolean more) {
        topBarEnabled = more;
    }

    /**
     * Shows a full-screen guide popup positioned at 0,0 in leftButton's window; with clipping off
     * it may extend past the screen edges.
     */
    @Override
    public void showDownloadTip(final boolean showCircle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_game_detail_pop, null);
        tipPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        tipPopup.setClippingEnabled(false);
        View content = view.findViewById(R.id.game_detail_tips);
        content.setOnClickListener(v -> {
            tipPopup.dismiss();
            // The delayed follow-up runs only when showCircle is true. Any tap on the content
            // always dismisses the popup first.
            if (showCircle) {
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CompletionObserver(this));
            }
        });
        tipPopup.setFocusable(true);
        tipPopup.showAtLocation(leftButton, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Asks to confirm cancelling the unzip; confirming calls the presenter's onBack.
     */
    @Override
    public void showCancelUnzipDialog() {
        dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setMessage(ResourceHelper.getStringOrEmpty(R.string.cancel_unzip_tip))
                .setPositiveButton(R.string.positive,
                        (dialog, which) -> {
                            getPresenter().onBack();
                        })
                .setNegativeButton(R.string.cancel, null).create();
        showDialogIfAllowed();
    }

    /**
     * Adds the comment tab on the first call and only updates its count afterwards, then binds the
     * detail page to fragment 0.
     */
    @Override
    public void showDetail(GameDetailInfo info) {
        GameCommentGroup commentItem = commentPage;
        if (commentItem == null) {
            // The assignment inside addItem keeps commentPage set, so every later call takes the
            // update branch.
            addItem(commentPage = new GameCommentGroup(gameType,
                            info.getHotCommentTotal(), info.getGame().isClientTwo(), false));
            notifyDataChanged();
        } else {
            commentPage.updateCount(info.getHotCommentTotal());
        }
        setTabCustomView(createTabView(true, true), 1);
        detailPage.bindDetail(info, getFragment(0));

    }

    /**
     * Failed state: the right button reads retry with primary styling, and the left one shows the
     * failed percentage in red.
     */
    @Override
    public void showDownloadFailed(float progress) {
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setClickable(false);
        rightButton.setText(getString(R.string.retry));
        showCancelIcon();
        rightButton.setTextColor(ResourceHelper.getColor(R.color.white));
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_primary);
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
        leftButton.setTextColor(getResources().getColor(R.color.red));
        leftButton.setButtonText(getString(R.string.download_error_with_data, progress) + "%");
        rightButton.setCompoundDrawablePadding(2);
    }

    /**
     * Handles the views registered in initData; ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: {
                finish();
                break;
            }
            case R.id.game_detail_comment: {
                getPresenter().refresh5();
                break;
            }
            case R.id.right_btn: {
                // The right button's text decides the flag passed to setVipVisible: true only when
                // it reads online_open_works.
                if (rightButton.getText().equals(getString(R.string.online_open_works))) {
                    getPresenter().setVipVisible(true);
                } else {
                    getPresenter().setVipVisible(false);
                }
                break;
            }
            case R.id.avatar:
            case R.id.nickname: {
                getPresenter().share();
                break;
            }
            case R.id.count_down_timer: {
                // Shows the full countdown text, since the row itself may be ellipsized.
                showInfoDialog(timeContentView.getText());
                break;
            }
            case R.id.circle_center: {
                getPresenter().subscribe();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the game type argument, converts the header height to pixels and wires the screenshot
     * hook.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getContext());
        gameType = (int) getArgument(GameConstants.GAME_ID_EXTRA, 0);
        headerHeight = DimenUtils.dp2px(160);

        lifecycleTicker = ScreenshotWatcher.getInstance(getContext());
        // A screenshot triggers the presenter's start, the same call the share button makes,
        // unless a gift dialog fragment is currently showing.
        lifecycleTicker.setListener(path -> {
            if (getActivity().getSupportFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()) != null) {
                return;
            }
            getPresenter().start();
        });
    }


    /**
     * Releases references and stops the timer; the dialog is dismissed before its field is
     * cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareImage != null) {
            shareImage = null;
        }
        if (cachedCover != null) {
            cachedCover.clear();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cancelling stops onTick from calling updateCountDown on views that no longer exist.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dialog != null) {
            dialog = null;
        }
        if (tipPopup != null) {
            tipPopup = null;
        }
        if (inflater != null) {
            inflater = null;
        }
        // Clearing the factory before dropping it empties any views it still holds.
        if (marqueeFactory != null) {
            marqueeFactory.clear();
            marqueeFactory = null;
        }
        if (lifecycleTicker != null) {
            lifecycleTicker = null;
        }
    }

    /**
     * Restores tab 1's up arrow, undoing the down arrow that showPollResult set.
     */
    @Override
    public void onDismiss() {
        setTabCustomView(createTabView(true, true), 1);
    }

    /**
     * Stops the screenshot watcher while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleTicker != null) {
            lifecycleTicker.stopListening();
        }
    }

    /**
     * Resumes marquee flipping through startFlippingIfNeeded and restarts screenshot listening.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (marqueeView != null) {
            marqueeView.startFlippingIfNeeded();
        }
        if (lifecycleTicker != null) {
            lifecycleTicker.startListening();
        }
    }

    /**
     * Flipping stops here and restarts in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    /**
     * Shows a one-time highlight guide over the circle button and records it as shown.
     */
    @Override
    public void refreshComments() {
        if (!ActivityStack.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        try {
            new HighLight(getActivity())
                    .autoRemove(true)
                    .intercept(true)
                    .addHighLight(circleCenterView, R.layout.app_view_circle_tip, (rightMargin, bottomMargin, rectF, marginInfo) -> {
                        // Places the tip half the button's width to the right of the given margin
                        // and just below the button's bottom edge.
                        marginInfo.rightMargin = rightMargin + rectF.width() / 2.0F;
                        marginInfo.topMargin = rectF.top + rectF.height();
                    }, new BlurCircleShape())
                    .show();
            // Written only after show succeeds, so a failure leaves the flag untouched.
            SharedPrefs.putBooleanInFile("shanyi_launch", "is_show_circle", false);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException triggers the presenter's collect, at most three times
            // per instance.
            if (retryCount < 3) {
                retryCount++;
                getPresenter().collect();
            }
        }

    }

    /**
     * Removes the share card from the decor view, if one was ever created.
     */
    @Override
    public void hideNews() {
        if (shareImage != null && getDecorView2() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getDecorView2();
            parent.removeView(shareImage);
        }
    }

    /**
     * Ready state without an update: the right button is hidden and the left one reads
     * offline_open and is clickable.
     */
    @Override
    public void scrollToTop() {
        rightButton.setVisibility(View.GONE);
        leftButton.setText(R.string.offline_open);
        leftButton.setClickable(true);
        collectView.setSelected(false);
        leftButton.setTextColor(ResourceHelper.getColor(R.color.white));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_primary);
    }

    /**
     * Like showMobileDownloadConfirm but with the Wi-Fi message; it checks the activity first and
     * logs an event on confirm.
     */
    @Override
    public void showGameUpdate(Game game, long unzipSize) {
        if (game == null) {
            return;
        }
        String size = GameResourceFiles.formatStorageSize(getActivity(), unzipSize);
        if (unzipSize < 0) {
            size = game.getSize();
        } else if (unzipSize == 0) {
            size = "0.1M";
        }
        if (!ActivityStack.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        String message = String.format(
                getResources().getString(R.string.download_works_wifi_confirm_message), size,
                GameResourceFiles.formatUsableSpace(getActivity()));
        dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setMessage(message)
                .setTitle(game.getDisplayName())
                .setPositiveButton(R.string.download, (dialog, which) -> {
                    getPresenter().onBack();
                    //作品下载
                    Analytics.trackEvent("action_works_download_y");
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Runs a per-second countdown only for a positive deadline, with no timer already running and
     * an empty marquee; marqueeFactory must exist.
     */
    public void startCountDown(String title, long overAt) {
        if (overAt > 0 && countDownTimer == null) {
            if (marqueeFactory.getViewCount() == 0) {
                // A deadline already past gives a non-positive duration, which CountDownTimer
                // finishes at once, hiding the row.
                final long seconds = overAt - ServerTimeManager.getInstance().getServerTime();
                // The difference is treated as seconds: 90 gives a 90000ms timer whose ticks pass
                // about 89, 88 and so on down.
                countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateCountDown(title, millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the row at the end; the timer field stays set, so no new countdown
                        // can start afterwards.
                        ViewUtils.setVisible(countDownLayout, false);
                    }
                };
                countDownTimer.start();
            }
        }
    }

    /**
     * Unzip failure: same styling as a failed download, but a fixed zip_error label with no
     * percentage.
     */
    @Override
    public void showUnzipError() {
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setClickable(false);
        rightButton.setText(getString(R.string.retry));
        rightButton.setTextColor(ResourceHelper.getColor(R.color.white));
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_primary);
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
        leftButton.setTextColor(getResources().getColor(R.color.red));
        leftButton.setButtonText(getString(R.string.zip_error));
        rightButton.setCompoundDrawablePadding(2);
    }

    /**
     * Enabled attaches the factory and shows the marquee only if it holds items; otherwise it
     * stops flipping, empties the factory and creates it if missing.
     */
    @Override
    public void setEnabledVip(boolean enabled) {
        if (enabled && marqueeView != null) {
            marqueeView.setMarqueeFactory(marqueeFactory);
            // The count is read before notifyDataChanged; the marquee stays hidden when nothing
            // has been added.
            boolean hasItem = marqueeFactory.getViewCount() != 0;
            ViewUtils.setVisible(marqueeView, hasItem);
            marqueeFactory.notifyDataChanged();
        } else {
            if (marqueeView != null) {
                marqueeView.stopFlipping();
            }
            if (marqueeFactory != null) {
                marqueeFactory.clear();
            }
            // This is the factory's only creation point, so after any disabled call it exists and
            // is empty.
            if (marqueeFactory == null) {
                marqueeFactory = new DefaultMarqueeFactory();
            }
        }
    }

    /**
     * One coupon with an empty marquee gets the dedicated countdown row; otherwise each coupon
     * becomes a marquee tip, skipping expired ones.
     */
    @Override
    public void showPayItems(List<ChapterCouponInfo> items) {
        if (StringUtils2.isEmptyList(items)) {
            return;
        }
        if (!hasMarqueeItems() && items.size() == 1) {
            startCountDown(items.get(0).getChapterName(), items.get(0).getOverAt());
        } else {
            for (ChapterCouponInfo info : items) {
                View timer = createCountDownTip(info);
                if (timer != null) {
                    marqueeFactory.addView(timer);
                }
            }
            marqueeView.setFinishListener(this);
        }
    }

    /**
     * Adds the detail tab first, so it is the page 0 that showDetail binds; the url comes from the
     * intent's "type" extra and is null when absent.
     */
    @Override
    protected void initItems() {
        String url = "";
        if (getActivity().getIntent() != null) {
            url = getActivity().getIntent().getStringExtra("type");
        }
        addItem(detailPage = new GameDetailInfoTab(gameType, url));
    }

    /**
     * Shows a one-button alert with the down_count_max message rather than any circle view.
     */
    @Override
    public void showCircle() {
        dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.down_count_max)
                .setPositiveButton(R.string.positive, null).create();
        showDialogIfAllowed();
    }

    /**
     * Writes the notice into gameInfoView, which only showCoverLayout assigns, and clears the
     * toolbar tint.
     */
    @Override
    public void showNotice(String notice) {
        ViewUtils.setText(gameInfoView, notice);
        toolbarBackground.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
    }

    /**
     * Does nothing with the card unless showGameInfo created it; the saved path is handed to the
     * presenter's openUrl.
     */
    @Override
    public void saveShareImage(boolean share) {
        if (shareImage != null) {
            // The image is always saved. It is passed on for sharing only when share is true, and
            // then it is always removed from the decor view.
            String path = shareImage.saveImage(share);
            if (share) {
                getPresenter().openUrl(path);
            }
        }
        // Removing the card lets a later showGameInfo insert it again, since its index-0 check no
        // longer finds one.
        if (getDecorView2() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getDecorView2();
            parent.removeView(shareImage);
        }
    }

    /**
     * Clears the cancel state set by showCancelIcon, then picks the collected or uncollected icon.
     */
    @Override
    public void showCollected(boolean collected) {
        collectView.setSelected(false);
        collectView.setImageResource(collected ? R.mipmap.app_button_collected : R.mipmap.app_button_collect);
    }

    /**
     * Progress is capped at 99.99 so the label never reads 100 while downloading; the fill then
     * shows 99.
     */
    @Override
    public void showDownloading(float progress) {
        if (progress >= 100) {
            progress = 99.99f;
        }
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setButtonText(getString(R.string.downloading_with_data, progress) + "%");
        rightButton.setText(getString(R.string.pause));
        leftButton.setClickable(false);
        leftButton.setProgress((int) progress);
        // Skips resetting the cancel icon on every tick once it is already shown.
        if (!collectView.isSelected()) {
            showCancelIcon();
        }
        rightButton.setTextColor(ResourceHelper.getColor(R.color.font_black));
        leftButton.setTextColor(ResourceHelper.getColor(R.color.font_black));
        leftButton.setBackgroundResource(R.drawable.app_selector_rect_round_gree_little);
        rightButton.setBackgroundResource(R.drawable.app_selector_rect_round_white_little);
    }

    /**
     * Passes the text straight to the presenter's searchComment.
     */
    @Override
    public void onCountdownTick(String text) {
        getPresenter().searchComment(text);
    }

    /**
     * Adds one marquee tip per banner, only while the inflater and factory exist, and shows a
     * close button for the mini marquee.
     */
    @Override
    public void showBanners(List<BannerInfo> list) {
        if (StringUtils2.isEmptyList(list)) {
            return;
        }
        if (inflater != null && marqueeFactory != null) {
            final ImageView miniClose = findView(R.id.mini_close);
            ViewUtils.setVisible(miniClose, true);
            ViewUtils.setOnClickListener(miniClose, v -> {
                ViewUtils.setVisible(miniClose, false);
                //小白版关闭按钮点击
                Analytics.trackEvent("action_liteworks_closebroadcast");
                // The close time is stored in milliseconds, then setEnabledVip(false) empties the
                // factory and stops the marquee.
                SharedPrefs.putLong2("last.notify.mini.game.timestamp",
                        System.currentTimeMillis());
                setEnabledVip(false);
            });
            for (BannerInfo info : list) {
                View view = inflater.inflate(R.layout.app_item_game_mini_detail_tip, null);
                ImageView tag = (ImageView) ViewUtils.find(view, R.id.tag);
                final TextView content = (TextView) ViewUtils.find(view, R.id.content);
                if (content != null) {
                    content.setEllipsize(TextUtils.TruncateAt.END);
                }
                GlideImageLoader.load(tag, info.getImageUrl());
                ViewUtils.setText(content, info.getTitle());
                view.setOnClickListener(v -> {
                    // Tapping a banner passes its game link to the presenter's reportError.
                    getPresenter().reportError(info.getGameLink());
                });
                marqueeFactory.addView(view);
            }
        }
    }

    /**
     * Glide target that shows the bitmap, derives dominantColor from it with Palette and reports
     * the color through the presenter's rate.
     */
    private class PaletteImageTarget extends ImageViewTarget<Bitmap> {

        private PaletteImageTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void setResource(Bitmap resource) {
            ((ImageView) getView()).setImageBitmap(resource);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);
            // The palette is generated synchronously inside the Glide callback, from at most 16
            // colors.
            Palette palette = new Palette.Builder(resource).maximumColorCount(16).generate();
            int defaultColor = ResourceHelper.getColor(R.color.transition);
            dominantColor = palette.getDarkVibrantColor(defaultColor);
            // A swatch equal to the fallback counts as missing, so dark vibrant, then vibrant,
            // then dominant are tried in that order.
            if (dominantColor == defaultColor) {
                dominantColor = palette.getVibrantColor(defaultColor);
            }
            if (dominantColor == defaultColor) {
                dominantColor = palette.getDominantColor(defaultColor);
            }
            getPresenter().rate(dominantColor);
        }
    }

}
