/*
 * Defines what an achievement list item presenter can set on its view: the icon by URL, the lock
 * mask, the name and the description.
 */
package com.belvivia.shanyi.feature.user.achievement.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface AchievementItemContract {

    interface Presenter extends ItemContract.Presenter {

    }

    interface AchievementItemView extends ItemContract.ItemView {

        void setIcon(String url);

        void setMaskVisible(boolean visible);

        void setName(String name);

        void setDesc(String desc);

    }

}
