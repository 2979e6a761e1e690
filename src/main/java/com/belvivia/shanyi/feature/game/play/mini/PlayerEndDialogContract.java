/*
 * Defines the view and presenter contract for a dialog that shows a work's name, cover, counts and
 * collected state and forwards restart, share, comment, exit, review and collect actions.
 */
package com.belvivia.shanyi.feature.game.play.mini;

import com.belvivia.arch.app.collection.CollectionContract;

public interface PlayerEndDialogContract {

    interface View2 extends CollectionContract.View2 {


        void dismissDialog(boolean finish);

        void setCommentCount(String count);

        void setWorkName(String name);

        void loadCover(String path);

        void setCollected(boolean collected);

        void setShareCount(String count);
    }

    interface Presenter extends CollectionContract.Presenter {

        void restartPlay();

        void share();

        void comment();

        void exit();

        void review();

        void collect();
    }
}
