/*
 * Shows the head-frame page as a collection dialog. The constructor picks the layout, the
 * empty-state message and icon, and the renderer for each item kind. initData then wires the share
 * button to the presenter.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe;

import android.os.Bundle;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.user.myhonor.headframe.HeadFramePageContract.HeadFramePageView;
import com.belvivia.shanyi.feature.user.myhonor.headframe.HeadFramePageContract.Presenter;
import com.belvivia.shanyi.feature.user.myhonor.headframe.frame.FrameItemAdapter;
import com.belvivia.shanyi.feature.user.myhonor.headframe.wear.HeadFrameWearFragment;

public class HeadFramePageFragment extends CollectionDialogFragment<Presenter> implements
        HeadFramePageView {

    public HeadFramePageFragment() {
        // This layout must contain R.id.share, because initData looks that view up.
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_rect_big_share);
        getDefaultState().setMessageRes(R.string.no_head_frame);
        getDefaultState().setIconRes(R.mipmap.app_img_new_user_empty);
        // One renderer for each kind of item HeadFrameModel emits: column headers, dividers, empty
        // placeholders, the wear header and frame cells.
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(EmptyItemProvider.class);
        addCollectionType(HeadFrameWearFragment.class);
        addCollectionType(FrameItemAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Looked up after the base setup, so that the click handler can reach the presenter.
        TextView share = findView(R.id.share);
        ViewUtils.setOnClick(share, v -> getPresenter().share());
    }

}
