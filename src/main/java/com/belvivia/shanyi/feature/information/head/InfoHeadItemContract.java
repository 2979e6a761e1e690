/*
 * Pairs the header row's presenter, which handles the share and close taps, with its view, which
 * shows the compact mode, title, comment count and publish time that the presenter pushes in.
 */
package com.belvivia.shanyi.feature.information.head;

import com.belvivia.arch.app.collection.ItemContract;

public interface InfoHeadItemContract {

    interface Presenter extends ItemContract.Presenter {

        void share();

        void close();
    }

    interface View2 extends ItemContract.ItemView {

        void setCompactMode(boolean isCompact);

        void setTitle(String title);

        void setCommentCount(int count);

        void setPublicTime(String time);
    }
}
