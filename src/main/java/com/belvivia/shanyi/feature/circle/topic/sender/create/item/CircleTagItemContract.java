/*
 * Declares the view and presenter pair for one tag item: the view shows a name and state, and the
 * presenter edits or removes the tag.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface CircleTagItemContract {

    interface View extends ItemContract.ItemView {

        void setName(String text);

        void setState(boolean tagAdd, boolean hot, String hotCount);
    }

    interface Presenter extends ItemContract.Presenter {

        void editTag();

        void removeTag();
    }
}
