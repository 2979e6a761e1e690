/*
 * Tab entry labelled with the role-rank string that returns a new RoleRankFragment on each
 * createFragment call.
 */
package com.belvivia.shanyi.feature.chart.role;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

/**
 * 角色排行榜
 */
public class RoleRankTab extends BaseGroup {
    {
        setNameResId(R.string.role_rank);
    }

    @Override
    public Fragment createFragment() {
        return new RoleRankFragment();
    }
}
