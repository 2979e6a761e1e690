/*
 * Groups the topic list's presenter and view contracts; neither adds members to the collection
 * contracts it extends.
 */
package com.belvivia.shanyi.feature.home.topic;

import com.belvivia.arch.app.collection.CollectionContract;

public interface HomeTopicContract {

    interface Presenter extends CollectionContract.Presenter {
    }

    interface View extends CollectionContract.View2 {
    }
}
