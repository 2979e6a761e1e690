/*
 * Fan contribution list fragment with a header for the user's own rank. ContributionPresenter
 * calls showContribution after each render: a null entry shows the not-logged-in prompt, otherwise
 * the avatar, rank, fan value and a hint for reaching the next rank. The send-gift button hands
 * off to the presenter, which checks login before loading gifts.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.game.detail.contribution.barrage.BarrageAdapter;
import com.belvivia.shanyi.feature.game.detail.contribution.fans.FansAdapter;
import com.belvivia.shanyi.media.GlideImageLoader;

public class ContributionFragment extends CollectionDialogFragment<ContributionContract.Presenter>
        implements
        ContributionContract.View2, View.OnClickListener {

    /**
     * 我的粉丝值
     */
    private TextView fansValueView;
    /**
     * 我的排名
     */
    private TextView sortView;

    /**
     * 与上一排名差距多少粉丝值
     */
    private TextView spaceValueView;

    /**
     * 未登录提示
     */
    private TextView unloginView;

    /**
     * 已登录信息布局
     */
    private View loginLayout;

    /**
     * 发礼物按钮
     */
    private View sendGiftButton;

    /**
     * 头像
     */
    private ImageView avatarView;

    public ContributionFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_contribution);
        getAppConfig().setTitleRes(R.string.contribution_title);

        // Icon and message shown when the ranking has no items.
        getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
        getDefaultState().setMessageRes(R.string.contribution_empty_title);

        // Item types for barrage, fan and text rows.
        addCollectionType(BarrageAdapter.class);
        addCollectionType(FansAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
    }

    @Override
    public void initView() {
        super.initView();

        unloginView = findView(R.id.contribution_unlogin);
        loginLayout = findView(R.id.contribution_login_layout);
        avatarView = findView(R.id.contribution_login_avatar);
        sortView = findView(R.id.contribution_login_sort);
        fansValueView = findView(R.id.contribution_login_fans_value);
        spaceValueView = findView(R.id.contribution_login_space_value);

        sendGiftButton = findView(R.id.contribution_send_gift);
        // The fragment is the listener; onClick compares the clicked view with sendGiftButton.
        ViewUtils.setOnClickListener(sendGiftButton, this);
    }

    @Override
    public void onClick(View v) {
        if (v == sendGiftButton) {
            getPresenter().onSendGift();
        }
    }

    /**
     * Uses the views bound in initView, so it must not be called before initView.
     */
    @Override
    public void showContribution(boolean month, ContributionModel.FanUser contribution) {
        if (contribution != null) {
            unloginView.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.load(avatarView, contribution.getAvatar());
            // Rank 0 is shown as "无"; the rank and fan-value labels change wording with the month
            // flag.
            String sort = contribution.getRank() == 0 ? "无" : contribution.getRank() + "";
            if (month) {
                ViewUtils.setText(sortView, String.format("月排名:%s", sort));
                ViewUtils.setText(fansValueView, String.format("月粉丝值:%s", NumberUtils.formatCount(contribution.getFansValue())));
            } else {
                ViewUtils.setText(sortView, String.format("总排名:%s", sort));
                ViewUtils.setText(fansValueView, String.format("总粉丝值:%s", NumberUtils.formatCount(contribution.getFansValue())));
            }
            // The hint depends on rank: 0 gives a fixed target of 10, 1 a keep-first message, any
            // other rank the gap to the next place.
            if (contribution.getRank() == 0) {
                ViewUtils.setText(spaceValueView, "还需10粉丝值，即可上榜哦~");
            } else if (contribution.getRank() == 1) {
                ViewUtils.setText(spaceValueView, "继续打赏，稳居宝座哦~");
            } else {
                int delta = contribution.getFansValueDelta();
                // A gap of zero or below falls back to 10; rank 5 with delta 0 shows 10, with
                // delta 1200 shows 1200 passed through formatCount.
                if (delta <= 0) {
                    delta = 10;
                }
                ViewUtils.setText(spaceValueView, String.format("还需%s粉丝值，排名可上升1位", NumberUtils.formatCount(delta)));
            }
        } else {
            unloginView.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }
}
