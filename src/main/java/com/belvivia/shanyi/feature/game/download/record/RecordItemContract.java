package com.belvivia.shanyi.feature.game.download.record;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;
import com.belvivia.shanyi.feature.app.listener.ItemActionListener;

/**
 * 下载记录条目
 */
public interface RecordItemContract {

    /**
     * 视图
     */
    interface RecordItemView extends ItemContract.ItemView, ImageItemContract.ImageItemView {

        /**
         * 移动网络下显示更新大小
         *
         * @param title 标题
         * @param total 总量
         * @param size  更新大小
         */
        void showProgress(String title, long total, long size);

        /**
         * 非移动网络下显示更新大小
         *
         * @param title 标题
         * @param total 总量
         * @param size  更新大小
         */
        void showOfflineProgress(String title, long total, long size);

        /**
         * 显示进度
         *
         * @param show  显示或隐藏
         * @param value 数值
         */
        void setProgress(boolean show, float value);

        /**
         * 设置按钮文字
         *
         * @param resid 资源 id
         * @param icon  图标
         */
        void setButton(int resid, int icon);

        /**
         * 显示删除 visible : 是否显示
         */
        void setDeleteVisible(boolean visible);

        /**
         * 设置主按钮是否显示
         * visible 是否显示按钮
         */
        void setPrimaryVisible(boolean visible);

        /**
         * 设置其他图标的显示
         * visible 是否显示
         */
        void setSecondaryVisible(boolean visible);

        /**
         * 设置是否显示 可编辑
         *
         * @param visible 是否显示
         */
        void setEditVisible(boolean visible);

        /**
         * 设置主按钮是否可用
         *
         * @param enabled 是否可用
         */
        void setPrimaryEnabled(boolean enabled);

        /**
         * 设置状态是否选中
         *
         * @param checked 是否选中
         */
        void setChecked(boolean checked);

        /**
         * 显示空间不足
         */
        void showNoSpace();

        /**
         * 显示没有权限
         */
        void showNoPermission();

        /**
         * 解压过程
         *
         * @param text 解压提示语
         */
        void setUnzipText(String text);

        /**
         * 显示大小文字
         */
        void setSizeText(String text);

        /**
         * 显示排队状态
         */
        void showQueued();

        /**
         * 显示等待状态
         */
        void showPendingState();

        /**
         * 移动网络下的下载确认
         *
         * @param name
         */
        void showWifiConfirm(String name);

        /**
         * 打开 详情
         *
         * @param name
         */
        void openDetail(String name);

        /**
         * 下载状态
         */
        void showDownloadingState();

        /**
         * 下载完
         */
        void showDownloadedState();

        /**
         * 可更新状态
         */
        void showUpdateState();

        /**
         * 显示无可用更新
         */
        void showNoUpdate();


        /**
         * 显示登录请求
         */
        void showLoginRequired();

        /**
         * 显示速度
         *
         * @param speed
         */
        void setSpeedText(String speed);

        /**
         * 显示状态
         *
         * @param resId   文本内容
         * @param colorId 颜色
         */
        void setStatusText(int resId, int colorId);

        /**
         * 解压等待
         */
        void showZipWaiting();
    }

    /**
     * Presenter
     */
    interface Presenter extends ItemContract.Presenter, ItemActionListener {

        /**
         * 点击 开始
         */
        void onStartClick();

        /**
         * 点击 停止
         */
        void onPauseClick();

        /**
         * 点击更新 点击
         */
        void onUpdateClick();

        /**
         * 设置 是否被选中
         *
         * @param selected 是否选中
         */
        void setSelected(boolean selected);

        /**
         * 移除一条记录
         */
        void removeRecord();


    }
}
