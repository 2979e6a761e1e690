/*
 * Dialog-style collection fragment for the role-rank chart. It registers an adapter for each item
 * kind the list can hold: tags, role rows, text, the time filter and dividers. It also sets the
 * empty-state message and icon shown when no role is ranked.
 */
package com.belvivia.shanyi.feature.chart.role;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.tag.TagItemAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.chart.role.item.RoleItemFactory;
import com.belvivia.shanyi.feature.chart.time.TimeFilterAdapter;

/**
 * 角色排行榜
 */
public class RoleRankFragment extends
        CollectionDialogFragment<RoleRankContract.Presenter> implements
        RoleRankContract.RoleRankView {

    {
        addCollectionType(TagItemAdapter.class);
        addCollectionType(RoleItemFactory.class);
        addCollectionType(TextViewItemAdapter.class);
        addCollectionType(TimeFilterAdapter.class);
        addCollectionType(DividerAdapter.class);
        getDefaultState().setMessage("暂无角色上榜");
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
    }

}
