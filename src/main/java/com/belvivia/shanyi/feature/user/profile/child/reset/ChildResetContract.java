/*
 * Pairs a view and a presenter for the reset page, adding no methods beyond the passive contract.
 */
package com.belvivia.shanyi.feature.user.profile.child.reset;

import com.belvivia.arch.app.PassiveContract;

public interface ChildResetContract {

    interface ChildResetView extends PassiveContract.PassiveView {

    }

    interface Presenter extends PassiveContract.Presenter {
    }
}
