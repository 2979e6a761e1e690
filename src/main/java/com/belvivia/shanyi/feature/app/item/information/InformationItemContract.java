/*
 * Links the news item's view and presenter. The view takes the lead entry's image, time and title
 * plus the second and third titles. The presenter's openInformation receives index 0, 1 or 2,
 * which the view derives from the tapped widget.
 */
package com.belvivia.shanyi.feature.app.item.information;

import com.belvivia.arch.app.collection.ItemContract;

public interface InformationItemContract {

    interface Presenter extends ItemContract.Presenter {
        void openInformation(int index);
    }

    interface InformationItemView extends ItemContract.ItemView {

        void showImage(String imageUrl);

        void setTime(String time);

        void setTitle(String title);

        void setThirdName(String name);

        void setSecondName(String name);

    }
}
