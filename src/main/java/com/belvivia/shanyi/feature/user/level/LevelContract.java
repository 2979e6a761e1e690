/*
 * Contract for the level screen: a list view, plus a presenter that can also open the experience
 * record page.
 */
package com.belvivia.shanyi.feature.user.level;

import com.belvivia.arch.app.collection.CollectionContract;

public interface LevelContract {

    interface View2 extends CollectionContract.View2 {
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 打开经验记录页面
         */
        void openExperience();
    }
}
