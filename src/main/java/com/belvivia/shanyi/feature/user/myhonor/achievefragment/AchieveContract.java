/*
 * Defines the view and presenter pair for the achievement list screen, with a share action added
 * to the presenter.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 成就页约定类。
 *
 */
public interface AchieveContract {

  interface AchieveView extends CollectionContract.View2 {
    
  }

  interface Presenter extends CollectionContract.Presenter {

    void share();

  }

}
