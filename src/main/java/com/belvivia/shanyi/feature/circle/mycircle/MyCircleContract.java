/*
 * Declares the view and presenter roles for the my-circle tab group; the presenter adds only a
 * search action.
 */
package com.belvivia.shanyi.feature.circle.mycircle;

import com.belvivia.arch.app.group.GroupContract;

public interface MyCircleContract {

    interface View2 extends GroupContract.GroupView {

    }

    interface Presenter extends GroupContract.Presenter {

        /**
         * 打开搜索
         */
        void openSearch();
    }

}
