/*
 * Declares the presenter and view interfaces for the works group screen, on top of the generic
 * group contract.
 */
package com.belvivia.shanyi.feature.homepage.works.group;

import com.belvivia.arch.app.group.GroupContract;

public interface WorksGroupContract {
    public interface Presenter extends GroupContract.Presenter {

    }

    public interface WorksGroupView extends GroupContract.GroupView {
    }
}
