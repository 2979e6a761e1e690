/*
 * Declares a title row in the newbie list: a presenter with no extra actions and a view that takes
 * a title and a description.
 */
package com.belvivia.shanyi.feature.user.newbie.item.title;

import com.belvivia.arch.app.collection.ItemContract;

public interface NewbieTitleContract {

    interface Presenter extends ItemContract.Presenter {

    }

    interface NewbieTitleView extends ItemContract.ItemView {

        void setDescription(String text);

        void setTitle(String text);
    }
}
