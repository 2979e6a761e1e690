/*
 * Shows a full-size share dialog for a game's detail page, with platform buttons and an optional
 * two-stage reward panel. initView binds the views, then initData points every share button at
 * onClick, which calls the matching presenter action. The presenter pushes rewards in through
 * showRewards, and a ShareFlag event carries the share outcome back to it. Dismissal clears the
 * presenter's cache with true. onResume makes the dialog window transparent and hides the
 * navigation bar.
 */
package com.belvivia.shanyi.feature.app.share;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.game.detail.Bonus;
import com.belvivia.shanyi.feature.game.detail.ShareReward;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class GameDetailShareFragment extends PassiveDialogFragment<ShareContract.Presenter>
    implements
    ShareContract.ShareView, View.OnClickListener {

    private TextView qqShare;

    private TextView douyinShare;

    private TextView qzoneShare;

    private TextView weiboShare;

    private TextView wechatShare;

    private TextView momentsShare;

    private TextView copyLinkButton;

    private TextView reportButton;

    /**
     * Trigger name of the second stage, taken from rewardList entry 1.
     */
    private TextView openRewardText;

    private TextView preTwoGiftText;

    /**
     * Second bonus of the second stage, shown with a leading '、' only when that stage has two or
     * more bonuses.
     */
    private TextView otherTwoGiftText;

    private ImageView preTwoGiftImage;

    private ImageView otherTwoGiftImage;

    /**
     * Trigger name of the first stage, taken from rewardList entry 0.
     */
    private TextView successRewardText;

    private TextView preGiftText;

    private TextView otherGiftText;

    private ImageView preGiftImage;

    private ImageView otherGiftImage;

    /**
     * Container of both reward stages, hidden when the reward list is empty.
     */
    private View rewardLayout;

    /**
     * Heading text: the get_star string when rewards exist, otherwise share_to.
     */
    private TextView gameDetailText;

    /**
     * Turns the toolbar on, picks the share layout and requests MATCH_PARENT in both dimensions
     * through the app config.
     */
    public GameDetailShareFragment() {
        getAppConfig().setShowToolbar(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_gamedetail_share);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Title and report visibility belong to the view contract but have no effect in this dialog.
     */
    @Override
    public void showTitle(String title) {
    }

    @Override
    public void setReportVisible(boolean visible) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects initView to have bound the buttons already. Every button shares this fragment as
        // its listener, and onClick tells them apart by id.
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(qqShare, this);
        ViewUtils.setOnClickListener(qzoneShare, this);
        ViewUtils.setOnClickListener(weiboShare, this);
        ViewUtils.setOnClickListener(douyinShare, this);
        ViewUtils.setOnClickListener(reportButton, this);
        ViewUtils.setOnClickListener(wechatShare, this);
        ViewUtils.setOnClickListener(momentsShare, this);
        ViewUtils.setOnClickListener(copyLinkButton, this);
    }

    @Override
    public void initView() {
        super.initView();
        qqShare = findView(R.id.qq);
        douyinShare = findView(R.id.douyin);
        qzoneShare = findView(R.id.qzone);
        weiboShare = findView(R.id.weibo);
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
        // Ids not listed fall through to the empty default and do nothing.
        switch (v.getId()) {
            case R.id.qq:
                getPresenter().shareToQq();
                break;
            case R.id.douyin:
                // The douyin button opens a share image instead of calling a direct share method.
                getPresenter().openShareImage();
                break;
            case R.id.qzone:
                getPresenter().shareToQzone();
                break;
            case R.id.weibo:
                getPresenter().shareToSina();
                break;
            case R.id.report:
                // Report opens the share link and is the only button here that records an
                // analytics event.
                getPresenter().openShareLink();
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
            default:
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the presenter's cache with true before the base dismissal runs; the plain share
        // dialogs pass false.
        getPresenter().clearCache(true);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Lets the window extend past the screen limits and removes its default
                // background, so only the layout's own drawing shows.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            Window dialogWindow = getDialog().getWindow();
            // Also clears the background of the design_bottom_sheet container inside the dialog
            // window.
            View view = dialogWindow.findViewById(R.id.design_bottom_sheet);
            view.setBackgroundResource(android.R.color.transparent);
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        }
    }


    /**
     * Passes the ShareFlag's enabled value to the presenter, then removes the sticky event from
     * EventBus2 so a later subscription does not receive it again.
     */
    public void onEvent(ShareFlag flag) {
        getPresenter().onShareResult(flag.getEnabled());
        EventBus2.removeStickyEvent(flag);
    }

    /**
     * Toggles the first stage's trigger text, first bonus name and first icon. The second-bonus
     * views are handled separately in showRewards.
     */
    private void setFirstRewardVisible(boolean visible) {
        ViewUtils.setVisible(successRewardText, visible);
        ViewUtils.setVisible(preGiftText, visible);
        ViewUtils.setVisible(this.preGiftImage, visible);
    }

    private void setSecondRewardVisible(boolean visible) {
        ViewUtils.setVisible(openRewardText, visible);
        ViewUtils.setVisible(preTwoGiftText, visible);
        ViewUtils.setVisible(preTwoGiftImage, visible);
    }

    /**
     * Reports empty when StringUtils2 says so, when the only entry has a blank name, or when the
     * first two entries both have blank names. The && short-circuits, so list.get(1) is reached
     * only after get(0) proved blank in a list larger than one. Example: ["Gold"] gives false,
     * ["", "", "Gem"] gives true, ["", "Gem"] gives false.
     */
    private boolean isBonusEmpty(List<Bonus> list) {
        if (StringUtils2.isEmpty(list)) {
            return true;
        }
        if (list.size() == 1 && StringUtils2.isEmptyText(list.get(0).getName())) {
            return true;
        }
        if (StringUtils2.isEmptyText(list.get(0).getName()) && StringUtils2.isEmptyText(list.get(1).getName())) {
            return true;
        }
        return false;
    }

    @Override
    public void showRewards(List<ShareReward> rewardList) {
        if (!StringUtils2.isEmpty(rewardList)) {
            ViewUtils.setText(gameDetailText, ResourceHelper.getString(R.string.get_star));
            ViewUtils.setVisible(rewardLayout, true);
            // Icon edge in pixels is the reward text's line height plus 10, so a 40 px line gives
            // 50 px icons through Glide's override.
            int size = successRewardText.getLineHeight() + 10;
            // Entry 0 fills the first stage and entry 1, if present, fills the second. Further
            // entries are ignored.
            ShareReward preState = rewardList.get(0);
            ShareReward successState = null;
            if (rewardList.size() > 1) {
                successState = rewardList.get(1);
            }


            // Stage one shows only when its entry is non-null and isBonusEmpty rejects its
            // bonuses. At most the first two bonuses are displayed.
            if (preState != null && !isBonusEmpty(preState.getBonuses())) {
                setFirstRewardVisible(true);
                ViewUtils.setText(successRewardText, preState.getTriggerName());
                ViewUtils.setText(preGiftText, preState.getBonuses().get(0).getName());
                GlideImageLoader
                    .loadWithOptions(preGiftImage, preState.getBonuses().get(0).getIconUrl(),
                        new RequestOptions().fitCenter().override(size));
                // A second bonus gets its own icon and a '、' separator. With only one bonus, its
                // views are hidden explicitly, since an earlier call may have shown them.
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
                // setFirstRewardVisible leaves otherGiftText and otherGiftImage as they were.
                setFirstRewardVisible(false);
            }
            // Applies the same rules to the second stage, drawn into openRewardText and the
            // two-gift views.
            if (successState != null && !isBonusEmpty(successState.getBonuses())) {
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
                // The other-two-gift views keep their earlier visibility here.
                setSecondRewardVisible(false);
            }


        } else {
            ViewUtils.setText(gameDetailText, ResourceHelper.getString(R.string.share_to));
            ViewUtils.setVisible(rewardLayout, false);
        }
    }
}
