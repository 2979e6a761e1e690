/*
 * Shows one group of mini games as a collection list. The constructor sets the empty-state icon
 * and title used when no rows are bound. It also registers the two adapter types that correspond
 * to the two item kinds MiniGamePageCollection.bindData adds. Arguments come from
 * MiniGamePageGroup.createFragment.
 */
package com.belvivia.shanyi.feature.game.mini.page;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemAdapter;

/**
 * 小游戏分类列表页
 */
public class MiniGamePageFragment extends CollectionDialogFragment<MiniGamePageContract.Presenter> implements
        MiniGamePageContract.MiniGamePageView {

    public MiniGamePageFragment() {
        getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
        getDefaultState().setTitleRes(R.string.mini_game_list_empty_title);
        addCollectionType(MiniGameCKItemAdapter.class);
        addCollectionType(DividerAdapter.class);
    }
}
