/*
 * Declares the view and presenter roles for the managed-circles list; neither adds members.
 */
package com.belvivia.shanyi.feature.circle.mycircle.manage;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CircleTagManageContract {

  interface Presenter extends CollectionContract.Presenter {

  }

  interface View2 extends CollectionContract.View2 {

  }
}
