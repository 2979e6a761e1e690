/*
 * Empty view and presenter contracts for the collection tab group, relying wholly on the group
 * framework.
 */
package com.belvivia.shanyi.feature.main.chase.collection;

import com.belvivia.arch.app.group.GroupContract;

public interface GameCollectionContract {

    interface View2 extends GroupContract.GroupView {

    }

    interface Presenter extends GroupContract.Presenter {

    }

}
