/*
 * Represents a group entry labelled with R.string.recently whose createFragment returns a new
 * GameRecordFragment on each call.
 */
package com.belvivia.shanyi.feature.main.chase.record;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

/**
 * 最近玩游戏，列表。
 */
public class GameRecordTab extends BaseGroup {

    public GameRecordTab() {
        setNameResId(R.string.recently);
    }

    @Override
    public Fragment createFragment() {
        return new GameRecordFragment();
    }
}
