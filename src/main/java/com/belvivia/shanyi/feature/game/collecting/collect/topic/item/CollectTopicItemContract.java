/*
 * Declares the two sides of one collected-topic row: the view adds title, circle name, checkbox
 * and invalid-state setters to the shared stats and item views, and the presenter receives
 * checkbox changes and tag taps.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemContract;

public interface CollectTopicItemContract {

    interface CollectTopicItemView extends TopicItemContract.StatsView, ItemContract.ItemView {

        void setTitle(String title);

        void setCheckVisible(boolean visible);

        void setInvalid(boolean invalid);

        void setChecked(boolean checked);

        void setCircleName(String circleName);
    }

    interface Presenter extends ItemContract.Presenter {

        void onCheckedChange(boolean checked);

        void onTagClick();

    }
}
