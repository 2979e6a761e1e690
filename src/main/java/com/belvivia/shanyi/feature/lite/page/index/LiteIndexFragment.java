/*
 * Collection fragment that renders the lite index page from the items LiteIndexModel builds. The
 * constructor fixes the layout and registers the adapter classes the list can use. When nested in
 * an IndexFragment, it forwards scroll state and the presenter's popup ad to that parent, tagging
 * the ad with the tabIndex read from its arguments. Outside such a parent, both are dropped
 * without effect.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.item.banner.BannersAdapter;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.image.ImageItemAdapter;
import com.belvivia.shanyi.feature.app.item.menu.MenuAdapter;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorAdapter;
import com.belvivia.shanyi.feature.lite.verticalitem.LiteReadVerItemAdapter;
import com.belvivia.shanyi.feature.main.index.IndexFragment;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;

public class LiteIndexFragment extends CollectionFragment<LiteIndexContract.Presenter> implements
        LiteIndexContract.View2 {

    /**
     * Filled in by LiteIndexFragment_ViewBinding from R.id.tab_background.
     */
    @BindView(R.id.tab_background)
    View topWhiteBg;

    /**
     * Stays -1 until onCreate finds EXTRA_ID in the arguments; LiteIndexGroup puts the channel id
     * there.
     */
    private int tabIndex;

    public LiteIndexFragment() {
        setScrollNotify(true);
        getConfig().setLayoutId(R.layout.app_fragment_main_index_selected);
        getConfig().setNavIconRes(0);
        // Keep these registrations in step with the item models LiteIndexModel.bindData adds to
        // the list.
        addCollectionType(MenuAdapter.class);
        addCollectionType(BannersAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(ImageItemAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(LiteReadVerItemAdapter.class);
        addCollectionType(LiteReadHorAdapter.class);
        tabIndex = -1;
    }

    @Override
    public void onScrollState(int status) {
        if (getParentFragment() instanceof IndexFragment) {
            ((IndexFragment) getParentFragment()).updateFloatVisibility(status);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments without EXTRA_ID keep the -1 default.
            tabIndex = getArguments().getInt(AppConstants.EXTRA_ID, -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab background is shown again each time the page returns.
        ViewUtils.setVisible(topWhiteBg, true);
    }

    @Override
    public void showHeader(IndexPopupAd popupAd) {
        if (getParentFragment() instanceof IndexFragment) {
            ((IndexFragment) getParentFragment()).showFloatView(popupAd, tabIndex);
        }
    }
}
