/*
 * Hosts the badges page as a collection dialog fragment: the initializer picks the layout, empty
 * state and row types, and initData wires the share button to the presenter.
 */
package com.belvivia.shanyi.feature.user.myhonor.mybadge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeAdapter;
import com.belvivia.shanyi.feature.user.myhonor.wear.BadgeWearFragment;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;

/**
 * 我的成就奖章页
 */
public class MyBadgesPageFragment extends CollectionDialogFragment<MyBadgesPageContract.Presenter> implements MyBadgesPageContract.View2 {

    private TextView shareButton;

    {
        // This layout must contain the R.id.share view that initData looks up.
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_rect_big_share);
        getDefaultState().setMessageRes(R.string.no_game_badge);
        getDefaultState().setIconRes(R.mipmap.app_img_new_user_empty);
        // Rows from ColumnAdapter, DividerAdapter, BadgeWearFragment, BadgeAdapter and
        // EmptyItemProvider can all appear in this list.
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(BadgeWearFragment.class);
        addCollectionType(BadgeAdapter.class);
        addCollectionType(EmptyItemProvider.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // The button is looked up after the base class initialization; taps go to the presenter's
        // share method.
        super.initData(bundle);
        shareButton = findView(R.id.share);
        ViewUtils.setOnClickListener(shareButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().share();
            }
        });
    }
}
