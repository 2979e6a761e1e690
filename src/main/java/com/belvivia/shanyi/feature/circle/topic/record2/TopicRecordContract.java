/*
 * Presenter and view contracts for the topic record list; both add nothing to the collection
 * contracts they extend.
 */
package com.belvivia.shanyi.feature.circle.topic.record2;

import com.belvivia.arch.app.collection.CollectionContract;

public interface TopicRecordContract {

    interface Presenter extends CollectionContract.Presenter {

    }

    interface TopicRecordView extends CollectionContract.View2 {

    }
}
