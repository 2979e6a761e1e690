/*
 * Shows a plain share dialog with a title, platform buttons and a close button, without a reward
 * panel. onCreate may swap to a douyin layout based on an argument. initView binds the views, and
 * initData wires them to onClick, which calls a presenter share action or dismisses the dialog.
 * Dismissal clears the presenter cache with false.
 */
package com.belvivia.shanyi.feature.app.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.detail.ShareReward;

import java.util.List;

public class ShareFragment extends PassiveDialogFragment<ShareContract.Presenter> implements
        ShareContract.ShareView, View.OnClickListener {

    private TextView qqShare;

    private TextView qzoneShare;

    private TextView weiboShare;

    private TextView wechatShare;

    private TextView momentsShare;

    private TextView douyinShare;

    private TextView copyLinkButton;

    private ImageView closeButton;

    private TextView titleText;


    public ShareFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_share);
        getAppConfig().setShowToolbar(true);
    }


    /**
     * The title comes from the presenter and is written into the title view.
     */
    @Override
    public void showTitle(String title) {
        ViewUtils.setText(titleText, title);
    }

    /**
     * Report visibility and rewards are accepted but ignored by this dialog.
     */
    @Override
    public void setReportVisible(boolean visible) {
    }

    @Override
    public void showRewards(List<ShareReward> rewardList) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ViewUtils.setOnClickListener(qqShare, this);
        ViewUtils.setOnClickListener(qzoneShare, this);
        ViewUtils.setOnClickListener(weiboShare, this);
        ViewUtils.setOnClickListener(wechatShare, this);
        ViewUtils.setOnClickListener(douyinShare, this);
        ViewUtils.setOnClickListener(momentsShare, this);
        ViewUtils.setOnClickListener(copyLinkButton, this);
        ViewUtils.setOnClickListener(closeButton, this);
    }

    @Override
    public void initView() {
        qqShare = findView(R.id.qq);
        qzoneShare = findView(R.id.qzone);
        weiboShare = findView(R.id.weibo);
        wechatShare = findView(R.id.wechat);
        douyinShare = findView(R.id.douyin);
        momentsShare = findView(R.id.moments);
        copyLinkButton = findView(R.id.copylink);
        closeButton = findView(R.id.close);
        titleText = findView(R.id.title);
    }

    @Override
    public void onClick(View v) {
        // Douyin opens a share image instead of a direct share, and close dismisses the dialog.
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
            case R.id.douyin:
                getPresenter().openShareImage();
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
        // shareType defaults to 1 when absent. Only the value 2 switches to the douyin layout; any
        // other value keeps the constructor's layout.
        int shareType = getArgument(ShareExtras.shareTypeKey, 1);
        if (shareType == 2) {
            getAppConfig().setLayoutId(R.layout.app_fragment_share_douyin);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the presenter cache with false, unlike the game-detail dialogs.
        getPresenter().clearCache(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the design_bottom_sheet container transparent. Any exception, such as a missing
        // dialog, window or view, is swallowed so resuming carries on.
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            View view = window.findViewById(R.id.design_bottom_sheet);
            view.setBackgroundResource(android.R.color.transparent);
        } catch (Exception ignored) {
        }

    }
}
