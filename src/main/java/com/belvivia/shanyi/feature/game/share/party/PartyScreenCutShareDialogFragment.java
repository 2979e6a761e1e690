/*
 * Shows the party share card as a centred dialog with a transparent background, sized from the
 * screen's short side. The constructor fixes the layout and the window and cover sizes, initData
 * applies the cover height, and onResume applies the window size each time the dialog resumes. The
 * presenter fills the card through showInvite, showCover and showQrCode, and the share and save
 * buttons forward to it. Destroying the dialog posts ShareStatus(99).
 */
package com.belvivia.shanyi.feature.game.share.party;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareStartedEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 游戏分享。
 *
 */
public class PartyScreenCutShareDialogFragment extends PassiveDialogFragment<PartyScreenCutShareDialogContract.Presenter> implements PartyScreenCutShareDialogContract.PartyScreenCutShareView {
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.q_code)
    ImageView eCode;
    @BindView(R.id.cover)
    ImageView cover;

    /**
     * Applied to the dialog window in onResume; the height stays WRAP_CONTENT so the window fits
     * its content.
     */
    private int windowWidth;
    private int windowHeight;

    private int coverHeight;


    public PartyScreenCutShareDialogFragment() {
        getAppConfig().setShowToolbar(false);
        getAppConfig().setLayoutId(R.layout.app_fragment_party_share_screen_dialog);
        windowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: a 1080 px short side gives (int)777.6 = 777 px wide; if dp2px(18) is 54, the
        // cover is (int)(1.4 × 723) = 1012 px tall.
        windowWidth = (int) (DimenUtils.getScreenShortSide() * 0.72);
        coverHeight = (int) (1.4 * (windowWidth - DimenUtils.dp2px(18)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Replaces the cover's layout params so its height is the fixed coverHeight while its
        // width fills the parent; cover must already be bound here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        cover.setLayoutParams(params);
    }


    @Override
    public void showInvite(String title, String inviteCode) {
        ViewUtils.setText(message, title);
        ViewUtils.setText(code, ResourceHelper.getFormattedString(R.string.invite_code, inviteCode));
        // The code line is formatted even for an empty code and then hidden, so it shows only when
        // inviteCode is non-empty.
        ViewUtils.setVisible(code, !StringUtils2.isEmpty(inviteCode));
    }


    @Override
    public void showCover(String coverUrl) {
        if (cover == null || StringUtils2.isEmpty(coverUrl)) {
            return;
        }
        // Values starting with http load as remote images and anything else as a file path; both
        // round only the top corners.
        if (coverUrl.startsWith("http")) {
            GlideImageLoader.loadRounded(cover, coverUrl, RoundedCornersTransformation.CornerType.TOP);

        } else {
            GlideImageLoader.loadRoundedFile(cover, coverUrl, RoundedCornersTransformation.CornerType.TOP);
        }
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
    public void onDestroy() {
        // Posted on every destroy, before super.onDestroy runs.
        EventBus2.post(new ShareStatus(99));
        super.onDestroy();

    }

    /**
     * Once a share has started, the dialog hands off to close2.
     */
    public void onEvent(ShareStartedEvent event) {
        close2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the dialog and its window can be absent; sizing is then skipped for this resume.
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

}
