/*
 * Tab entry for ordinary or mini-game records: the constructor picks the tab name, and
 * createFragment passes the same flag to a new GameRecordPageFragment as GAME_TYPE_EXTRA, which
 * GameRecordCollection later reads as its mini flag.
 */
package com.belvivia.shanyi.feature.game.record;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameRecordGroup extends BaseGroup {

    private boolean miniMode;

    public GameRecordGroup(boolean miniMode) {
        this.miniMode = miniMode;
        if (miniMode) {
            setNameResId(R.string.game_mini);
        } else {
            setNameResId(R.string.game);
        }
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<GameRecordPageContract.Presenter> fragment = new GameRecordPageFragment();
        fragment.putBooleanArg(GameConstants.GAME_TYPE_EXTRA, miniMode);
        return fragment;
    }
}
