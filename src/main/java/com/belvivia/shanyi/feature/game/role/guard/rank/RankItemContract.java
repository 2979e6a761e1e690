/*
 * Declares the setters that a guard-rank row view must offer, and a presenter type that adds
 * nothing to the base item presenter.
 */
package com.belvivia.shanyi.feature.game.role.guard.rank;

import com.belvivia.arch.app.collection.ItemContract;

public interface RankItemContract {

    interface RankItemView extends ItemContract.ItemView {

        void setValue(long amount);

        void setName(String text);

        void setComment(String text);

        void setSort(int rank);

        void setAvatar(String text);

    }

    interface Presenter extends ItemContract.Presenter {

    }

}
