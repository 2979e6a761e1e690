/*
 * Declares the presenter and view roles of the mini-game info dialog, both built on the collection
 * contract so the dialog shows a list. The presenter picks where to navigate and asks the view for
 * a leave confirmation. The view shows that dialog and, once leaving is chosen, calls back into
 * openPage, openLink or openRoute.
 */
package com.belvivia.shanyi.feature.game.play.info;

import com.belvivia.arch.app.collection.CollectionContract;

public interface MiniGameInfoDialogContract {

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 关闭当前页面
         */
        void closePage();

        /**
         * 弹出离开确认
         */
        void confirmLeave(String route);

        /**
         * 记录主页事件并弹出离开确认
         */
        void confirmLeaveToHome(String route);

        /**
         * 打开页面
         */
        void openPage(String route, String title);

        /**
         * 打开link
         */
        void openLink(String route);

        /**
         * 打开路由
         */
        void openRoute(String route);

        /**
         * 确认离开
         */
        void showLeaveDialog(String route, String title);




    }

    interface View2 extends CollectionContract.View2 {

        /**
         * 关闭当前页面
         */
        void closeDialog(boolean isBtn);

        /**
         * 显示离开
         */
        void showLeaveConfirm(String route, String title);

        /**
         * 显示保存确认
         */
        void showSaveConfirm(String route,boolean isHome);


        void setWorkName(String title);
    }
}
