/*
 * Fills a reward row once the item reaches its normal state, copying the sort and title, the bonus
 * amount and the receive time from the model's entry into the view.
 */
package com.belvivia.shanyi.feature.user.account.record.reward.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.user.account.record.reward.RewardRecordEntry;
import com.belvivia.shanyi.route.PageView;

public class RewardItemPresenter extends ItemPresenter<RewardItemContract.View2, RewardItemModel, PageView>
        implements RewardItemContract.Presenter {

    @Override
    protected void onNormalState() {
        RewardRecordEntry entry = getModel().getRewardRecord();
        getView().setNameWithStripe(entry.getSort(), entry.getTitle());
        getView().setCount(entry.getBonusAmount());
        getView().setTime(entry.getReceiveTime());
    }

}
