/*
 * Defines the "关注" tab of the my-circle group, which shows MyCircleListFragment.
 */
package com.belvivia.shanyi.feature.circle.mycircle.list;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;

/**
 * 我的圈子-列表tab
 *
 */
public class MyCircleListTab extends BaseGroup {

    public MyCircleListTab() {
        setName("关注");
    }

    @Override
    public Fragment createFragment() {
        // A new fragment is built on each call.
        return new MyCircleListFragment();
    }
}
