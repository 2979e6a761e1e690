/*
 * Shows a game screenshot share card as a centred dialog with a transparent background, in a
 * landscape or portrait layout chosen by the portrait argument. The constructor sets the landscape
 * layout and sizes from the screen's long side; onCreate switches to portrait layout and sizes, or
 * narrows the landscape card on screens wider than 16:9. initData applies the cover height and
 * message width, onResume the window size.
 */
package com.belvivia.shanyi.feature.game.share.screen;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.text.MiddleEllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareStartedEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 游戏二维码分享。
 *
 */
public class GameScreenCutShareDialogFragment extends PassiveDialogFragment<GameScreenCutShareDialogContract.Presenter> implements GameScreenCutShareDialogContract.GameScreenCutShareView {


    @BindView(R.id.message)
    MiddleEllipsizeTextView message;
    @BindView(R.id.e_code)
    ImageView eCode;
    @BindView(R.id.cover)
    ImageView cover;

    @BindView(R.id.ss)
    TextView tip;

    /**
     * Read from the portrait argument in onCreate; false until then and when the argument is
     * absent.
     */
    boolean portrait;

    private int windowWidth;
    private int windowHeight;

    private int coverHeight;


    public GameScreenCutShareDialogFragment() {
        getAppConfig().setShowToolbar(false);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_share_screen_dialog_lan);
        // Example: a 2340 px long side gives 1231 px; if dp2px(20) is 60, the cover is (int)(1171
        // / 1.77) = 661 px.
        windowWidth = (int) (DimenUtils.getScreenLongSide() / 1.9);
        windowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        coverHeight = (int) ((windowWidth - DimenUtils.dp2px(20)) / 1.77);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        cover.setLayoutParams(params);
        // In landscape the message is capped at the window width less 112dp, e.g. 831 − 336 = 495
        // px when dp2px(112) is 336.
        if (message != null && !portrait) {
            message.setMaxWidth(windowWidth - DimenUtils.dp2px(112));
        }
    }


    @Override
    public void showCover(String coverUrl) {
        if (cover == null || StringUtils2.isEmpty(coverUrl)) {
            return;
        }
        GlideImageLoader.loadRoundedFile(cover, coverUrl, RoundedCornersTransformation.CornerType.TOP);
    }


    @Override
    public void showQrCode(Bitmap qrBitmap) {
        if (eCode != null) {
            eCode.setImageBitmap(qrBitmap);
        }
    }


    @OnClick(R.id.share_action)
    void onShareClick() {
        getPresenter().share();
    }

    @OnClick(R.id.save_action)
    void onSaveClick() {
        getPresenter().save();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        portrait = (boolean) getArgument("portrait", false);

        if (portrait) {
            // Example: a 1080 px short side gives 710 px wide and (int)(1.77 × 650) = 1150 px tall
            // when dp2px(20) is 60. The layout id is changed here, before the view is created.
            windowWidth = (int) (DimenUtils.getScreenShortSide() / 1.52);
            coverHeight = (int) (1.77 * (windowWidth - DimenUtils.dp2px(20)));
            getAppConfig().setLayoutId(R.layout.app_fragment_game_share_screen_dialog);
        } else {
            // shrink the dialog on screens wider than 16:9
            int screenHeight = DimenUtils.getScreenHeight() / 9 * 16;
            // The integer division runs first: a height of 1080 gives 120 × 16 = 1920, and a width
            // of 2340 leaves 420 px over; that is above 50dp (150 px at 3×), so the width becomes
            // 1231 − 420 + 20 = 831 and the cover 435.
            int deta = DimenUtils.getScreenWidth() - screenHeight;
            if (deta > DimenUtils.dp2px(50)) {
                windowWidth = windowWidth - deta + 20;
                coverHeight = (int) ((windowWidth - DimenUtils.dp2px(20)) / 1.77);
            }
        }

    }

    @Override
    public void onDestroy() {
        EventBus2.post(new ShareStatus(99));
        super.onDestroy();

    }

    public void onEvent(ShareStartedEvent event) {
        close2();
    }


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
        // 设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //    设置宽高
        window.setLayout(windowWidth, windowHeight);
        //设置显示位置
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void showTip(String title, boolean isOfficial) {
        if (message != null) {
            if (isOfficial) {
                SpannableStringBuilder builder = new SpannableStringBuilder(ResourceHelper.getString(R.string.long_click_download_app));
                // The red span covers characters 10 and 11 of the download prompt, so that string
                // must be at least 12 characters long or setSpan throws.
                builder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.red)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setText(builder);
                // Only the official branch changes the second tip line; otherwise tip is left as
                // it is.
                tip.setText(R.string.more_lite_wait_you);
            } else {
                message.setFormatText(R.string.share_content_tip, title);
            }
        }

    }
}
