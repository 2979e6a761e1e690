/*
 * Shows book categories as a collection list whose items come from LiteCategoryItemFactory, with
 * an empty-state message and icon when no category is found.
 */
package com.belvivia.shanyi.feature.lite.category;

import android.os.Bundle;

import com.github.lany192.decoration.GridDecoration;
import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.lite.category.item.LiteCategoryItemFactory;

public class LiteCategoryFragment extends CollectionFragment<LiteCategoryContract.Presenter> implements
        LiteCategoryContract.LiteCategoryView {

    public LiteCategoryFragment() {
        // Page config, empty-state text and icon, and the item type are all fixed in the
        // constructor, before any data is loaded.
        getConfig().setLayoutId(R.layout.app_fragment_lite_category);
        getEmptyState().setMessageRes(R.string.no_related_lite_category);
        getEmptyState().setIconRes(R.mipmap.app_img_find_empty);
        addCollectionType(LiteCategoryItemFactory.class);

    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        addItemDecoration(new GridDecoration(2, 10, 0).setShowBorder(true));

    }
}
