/*
 * Shows the game-detail share dialog as a full-height panel pinned to the right, three fifths of
 * the screen wide. initView binds the share buttons and reward views, and initData routes every
 * button to onClick. For most platforms, onClick logs an action_play_menu_share event with a type
 * value before calling the matching presenter method. The presenter fills the two-stage reward
 * panel through showRewards and learns the share outcome from a ShareFlag event. Dismissal clears
 * its cache with true.
 */
package com.belvivia.shanyi.feature.app.share;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.game.detail.ShareReward;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class GameDetailShareLanFragment extends PassiveDialogFragment<ShareContract.Presenter>
    implements
    ShareContract.ShareView, View.OnClickListener {

    private TextView qqShare;

    private TextView qzoneShare;

    private TextView weiboShare;

    private TextView wechatShare;

    private TextView momentsShare;

    private TextView douyinShare;

    private TextView copyLinkButton;

    private TextView reportButton;

    private TextView openRewardText;

    /**
     * First bonus name of the second stage (rewardList entry 1).
     */
    private TextView preTwoGiftText;

    private TextView otherTwoGiftText;

    private ImageView preTwoGiftImage;

    private ImageView otherTwoGiftImage;

    /**
     * Trigger name of the first stage (rewardList entry 0).
     */
    private TextView successRewardText;

    private TextView preGiftText;

    private TextView otherGiftText;

    private ImageView preGiftImage;

    private ImageView otherGiftImage;

    /**
     * Container of both reward stages, hidden when there is no reward list.
     */
    private View rewardLayout;

    /**
     * Heading text: get_star when rewards exist, share_to otherwise.
     */
    private TextView gameDetailText;


    /**
     * Width wraps content and height fills the parent. onResume later overrides the window width
     * explicitly.
     */
    public GameDetailShareLanFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_gamedetail_share_lan);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Title and report visibility are accepted but ignored here.
     */
    @Override
    public void showTitle(String title) {
    }

    @Override
    public void setReportVisible(boolean visible) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having filled the button fields. Each button uses this fragment as
        // listener.
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(qqShare, this);
        ViewUtils.setOnClickListener(qzoneShare, this);
        ViewUtils.setOnClickListener(weiboShare, this);
        ViewUtils.setOnClickListener(reportButton, this);
        ViewUtils.setOnClickListener(douyinShare, this);
        ViewUtils.setOnClickListener(wechatShare, this);
        ViewUtils.setOnClickListener(momentsShare, this);
        ViewUtils.setOnClickListener(copyLinkButton, this);
    }

    @Override
    public void initView() {
        super.initView();
        qqShare = findView(R.id.qq);
        qzoneShare = findView(R.id.qzone);
        weiboShare = findView(R.id.weibo);
        douyinShare = findView(R.id.douyin);
        reportButton = findView(R.id.report);
        wechatShare = findView(R.id.wechat);
        momentsShare = findView(R.id.moments);
        copyLinkButton = findView(R.id.copylink);
        openRewardText = findView(R.id.share_open_reward);
        successRewardText = findView(R.id.share_success_reward);
        preGiftText = findView(R.id.pre_gift);
        otherGiftText = findView(R.id.other_gift);
        preTwoGiftText = findView(R.id.pre_two_gift);
        preGiftImage = findView(R.id.pre_gift_img);
        otherTwoGiftText = findView(R.id.other_two_gift);
        otherGiftImage = findView(R.id.other_gift_img);
        preTwoGiftImage = findView(R.id.pre_two_gift_img);
        otherTwoGiftImage = findView(R.id.other_two_gift_img);
        rewardLayout = findView(R.id.reward_layout);
        gameDetailText = findView(R.id.share_game_detail);
    }

    @Override
    public void onClick(View v) {
        // Platform shares are logged with their type value before the presenter call. Douyin is
        // not tracked, and report uses its own event name.
        switch (v.getId()) {
            case R.id.qq:
                Analytics.trackEventWithValue("action_play_menu_share"
                    , "type", "QQ");
                getPresenter().shareToQq();
                break;
            case R.id.qzone:
                Analytics.trackEventWithValue("action_play_menu_share"
                    , "type", "QZONE");
                getPresenter().shareToQzone();
                break;
            case R.id.weibo:
                Analytics.trackEventWithValue("action_play_menu_share"
                    , "type", "SINA");
                getPresenter().shareToSina();
                break;
            case R.id.douyin:
                getPresenter().openShareImage();
                break;
            case R.id.report:
                Analytics.trackEventObject(TrackEvent.withName("action_play_menu_share_report"));
                getPresenter().openShareLink();
                break;
            case R.id.wechat:
                Analytics.trackEventWithValue("action_play_menu_share"
                    , "type", "WEIXIN");
                getPresenter().shareToWeixin();
                break;
            case R.id.moments:
                Analytics.trackEventWithValue("action_play_menu_share"
                    , "type", "WEIXIN_CIRCLE");
                getPresenter().shareToMoments();
                break;
            case R.id.copylink:
                Analytics.trackEventWithValue("action_play_menu_share"
                    , "type", "LINK");
                getPresenter().copyShareLink();
                break;
            default:
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the presenter cache with true before the base dismissal.
        getPresenter().clearCache(true);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // Hides the status bar while this window shows, on top of letting it draw past the
                // screen limits.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 设置透明背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The attributes are changed below and written back through setAttributes so the
                // new size takes effect.
                WindowManager.LayoutParams params = window.getAttributes();
                // 设置Dialog背景透明
                window.getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // 设置Dialog位置及宽高
                int sWid = DimenUtils.getScreenWidth();
                // Three fifths of the screen width, with the integer division done first. A 1080
                // px screen gives 1080 / 5 = 216, times 3 = 648. A 1084 px screen also gives 648,
                // because 216.8 truncates to 216.
                int x = sWid / 5 * 3;
                // Anchors the panel to the right edge at full height.
                window.setGravity(Gravity.RIGHT);
                params.width = x;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            // Hides the navigation bar through ImmersionBar each time the dialog resumes.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        }
    }


    /**
     * Forwards the ShareFlag's enabled value to the presenter, then drops the sticky event from
     * EventBus2 so it is not delivered to later subscribers.
     */
    public void onEvent(ShareFlag flag) {
        getPresenter().onShareResult(flag.getEnabled());
        EventBus2.removeStickyEvent(flag);
    }

    /**
     * Toggles the first stage's trigger text, first bonus name and first icon only.
     */
    private void setFirstRewardVisible(boolean visible) {
        ViewUtils.setVisible(successRewardText, visible);
        ViewUtils.setVisible(preGiftText, visible);
        ViewUtils.setVisible(this.preGiftImage, visible);
    }

    /**
     * Toggles the second stage's trigger text, first bonus name and first icon only.
     */
    private void setSecondRewardVisible(boolean visible) {
        ViewUtils.setVisible(openRewardText, visible);
        ViewUtils.setVisible(preTwoGiftText, visible);
        ViewUtils.setVisible(preTwoGiftImage, visible);
    }


    /**
     * Entry 0 fills the first stage and entry 1, if present, the second. Later entries are
     * ignored.
     */
    @Override
    public void showRewards(List<ShareReward> rewardList) {
        if (!StringUtils2.isEmpty(rewardList)) {

            ViewUtils.setText(gameDetailText, ResourceHelper.getString(R.string.get_star));
            ViewUtils.setVisible(rewardLayout, true);
            // Icon edge in pixels: the text line height plus 10, e.g. a 36 px line gives 46 px.
            int size = successRewardText.getLineHeight() + 10;
            ShareReward preState = rewardList.get(0);
            ShareReward successState = null;
            if (rewardList.size() > 1) {
                successState = rewardList.get(1);
            }


            // Unlike GameDetailShareFragment, this checks only that the bonus list is non-empty,
            // so a stage whose bonus names are blank is still shown.
            if (preState != null && !StringUtils2.isEmpty(preState.getBonuses())) {
                setFirstRewardVisible(true);
                ViewUtils.setText(successRewardText, preState.getTriggerName());
                ViewUtils.setText(preGiftText, preState.getBonuses().get(0).getName());
                GlideImageLoader
                    .loadWithOptions(preGiftImage, preState.getBonuses().get(0).getIconUrl(),
                        new RequestOptions().fitCenter().override(size));
                // A second bonus is added after a '、' separator. Otherwise its views are hidden,
                // since an earlier call may have shown them.
                if (preState.getBonuses().size() > 1) {
                    ViewUtils.setVisible(otherGiftText, true);
                    ViewUtils.setVisible(otherGiftImage, true);
                    ViewUtils.setText(otherGiftText, "、" + preState.getBonuses().get(1).getName());
                    GlideImageLoader
                        .loadWithOptions(otherGiftImage, preState.getBonuses().get(1).getIconUrl(),
                            new RequestOptions().fitCenter().override(size));
                } else {
                    ViewUtils.setVisible(otherGiftText, false);
                    ViewUtils.setVisible(otherGiftImage, false);
                }
            } else {
                // The other-gift views are not touched by setFirstRewardVisible.
                setFirstRewardVisible(false);
            }
            // Same rules for the second stage, using the two-gift views.
            if (successState != null && !StringUtils2.isEmpty(successState.getBonuses())) {
                setSecondRewardVisible(true);
                ViewUtils.setText(openRewardText, successState.getTriggerName());
                ViewUtils.setText(preTwoGiftText, successState.getBonuses().get(0).getName());
                GlideImageLoader
                    .loadWithOptions(preTwoGiftImage, successState.getBonuses().get(0).getIconUrl(),
                        new RequestOptions().fitCenter().override(size));
                if (successState.getBonuses().size() > 1) {
                    ViewUtils.setVisible(otherTwoGiftText, true);
                    ViewUtils.setVisible(otherTwoGiftImage, true);
                    ViewUtils.setText(otherTwoGiftText, "、" + successState.getBonuses().get(1).getName());
                    GlideImageLoader
                        .loadWithOptions(otherTwoGiftImage, successState.getBonuses().get(1).getIconUrl(),
                            new RequestOptions().fitCenter().override(size));
                } else {
                    ViewUtils.setVisible(otherTwoGiftText, false);
                    ViewUtils.setVisible(otherTwoGiftImage, false);
                }
            } else {
                setSecondRewardVisible(false);
            }


        } else {
            // Without rewards, the heading switches to share_to and the whole reward panel is
            // hidden.
            ViewUtils.setText(gameDetailText, ResourceHelper.getString(R.string.share_to));
            ViewUtils.setVisible(rewardLayout, false);
        }
    }
}
