/*
 * Tab entry for one works page. It stores the user id and whether the page lists mini games, and
 * picks the tab name from that flag. createFragment builds a WorksPageFragment that carries both
 * values as arguments.
 */
package com.belvivia.shanyi.feature.home.works.page;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.api2.Constants;

public class WorksPageItem extends BaseGroup {
    private boolean mini;

    private int userId;

    public WorksPageItem(boolean mini,int  userId) {
        setNameResId(R.string.game_mini);
        this.mini = mini;
        if (mini) {
            setNameResId(R.string.game_mini);
        } else {
            setNameResId(R.string.game);
        }
        this.userId = userId;
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<WorksPageContract.Presenter> fragment = new WorksPageFragment();
        // The uid and the mini flag are stored under the keys that WorksPagePresenter and
        // WorksPageFragment read back.
        fragment.putIntArg(Constants.EXTRA_UID, userId);
        fragment.putBooleanArg(GameConstants.GAME_TYPE_EXTRA, mini);
        return fragment;
    }
}
