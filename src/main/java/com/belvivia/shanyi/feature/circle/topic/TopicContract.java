/*
 * Declares the view and presenter contracts for topic lists; each adds nothing to the collection
 * contracts it extends.
 */
package com.belvivia.shanyi.feature.circle.topic;

import com.belvivia.arch.app.collection.CollectionContract;

public interface TopicContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
