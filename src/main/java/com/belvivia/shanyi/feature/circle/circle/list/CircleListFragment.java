/*
 * Shows the circle list as a collection dialog fragment whose rows are drawn by CircleAdapter and
 * DividerAdapter, the two row kinds CircleListAdapter produces. The empty-state message is chosen
 * from the uid argument: the current user, another positive uid, or the all-circles default set in
 * the constructor.
 */
package com.belvivia.shanyi.feature.circle.circle.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;

public class CircleListFragment extends
		CollectionDialogFragment<CircleListContract.Presenter>
		implements CircleListContract.View2 {

	public CircleListFragment() {
		getAppConfig().setTitleRes(R.string.circle_list);
		getDefaultState().setMessageRes(R.string.empty_all_circle);
		addCollectionType(CircleAdapter.class);
		addCollectionType(DividerAdapter.class);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() == null) {
			return;
		}
		// A missing uid reads as 0 through Bundle.getInt, and 0 is not positive, so unless
		// isCurrentUserId accepts it, the all-circles message from the constructor stays.
		int uid = getArguments().getInt(Constants.EXTRA_UID);
		if (AccountManager.isCurrentUserId(uid)) {
			getDefaultState().setMessageRes(R.string.empty_circle);
			getDefaultState().setIconRes(R.mipmap.app_img_guide_empty);
		} else if (uid > 0) {
			getDefaultState().setMessageRes(R.string.empty_ta_circle);
		}
	}
}
