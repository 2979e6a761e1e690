/*
 * Declares the row presenter and the setters a ranking row view must offer, one for each shown
 * value: rank, change, image, title, heat, topic count and member count.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface CircleRankItemContract {

    interface Presenter extends ItemContract.Presenter {

    }

    interface View2 extends ItemContract.ItemView {

        void setIndex(int index);

        void setMemberCount(int count);

        void setChange(int change);

        void setImage(String image);

        void setTitle(String title);

        void setHeat(int heat);

        void setTopicCount(int count);
    }

}
