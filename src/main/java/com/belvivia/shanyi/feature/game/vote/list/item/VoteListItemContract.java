/*
 * Declares the view calls a vote list row needs: a name and a deadline string, which
 * VoteListItemPresenter fills from the poll.
 */
package com.belvivia.shanyi.feature.game.vote.list.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface VoteListItemContract {

    interface Presenter extends ItemContract.Presenter {

    }

    interface View2 extends ItemContract.ItemView {
        void setName(String name);

        void setDeadline(String time);
    }

}
