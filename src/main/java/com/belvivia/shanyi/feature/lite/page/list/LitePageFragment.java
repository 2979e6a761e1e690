/*
 * Collection fragment for the lite game list: it sets the empty-state message and icon and
 * registers divider, horizontal lite and column adapters, while loading is left to
 * LitePagePresenter. LitePageModel only emits horizontal lite rows.
 */
package com.belvivia.shanyi.feature.lite.page.list;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorAdapter;

public class LitePageFragment extends CollectionFragment<LitePageContract.Presenter> implements LitePageContract.View2 {
    public LitePageFragment() {
        getDefaultState().setMessageRes(R.string.lite_no_data);
        getDefaultState().setIconRes(R.mipmap.app_img_not_release_empty);
        addCollectionType(DividerAdapter.class);
        addCollectionType(LiteReadHorAdapter.class);
        addCollectionType(ColumnAdapter.class);
    }
}
