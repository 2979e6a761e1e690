/*
 * Defines the "管理" tab of the my-circle group, which shows CircleTagManageFragment.
 */
package com.belvivia.shanyi.feature.circle.mycircle.manage;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;

/**
 * 我的圈子-管理tab
 *
 */
public class CircleTagManageTab extends BaseGroup {

    public CircleTagManageTab() {
        setName("管理");
    }

    @Override
    public Fragment createFragment() {
        // A new fragment is built on each call.
        return new CircleTagManageFragment();
    }
}
