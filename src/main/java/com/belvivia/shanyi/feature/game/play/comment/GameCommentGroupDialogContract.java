/*
 * Declares the comment dialog's two sides. The fragment forwards onCommentSelected to
 * openCommentAt, and the presenter calls hideKeyboard on the view after a reply dialog closes.
 */
package com.belvivia.shanyi.feature.game.play.comment;

import com.belvivia.arch.app.group.GroupContract;

public interface GameCommentGroupDialogContract {

    interface Presenter extends GroupContract.Presenter {

        /**
         * Receives the value given to onCommentSelected unchanged; the presenter routes it to a
         * comment detail page.
         */
        void openCommentAt(int position);

        void openCommentList();
    }

    interface GameCommentGroupDialogView extends GroupContract.GroupView {

        void onCommentSelected(int position);

        /**
         * 隐藏键盘
         */
        void hideKeyboard();
    }

}
