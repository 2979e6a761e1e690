/*
 * Sets the tab's title from the mini flag, using the mini-game string when it is true, and
 * createFragment passes that same flag to a new GameCollectingFragment under the game-type
 * argument key, so the title and the fragment's content stay matched.
 */
package com.belvivia.shanyi.feature.game.collecting;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameCollectingTab extends BaseGroup {
    private boolean mini;
    public GameCollectingTab(boolean mini) {
        this.mini = mini;
        if (mini){
            setNameResId(R.string.game_mini);
        }else{
            setNameResId(R.string.game);
        }
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<GameCollectingContract.Presenter> fragment = new GameCollectingFragment();
        fragment.putBooleanArg(GameConstants.GAME_TYPE_EXTRA,mini);
        return fragment;
    }
}
