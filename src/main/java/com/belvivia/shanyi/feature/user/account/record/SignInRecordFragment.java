/*
 * Builds the tabbed sign-in record page: the constructor sets the layout and title, and initItems
 * registers the reward and supplement tabs, each of which creates its own list fragment.
 */
package com.belvivia.shanyi.feature.user.account.record;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.record.reward.RewardRecordTab;
import com.belvivia.shanyi.feature.user.account.record.supplement.SupplementRecordTab;

/**
* @Description:签到记录
*/
public class SignInRecordFragment extends GroupFragment<SignInRecordContract.Presenter> implements SignInRecordContract.View2 {

    public SignInRecordFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_sign_in_record);
        getConfig().setTitleRes(R.string.sign_in_record);
    }

    @Override
    protected void initItems() {
        // The reward tab is added first and the supplement tab second.
        addItem(new RewardRecordTab());
        addItem(new SupplementRecordTab());
    }

}
