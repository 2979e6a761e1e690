/*
 * Row contract: the presenter pushes every value through ItemView. Title, content and image each
 * come with a visibility flag, while time has none.
 */
package com.belvivia.shanyi.feature.app.item.message;

/**
 * 通知页面item contract
 */
public interface MessageItemContract {

    interface ItemView extends com.belvivia.arch.app.collection.ItemContract.ItemView {
        void setTitle(String title, boolean visible);

        void setContent(String content, boolean visible);

        void setTime(String time);

        void setImage(String image, boolean visible);
    }

    interface Presenter extends com.belvivia.arch.app.collection.ItemContract.Presenter {

    }
}
