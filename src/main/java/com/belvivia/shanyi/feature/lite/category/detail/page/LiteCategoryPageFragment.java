/*
 * Shows one category's games as a collection screen. Rows are built by the vertical read-item
 * adapter, and the no-data image is used as the empty-state icon.
 */
package com.belvivia.shanyi.feature.lite.category.detail.page;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.lite.verticalitem.LiteReadVerItemAdapter;

public class LiteCategoryPageFragment extends
        CollectionFragment<LiteCategoryPageContract.Presenter> implements
        LiteCategoryPageContract.View2 {

    public LiteCategoryPageFragment() {
        getEmptyState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(LiteReadVerItemAdapter.class);
    }
}
