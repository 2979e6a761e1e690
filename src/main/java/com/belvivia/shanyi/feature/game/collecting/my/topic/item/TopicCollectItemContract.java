/*
 * Declares the roles for one collected-topic row. The presenter tracks the row's checked flag and
 * opens the topic. The view extends the shared topic item view with setters for edit mode,
 * selection, title, summary and the invalid state.
 */
package com.belvivia.shanyi.feature.game.collecting.my.topic.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemContract;

public interface TopicCollectItemContract {

    interface Presenter extends ItemContract.Presenter {

        void setChecked(boolean checked);

        void openTopic();
    }

    interface View2 extends ItemContract.ItemView, TopicItemContract.View {


        void setSelected(boolean selected);

        void setEditMode(boolean b);

        void setTitle(String title);

        /**
         * @param invalid true为失效
         */
        void setInvalid(boolean invalid);

        void setSummary(String summary);


    }

}
