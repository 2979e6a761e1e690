/*
 * One list page of a user's games. It registers adapters for game, mini-game and divider rows, and
 * sets the icon and title shown when the list is empty. Its arguments come from
 * WorksPageItem.createFragment.
 */
package com.belvivia.shanyi.feature.home.works.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;

public class WorksPageFragment  extends CollectionFragment<WorksPageContract.Presenter>
        implements WorksPageContract.WorksPageView {

    public WorksPageFragment() {
        getDefaultState().setTitleRes(R.string.no_related_game);
        getDefaultState().setIconRes(R.mipmap.app_img_not_release_empty);
        addCollectionType(GameAdapter.class);
        addCollectionType(MiniGameItemAdapter.class);
        addCollectionType(DividerAdapter.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // GAME_TYPE_EXTRA marks the mini-games page, and an absent key counts as false. When the
        // flag is set, the empty-state title switches to the mini-game variant.
        if (getArguments().getBoolean(GameConstants.GAME_TYPE_EXTRA,false)) {
            getDefaultState().setTitleRes(R.string.no_related_mini_game);
        }
    }
}
