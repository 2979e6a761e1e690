package com.belvivia.shanyi.feature.game.collecting.collect.game;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.api2.Constants;

/**
 * 收藏Tab
 */
public class CollectGameTab extends BaseGroup {

    private boolean mini;
    private int sourceType = 0;

    /**
     * sourceType is passed on as the uid argument: the collection owner's uid, the signed-in
     * user's own for AppNavigator.openCollect or another user's for openCollectOf.
     */
    public CollectGameTab(int sourceType, boolean mini) {
        setNameResId(R.string.game);
        this.sourceType = sourceType;
        this.mini = mini;
        if (mini) {
            setNameResId(R.string.game_mini);
        } else {
            setNameResId(R.string.game);
        }
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<CollectGameContract.Presenter> fragment = new CollectGameFragment();
        fragment.putBooleanArg(GameConstants.GAME_TYPE_EXTRA, mini);
        // The same value becomes the model's filter type, which is sent with every collected-games
        // request.
        fragment.putIntArg(Constants.EXTRA_UID, sourceType);
        return fragment;
    }
}
