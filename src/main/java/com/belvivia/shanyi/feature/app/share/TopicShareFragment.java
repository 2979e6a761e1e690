/*
 * Shows the topic share sheet as a match-parent dialog with seven buttons. onClick routes each
 * button to one presenter action: QQ, Qzone, Weibo, WeChat, Moments, report, or copy link.
 * initView looks the buttons up, and initData attaches this fragment as their click listener. Of
 * the view callbacks, only setReportVisible changes anything; title and rewards are ignored.
 * onResume makes the dialog window and its bottom-sheet container transparent.
 */
package com.belvivia.shanyi.feature.app.share;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.detail.ShareReward;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class TopicShareFragment extends PassiveDialogFragment<ShareContract.Presenter> implements ShareContract.ShareView,
        View.OnClickListener {

    private TextView qqButton;
    private TextView qzoneButton;
    private TextView weiboButton;
    private TextView reportButton;
    private TextView wechatButton;
    private TextView momentsButton;
    private TextView copyLinkButton;

    /**
     * Dialog settings are applied at construction, before any lifecycle callback runs: toolbar on,
     * the topic-share layout, and match-parent width and height.
     */
    public TopicShareFragment() {
        getAppConfig().setShowToolbar(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_topic_share);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // These are the fields set in initView. If this ran before initView, they would still be
        // null.
        ViewUtils.setOnClickListener(qqButton, this);
        ViewUtils.setOnClickListener(qzoneButton, this);
        ViewUtils.setOnClickListener(weiboButton, this);
        ViewUtils.setOnClickListener(reportButton, this);
        ViewUtils.setOnClickListener(wechatButton, this);
        ViewUtils.setOnClickListener(momentsButton, this);
        ViewUtils.setOnClickListener(copyLinkButton, this);
    }

    @Override
    public void initView() {
        super.initView();
        qqButton = findView(R.id.qq);
        qzoneButton = findView(R.id.qzone);
        weiboButton = findView(R.id.weibo);
        reportButton = findView(R.id.report);
        wechatButton = findView(R.id.wechat);
        momentsButton = findView(R.id.moments);
        copyLinkButton = findView(R.id.copylink);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. An id with no matching case does nothing.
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
            case R.id.report:
                // The report event is tracked after the presenter call, even when the presenter
                // sends the user to login instead.
                getPresenter().reportTopic();
                Analytics.trackEventObject(TrackEvent.withName("game_detail_share_report"));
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the window extend past screen limits with a transparent background, then clears the
        // bottom-sheet container's background so only the layout's own drawing shows.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View view = window.findViewById(R.id.design_bottom_sheet);
            view.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void setReportVisible(boolean visible) {
        // Driven by the official extra that SharePresenter.onViewBound reads.
        ViewUtils.setVisible(reportButton, visible);
    }

    @Override
    public void showRewards(List<ShareReward> list) {

    }

}
