/*
 * Binds the reset view, model and page router types to the passive presenter, and adds no
 * behaviour of its own.
 */
package com.belvivia.shanyi.feature.user.profile.child.reset;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.shanyi.route.PageView;

public class ChildResetPresenter extends
        PassivePresenter<ChildResetContract.ChildResetView, ChildResetModel, PageView> implements ChildResetContract.Presenter {
}
