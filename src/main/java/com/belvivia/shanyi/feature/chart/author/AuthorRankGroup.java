/*
 * Describes the author ranking tab: its name comes from the author_rank string resource, and each
 * createFragment call returns a new AuthorRankFragment.
 */
package com.belvivia.shanyi.feature.chart.author;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class AuthorRankGroup extends BaseGroup {

    public AuthorRankGroup() {
        setNameResId(R.string.author_rank);
    }

    @Override
    public Fragment createFragment() {
        return new AuthorRankFragment();
    }

}
