/*
 * List screen for privilege levels. The constructor registers adapters for privilege rows,
 * dividers and text rows, which are the three item kinds PrivilegeModel adds to the list.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.user.level.privilege.item.PrivilegeItemAdapter;

public class PrivilegeFragment extends CollectionDialogFragment<PrivilegeContract.Presenter> implements PrivilegeContract.PrivilegeView {

    public PrivilegeFragment() {
        addCollectionType(PrivilegeItemAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
    }
}
