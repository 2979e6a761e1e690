/*
 * Shows a share dialog as a full-height panel pinned to the right, four sevenths of the display
 * wide, with a title, platform buttons and a close button. onCreate computes the width and puts
 * the host activity into fullscreen, and onDestroy clears that flag again. onResume applies the
 * size, position and transparency to the dialog window. Button taps go through onClick to the
 * presenter, and dismissal clears its cache with false.
 */
package com.belvivia.shanyi.feature.app.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.detail.ShareReward;

import java.util.List;

public class ShareLanFragment extends PassiveDialogFragment<ShareContract.Presenter>
        implements
        ShareContract.ShareView, View.OnClickListener {

    private TextView qqShare;

    private TextView qzoneShare;

    private TextView weiboShare;

    private TextView wechatShare;

    private TextView momentsShare;

    private TextView copyLinkButton;

    private ImageView closeButton;

    private TextView titleText;

    /**
     * Panel width in pixels, computed once in onCreate and applied in onResume.
     */
    private int windowWidth;

    public ShareLanFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_share_lan);
    }

    @Override
    public void showTitle(String title) {
        ViewUtils.setText(titleText,title);
    }

    /**
     * Report visibility and rewards have no effect in this dialog.
     */
    @Override
    public void setReportVisible(boolean visible) {

    }

    @Override
    public void showRewards(List<ShareReward> rewardList) {

    }

    /**
     * No douyin button is bound here; close is wired alongside the platform buttons.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ViewUtils.setOnClickListener(qqShare,this);
        ViewUtils.setOnClickListener(qzoneShare,this);
        ViewUtils.setOnClickListener(weiboShare,this);
        ViewUtils.setOnClickListener(wechatShare,this);
        ViewUtils.setOnClickListener(momentsShare,this);
        ViewUtils.setOnClickListener(copyLinkButton,this);
        ViewUtils.setOnClickListener(closeButton,this);
    }

    @Override
    public void initView() {
        qqShare = findView(R.id.qq);
        qzoneShare = findView(R.id.qzone);
        weiboShare = findView(R.id.weibo);
        wechatShare = findView(R.id.wechat);
        momentsShare = findView(R.id.moments);
        copyLinkButton = findView(R.id.copylink);
        closeButton = findView(R.id.close);
        titleText = findView(R.id.title);
    }

    @Override
    public void onClick(View v) {
        // Platform ids go to the presenter, close dismisses, and any other id does nothing.
        switch (v.getId()) {
            case R.id.qq:
                getPresenter().shareToQq();
                break;
            case R.id.qzone:
                getPresenter().shareToQzone();
                break;
            case R.id.weibo:
                getPresenter().shareToSina();
                break;
            case R.id.wechat:
                getPresenter().shareToWeixin();
                break;
            case R.id.moments:
                getPresenter().shareToMoments();
                break;
            case R.id.copylink:
                getPresenter().copyShareLink();
                break;
            case R.id.close:
                getDialog().dismiss();
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen, no-title theme as the dialog's base style.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Integer division comes first: a 2340 px display gives 2340 / 7 = 334, times 4 = 1336 px.
        windowWidth = DimenUtils.getDisplayWidth() / 7 * 4;
        // Paired with onDestroy, which clears the same flag from the activity window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the presenter cache with false before the base dismissal.
        getPresenter().clearCache(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while sizing the window is swallowed, leaving the dialog with its default
        // window settings.
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is set through setLayout and again on the attributes below. Gravity moves
            // the panel to the right edge.
            window.setLayout(windowWidth, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.RIGHT);
            params.width = windowWidth;
            window.setAttributes(params);
        } catch (Exception ignored) {
        }

    }
}
