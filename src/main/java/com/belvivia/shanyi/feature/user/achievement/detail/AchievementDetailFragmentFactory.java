/*
 * Group entry that builds an achievement detail dialog for one badge. Each createFragment call
 * makes a new AchievementDetailFragment and passes the rank under the EXTRA_UID key and the badge
 * as a serializable argument under the share content key. The detail model reads both back from
 * these keys.
 */
package com.belvivia.shanyi.feature.user.achievement.detail;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.api2.Constants;

/**
 * 成就详情弹框
 *
 */
public class AchievementDetailFragmentFactory extends BaseGroup {

    private int rank;
    private AchieveBadge achievement;

    public AchievementDetailFragmentFactory(int rank, AchieveBadge achievement) {
        this.rank = rank;
        this.achievement = achievement;
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<AchievementDetailContract.Presenter> fragment = new AchievementDetailFragment();
        fragment.putIntArg(Constants.EXTRA_UID, rank);
        fragment.putSerializableArg(ShareExtras.shareContentKey, achievement);
        return fragment;
    }
}
