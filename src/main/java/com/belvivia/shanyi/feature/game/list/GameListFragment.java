/*
 * Shows the tag game list as a collection of game and divider rows. The empty state's icon is
 * fixed here, and its title and message resource ids come from the fragment arguments.
 */
package com.belvivia.shanyi.feature.game.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;

/**
 * 游戏合集
 *
 */
public class GameListFragment extends CollectionDialogFragment<GameListContract.Presenter>
        implements GameListContract.GameListView {

    public GameListFragment() {
        getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
        addCollectionType(GameAdapter.class);
        addCollectionType(DividerAdapter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent extra passes resource id 0
            // to the empty state.
            int emptyTitle = getArguments().getInt(AppConstants.EXTRA_EMPTY_TITLE);
            int emptyMessage = getArguments().getInt(AppConstants.EXTRA_EMPTY_MESSAGE);
            getDefaultState().setTitleRes(emptyTitle);
            getDefaultState().setMessageRes(emptyMessage);
        }
    }
}
