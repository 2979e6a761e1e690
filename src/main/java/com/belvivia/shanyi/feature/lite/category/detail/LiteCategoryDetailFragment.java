/*
 * Shows one category as two tabs, each a LiteCategoryPageGroup for the same category id with 1 or
 * 2 as its second argument, and calls selectPage(1) when the order argument is 2.
 */
package com.belvivia.shanyi.feature.lite.category.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.lite.category.detail.page.LiteCategoryPageGroup;

public class LiteCategoryDetailFragment extends GroupFragment<LiteCategoryDetailContract.Presenter>
        implements LiteCategoryDetailContract.LiteCategoryDetailView {

    private int categoryId;
    private int order;

    public LiteCategoryDetailFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getConfig().setLayoutId(R.layout.app_fragment_lite_category_detail);
        getConfig().setTitleRes(R.string.my_collect);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0.
        if(getArguments() != null){
            categoryId = getArguments().getInt("id");
            order = getArguments().getInt("order");

        }
    }

    @Override
    protected void initItems() {
        // initItems reads categoryId and order, so it relies on onCreate having filled them first.
        addItem(new LiteCategoryPageGroup(categoryId, 1));
        addItem(new LiteCategoryPageGroup(categoryId, 2));
        if(order == 2){
            selectPage(1);
        }
    }
}
