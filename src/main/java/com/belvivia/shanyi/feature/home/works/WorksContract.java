/*
 * Contract that ties the works screen's view and presenter to the generic group contract without
 * adding any methods.
 */
package com.belvivia.shanyi.feature.home.works;

import com.belvivia.arch.app.group.GroupContract;

public interface WorksContract {

    /**
     * 作品。
     */
    interface WorksView extends GroupContract.GroupView {
    }

    /**
     * 作品处理器。
     */
    interface Presenter extends GroupContract.Presenter {
    }
}
