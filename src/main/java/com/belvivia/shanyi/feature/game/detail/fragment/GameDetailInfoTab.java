/*
 * Defines the detail tab of the game page. createFragment builds a GameDetailInfoFragment, passing
 * the constructor index under the game id key and the type string as arguments. bindDetail later
 * pushes the fetched detail into that fragment.
 */
package com.belvivia.shanyi.feature.game.detail.fragment;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;

/**
 * 游戏详情。
 */
public class GameDetailInfoTab extends BaseGroup {

    private int tabIndex;
    private String type;

    private GameDetailInfoFragment fragment;

    public GameDetailInfoTab(int index, String type) {
        setName("详情");
        this.tabIndex = index;
        this.type = type;
    }

    @Override
    public Fragment createFragment() {
        fragment = new GameDetailInfoFragment();
        fragment.putIntArg(GameConstants.GAME_ID_EXTRA, tabIndex);
        fragment.putStringArg("type", type);
        return fragment;
    }

    /**
     * Falls back to oldFragment when createFragment has not run on this instance, and oldFragment
     * must then be a GameDetailInfoFragment.
     */
    public void bindDetail(GameDetailInfo detailInfo, Fragment oldFragment) {
        if (fragment == null) {
            fragment = (GameDetailInfoFragment) oldFragment;
        }
        fragment.showGameDetail(detailInfo);
    }

}
