/*
 * Describes the contribution ranking tab: its name comes from the contribution_rank string
 * resource, and each createFragment call returns a new ContributionRankFragment.
 */
package com.belvivia.shanyi.feature.chart.contribution;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class ContributionRankGroup extends BaseGroup {

    public ContributionRankGroup() {
        setNameResId(R.string.contribution_rank);
    }

    @Override
    public Fragment createFragment() {
        return new ContributionRankFragment();
    }

}
