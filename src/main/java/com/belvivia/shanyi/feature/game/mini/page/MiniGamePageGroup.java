/*
 * Describes one tab of the mini-game list by a name resource and a group id. Each createFragment
 * call builds a fresh MiniGamePageFragment carrying both as arguments, which
 * MiniGamePageCollection.readArguments later reads back.
 */
package com.belvivia.shanyi.feature.game.mini.page;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.feature.game.GameConstants;

/**
 * 小游戏列表分组
 */
public class MiniGamePageGroup extends BaseGroup {

    private String groupId;

    public MiniGamePageGroup(int nameResId, String groupId) {
        setNameResId(nameResId);
        this.groupId = groupId;
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<MiniGamePageContract.Presenter> fragment = new MiniGamePageFragment();
        // The same resource id that names the tab picks the sort downstream: game_new leads to
        // sort 4, game_hot to 1, and others to 0.
        fragment.putIntArg(GameConstants.TAG_NAME_EXTRA, getNameResId());
        // The key "id" must match the one readArguments reads, or the group id falls back to "".
        fragment.putStringArg("id", groupId);
        return fragment;
    }
}
