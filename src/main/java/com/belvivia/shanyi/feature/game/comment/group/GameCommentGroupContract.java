/*
 * Group view and presenter contracts for the tabbed comment screen. The view adds keyboard hiding
 * and the presenter adds opening the comment post page.
 */
package com.belvivia.shanyi.feature.game.comment.group;

import com.belvivia.arch.app.group.GroupContract;

public interface GameCommentGroupContract {

    interface View2 extends GroupContract.GroupView {

        void hideKeyboard();
    }

    interface Presenter extends GroupContract.Presenter {

        void openCommentPage();
    }
}
