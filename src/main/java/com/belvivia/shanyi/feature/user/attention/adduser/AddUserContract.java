/*
 * Contract between the user search screen and its presenter. The view exposes input state, the
 * clear button and the keyboard. The presenter takes keyword changes, clearing, and explicit
 * search requests.
 */
package com.belvivia.shanyi.feature.user.attention.adduser;

import com.belvivia.arch.app.collection.CollectionContract;

public interface AddUserContract {


    interface AddUserView extends CollectionContract.View2 {

        void setCleanVisible(boolean visible);

        boolean hasInput();

        void hideKeyboard();
    }

    interface Presenter extends CollectionContract.Presenter {


        void clear();

        void search(String keyword);

        void updateKeyword(String keyword);

        /**
         * 搜索按钮单击触发
         */
        void onSearch();

    }

}
