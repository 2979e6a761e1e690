/*
 * List fragment for work information: it shows an empty state with its own icon, title and
 * message, and registers adapters for the two item kinds WorkInformationListModel.bindData emits,
 * the divider and the information item.
 */
package com.belvivia.shanyi.feature.information.work;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.information.item.InformationItemAdapter;

public class WorkInformationListFragment extends
        CollectionDialogFragment<WorkInformationListContract.Presenter> implements WorkInformationListContract.WorkInformationListView {

    public WorkInformationListFragment() {
        getDefaultState().setIconRes(R.mipmap.app_img_404_empty);
        getDefaultState().setTitleRes(R.string.information_detail_empty_title);
        getDefaultState().setMessageRes(R.string.information_detail_empty_message);
        addCollectionType(DividerAdapter.class);
        addCollectionType(InformationItemAdapter.class);
    }

}
