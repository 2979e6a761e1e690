/*
 * Marker contract for the experience record list that adds nothing to the generic collection view
 * and presenter.
 */
package com.belvivia.shanyi.feature.user.level.record;

import com.belvivia.arch.app.collection.CollectionContract;

public interface ExperienceRecordContract {

    interface ExperienceRecordView extends CollectionContract.View2 {


    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
