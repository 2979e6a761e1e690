/*
 * Collection fragment for the more list. It sets the empty-state icon and title and its layout,
 * and registers adapter types for the rows that MoreModel builds.
 */
package com.belvivia.shanyi.feature.main.index.more;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemAdapter;

public class MoreFragment extends CollectionDialogFragment<MoreContract.Presenter> implements MoreContract.View2 {
    public MoreFragment() {
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setTitleRes(R.string.game_list_empty_title);

        getAppConfig().setLayoutId(R.layout.app_fragment_more);
        // MoreModel.bindData emits game, MiniGameCKItemModel and divider rows, and only these
        // three adapter types are registered.
        addCollectionType(GameAdapter.class);
        addCollectionType(MiniGameCKItemAdapter.class);
        addCollectionType(DividerAdapter.class);
    }
}
