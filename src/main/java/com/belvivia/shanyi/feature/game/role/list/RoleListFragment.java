/*
 * Collection view in dialog form for roles. The constructor sets the empty-state icon and title
 * and registers RoleItemAdapter to draw each role row.
 */
package com.belvivia.shanyi.feature.game.role.list;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.role.list.item.RoleItemAdapter;

public class RoleListFragment extends CollectionDialogFragment<RoleListContract.Presenter> implements
		RoleListContract.View2 {

	public RoleListFragment(){
		getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
		getDefaultState().setTitleRes(R.string.main_role_empty_title);
		addCollectionType(RoleItemAdapter.class);
	}
}
