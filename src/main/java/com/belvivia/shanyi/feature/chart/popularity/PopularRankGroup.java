/*
 * Describes the popularity ranking tab: its name comes from the popular_rank string resource, and
 * each createFragment call returns a new PopularRankFragment.
 */
package com.belvivia.shanyi.feature.chart.popularity;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class PopularRankGroup extends BaseGroup {

    public PopularRankGroup() {
        setNameResId(R.string.popular_rank);
    }

    @Override
    public Fragment createFragment() {
        return new PopularRankFragment();
    }

}
