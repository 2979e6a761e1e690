/*
 * Shows the paged reward list. The constructor sets the layout, the empty-state texts and icon,
 * and the item creator. initView looks up the title row, and showTitleLayout reveals that row once
 * the presenter finds records.
 */
package com.belvivia.shanyi.feature.user.account.record.reward;

import android.view.View;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.record.reward.item.RewardItemCreator;

public class RewardRecordFragment extends CollectionFragment<RewardRecordContract.Presenter>
        implements RewardRecordContract.View2 {

    private View titleLayout;

    public RewardRecordFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_reward_record);
        getDefaultState().setTitleRes(R.string.sign_in_record_reward_empty_title);
        getDefaultState().setMessageRes(R.string.sign_in_record_reward_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_gift_empty);
        addCollectionType(RewardItemCreator.class);
    }

    @Override
    public void showTitleLayout() {
        // Called from the presenter's renderContent only when at least one item is loaded.
        ViewUtils.setVisible(titleLayout,true);
    }

    @Override
    public void initView() {
        super.initView();
        // Looked up only after super.initView, so the field stays null until initView has run.
        titleLayout = findView(R.id.reward_item_title_layout);
    }
}
