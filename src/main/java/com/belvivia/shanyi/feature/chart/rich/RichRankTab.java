/*
 * Tab entry labelled with the rich-rank string that returns a new RichRankFragment on each
 * createFragment call.
 */
package com.belvivia.shanyi.feature.chart.rich;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

/**
 * 土豪榜
 */
public class RichRankTab extends BaseGroup {
    {
        setNameResId(R.string.rich_rank);
    }

    @Override
    public Fragment createFragment() {
        return new RichRankFragment();
    }
}
