package com.belvivia.shanyi.feature.download.updates.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

public interface UpdateRecordItemContract {

    /**
     * Row view for one update record. The presenter hides the main button before every state
     * change and shows it again in each branch, so an implementation must treat setButtonVisible
     * as a toggle that can be called repeatedly.
     */
    interface View2 extends ItemContract.ItemView, ImageItemContract.ImageItemBaseView {

        /**
         * 设置按钮是否可用
         *
         * @param actionEnabled
         */
        void setActionEnabled(boolean actionEnabled);

        /**
         * 设置提示文字
         *
         * @param tip
         * @param color
         */
        void setStatusText(int tip, int color);

        /**
         * 安装
         */
        void showInstallState();


        /**
         * 已删除
         */
        void showRemovedState();

        /**
         * 可更新
         */
        void showUpdatableState();

        /**
         * 打开
         */
        void showOpenState();

        /**
         * 重试
         */
        void showRetryState();

        /**
         * 按钮可见
         *
         * @param visible
         */
        void setButtonVisible(boolean visible);


        /**
         * 设置是否选中
         *
         * @param checked
         */
        void setChecked(boolean checked);


        /**
         * 可选择状态,显示可选择按钮
         *
         * @param selectable true 显示
         */
        void setSelectable(boolean selectable);


        /**
         * 下载按钮
         */
        void showDownloadButton();

        /**
         * 等待下载状态
         */
        void showPendingState();


        /**
         * 下载大小
         *
         * @param size
         * @param total
         * @param progress
         */
        void showDownloadingSize(String size, long total, long progress);

        /**
         * 更新大小
         *
         * @param size
         * @param total
         * @param progress
         */
        void showUpdatingSize(String size, long total, long progress);

        /**
         * 游戏可用空间不足时的提示
         */
        void showNoUpdateTip();

        /**
         * 设置文件大小
         *
         * @param s
         */
        void setSizeText(String s);

        /**
         * 设置进度
         *
         * @param indeterminate
         * @param progress
         */
        void setProgress(boolean indeterminate, float progress);

        /**
         * 设置进度部分可见
         *
         * @param visible
         */
        void setProgressVisible(boolean visible);

        /**
         * 设置第二颗按钮是否可见
         *
         * @param visible
         */
        void setSecondaryVisible(boolean visible);

        /**
         * 下载详情失败
         */
        void showDetailError();

        /**
         * 下载需要使用流量的提示
         *
         * @param name
         */
        void showSharePrompt(String name);

        /**
         * 弹出确认删除的提示
         */
        void showDeleteConfirm();

        void showMessage(String message);

    }

    /**
     * onRefresh opens the game only when the resource zip has no pending status. Any other zip
     * status is handled instead of opening.
     */
    interface Presenter extends ItemContract.Presenter, AppCallbacks.RefreshListener {

        /**
         * 游戏下载中开始、暂停等操作
         */
        void onStateChanged();

        /**
         * 暂停并删除该游戏的下载任务
         */
        void onRetryClick();

        /**
         * 下载、继续、安装、开始等操作
         */
        void onPrimaryClick();

        void onOpenClick();

    }

}
