/*
 * Shows a list of a user's games or mini games, with an empty-state screen when there are none.
 * The constructor sets the default empty-state title and icon and registers the game, mini-game
 * and divider row types. Once the view exists, the mini-game flag is read from the fragment
 * arguments. When it is set, the empty title is switched to the mini-game wording.
 */
package com.belvivia.shanyi.feature.homepage.works;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItem;
import com.belvivia.shanyi.feature.game.GameArguments;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItem;

public class WorksFragment extends
        CollectionFragment<WorksContract.Presenter> implements
        WorksContract.WorksView {

    private boolean miniGame = false;

    public WorksFragment() {
        getDefaultState().setTitleRes(R.string.no_related_game);
        getDefaultState().setIconRes(R.mipmap.app_img_not_release_empty);
        addItemType(GameItem.class);
        addItemType(MiniGameItem.class);
        addItemType(DividerItem.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle must be present here; a missing flag counts as false, so the game
        // empty title stays.
        miniGame = getArguments().getBoolean(GameArguments.IS_MINI_GAME, false);
        if (miniGame) {
            getDefaultState().setTitleRes(R.string.no_related_mini_game);
        }
    }
}
