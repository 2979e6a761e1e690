/*
 * Defines the view and presenter interfaces for the user picker on top of the collection
 * contracts. The presenter receives keyword changes, clear taps, picks and the back request. The
 * view answers with empty-state text, clear-button and marks visibility, and returns either one
 * picked user or the whole multi-select list.
 */
package com.belvivia.shanyi.feature.user.select;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.ArrayList;

public interface SelectUserDialogContract {

    interface View2 extends CollectionContract.View2 {

        /**
         * 显示结果为空的提示
         *
         * @param isSearch 是否搜索状态
         */
        void showEmptyMessage(boolean isSearch);

        /**
         * 显示清除按钮
         *
         * @param visible 是否显示
         */
        void showClearButton(boolean visible);

        /**
         * The presenter shows the marks only after rendering with an empty keyword and search
         * enabled, and hides them on every refresh.
         */
        void showMarks();

        void hideMarks();


        /**
         * 单选
         *
         * @param user
         */
        void onUserSelected(UserInfo user);

        /**
         * 多选
         *
         * @param users
         */
        void returnSelectedUsers(ArrayList<UserInfo> users);
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 清空输入框中已输入的字符
         */
        void clearInput();

        /**
         * Does nothing for an empty keyword; otherwise it reloads the first page and records the
         * keyword in search history.
         */
        void saveSearchHistory();

        /**
         * 返回提交已选中的用户
         */
        void loadSelectedUsers();

        /**
         * 选中该用户
         *
         * @param user
         */
        void selectUser(UserInfo user);

        /**
         * 关键字发生变化
         *
         * @param keyword
         */
        void onKeywordChanged(String keyword);
    }
}
