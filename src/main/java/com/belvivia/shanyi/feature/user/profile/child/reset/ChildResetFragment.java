/*
 * A dialog fragment for the reset page whose constructor only sets which layout resource the base
 * class uses.
 */
package com.belvivia.shanyi.feature.user.profile.child.reset;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.shanyi.R;

public class ChildResetFragment extends PassiveDialogFragment
        <ChildResetContract.Presenter> implements ChildResetContract.ChildResetView {

    public ChildResetFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_child_reset);
    }
}
