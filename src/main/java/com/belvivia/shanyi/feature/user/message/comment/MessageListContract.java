/*
 * Pairs a view contract and a presenter contract for the message list, each extending the
 * collection contracts without adding members.
 */
package com.belvivia.shanyi.feature.user.message.comment;

import com.belvivia.arch.app.collection.CollectionContract;

public interface MessageListContract {

    interface MessageListView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
