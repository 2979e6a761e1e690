/*
 * Shows a work's summary screen as a full-screen dialog fragment and forwards its button clicks to
 * the presenter. The constructor sets layout, size and item adapter, onCreate picks a fullscreen
 * theme, and onResume reshapes the dialog window, hides the navigation bar and routes the back key
 * to finishing the host activity. The presenter pushes name, cover, counts and collected state
 * through the View2 setters; quitting via back, onBack2 or dismissDialog(true) also finishes the
 * activity.
 */
package com.belvivia.shanyi.feature.game.play.mini;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class PlayerEndDialogFragment extends CollectionDialogFragment<PlayerEndDialogContract.Presenter> implements PlayerEndDialogContract.View2 {


    @BindView(R.id.back)
    protected ImageView back;

    @BindView(R.id.work_name)
    protected TextView name;

    @BindView(R.id.restart)
    protected TextView restart;

    @BindView(R.id.collected)
    protected TextView collect;

    @BindView(R.id.mini_cover)
    RatioImageView cover;

    @BindView(R.id.share_count)
    TextView shareCount;

    @BindView(R.id.comment_count)
    TextView commentCount;

    @OnClick(R.id.comment)
    void onComment() {
        getPresenter().comment();
    }

    @OnClick(R.id.share)
    void onShare() {
        getPresenter().share();
    }

    @OnClick(R.id.collected)
    void onCollect() {
        getPresenter().collect();
    }

    /**
     * A count of "0" is blanked so the label hides; e.g. "12" shows as 12, while "0" and an empty
     * string both leave it hidden.
     */
    @Override
    public void setShareCount(String count) {
        if (!StringUtils2.isEmpty(count) && "0".equals(count)) {
            count = "";
        }
        ViewUtils.setText(shareCount, count);
        ViewUtils.setVisible(shareCount, !StringUtils2.isEmpty(count));
    }

    /**
     * Same rule as setShareCount: a zero comment count hides the label instead of showing 0.
     */
    @Override
    public void setCommentCount(String count) {
        if (!StringUtils2.isEmpty(count) && "0".equals(count)) {
            count = "";
        }
        ViewUtils.setText(commentCount, count);
        ViewUtils.setVisible(commentCount, !StringUtils2.isEmpty(count));
    }

    @Override
    public void setWorkName(String workName) {
        ViewUtils.setText(name, workName);
    }


    /**
     * Blurs the cover with radius 38, then overlays the translucent_40 colour, showing black while
     * loading or on error; the transformed image is what gets disk-cached.
     */
    @Override
    public void loadCover(String path) {
        GlideImageLoader.loadWithOptions(cover, path, RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(38), new ColorFilterTransformation(ResourceHelper.getColor(R.color.translucent_40))))
                .placeholder(R.color.black).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.color.black));
    }

    /**
     * Lets the superclass handle back first, then also finishes the host activity.
     */
    @Override
    public void onBack2() {
        super.onBack2();
        getActivity().finish();
    }

    @Override
    public void setCollected(boolean collected) {
        ViewUtils.setTextRes(collect, collected ? R.string.collected_already : R.string.collection);
        ViewUtils.setCompoundIcon(collect, collected ? R.mipmap.app_icon_ysc_gray : R.mipmap.app_icon_shoucang);
    }

    @OnClick(R.id.back)
    void onBack() {
        Analytics.trackEvent("action_liteplay_endpage_quit");
        close2();
        getActivity().finish();
    }

    @OnClick(R.id.restart)
    void onRestart() {
        getPresenter().restartPlay();
    }

    @OnClick(R.id.review)
    void onReView() {
        getPresenter().review();
    }

    /**
     * Style 0 is DialogFragment.STYLE_NORMAL; the theme gives a black, title-less fullscreen
     * window.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Refreshing is off, the layout fills the screen, and MiniGameItemAdapter is registered to
     * render the MiniGameItemModel items that PlayerEndDialogData.bindData creates.
     */
    public PlayerEndDialogFragment() {
        setRefreshing(false);
        getAppConfig().setLayoutId(R.layout.app_fragment_player_end);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDefaultState().setBackgroundColor(R.color.white);
        addCollectionType(MiniGameItemAdapter.class);
    }

    /**
     * Closes the dialog and puts the host activity back into fullscreen mode; finish=true, as from
     * exit, also ends the activity, while restart and review pass false.
     */
    @Override
    public void dismissDialog(boolean finish) {
        super.close2();
        ImmersionBar.with(getActivity()).fullScreen(true).init();
        if (finish) {
            getActivity().finish();
        }
    }

    /**
     * Window setup runs on every resume; it returns early when there is no dialog or window, e.g.
     * when the fragment is not shown as a dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() == null) {
            return;
        }
        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // No layout limits plus a transparent background and -1 (MATCH_PARENT) sizes let the
        // content cover the whole screen, including system-bar areas.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        // The root view must hold focus for the key listener below to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((view, i, keyEvent) -> {
            // Only a back key-down is consumed, finishing the activity; the matching key-up and
            // every other key return false and pass on.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (i) {
                    case KeyEvent.KEYCODE_BACK:
                        getActivity().finish();
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });
    }
}
