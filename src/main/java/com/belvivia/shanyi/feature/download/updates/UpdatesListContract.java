/*
 * Contract between the update list screen and its presenter. The presenter runs the one-tap update
 * and its confirmed start. The view shows the Wi-Fi or mobile confirmation with the total size, a
 * low-storage notice and whether the update-all button is visible.
 */
package com.belvivia.shanyi.feature.download.updates;

import com.belvivia.arch.app.collection.CollectionContract;

public interface UpdatesListContract {

    interface View2 extends CollectionContract.View2 {

        void showWifiUpdateConfirm(long updateTotalSize);

        void showStorageInsufficient();

        void showMobileUpdateConfirm(long updateTotalSize);

        /**
         * 设置一键下载按钮状态
         *
         * @param visible true 显示
         */
        void setUpdateAllVisible(boolean visible);
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 一件更新
         */
        void updateAll();

        /**
         * 确认一键更新
         */
        void confirmUpdateAll();
    }
}
