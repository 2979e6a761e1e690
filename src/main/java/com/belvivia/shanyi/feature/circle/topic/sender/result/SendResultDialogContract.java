/*
 * Pairs a view that shows new tags and closes the result dialog with a presenter that handles tag,
 * tip, detail and share clicks; both extend the collection list contract.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.result;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

public interface SendResultDialogContract {

    interface View2 extends CollectionContract.View2 {

        void setNewTagVisible(boolean show);

        void showNewTags(List<CircleTag> data);

        void closeDialog();
    }

    interface Presenter extends CollectionContract.Presenter {

        void onTagClick(String id);

        void onNewTagClick();

        void onDetailClick();

        void onShareClick();
    }
}
