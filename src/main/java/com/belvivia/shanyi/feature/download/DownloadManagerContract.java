/*
 * Specifies a grouped, paged download manager screen. The view adds controls for the in-progress
 * count, edit mode, an empty state, the select-all control, pull-to-refresh, the bottom action bar
 * and a loading indicator. The presenter adds toggles for edit mode and select-all, plus
 * openChase.
 */
package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.app.group.GroupContract;

/**
 * 下载管理 分页列表|分组列表
 *
 */
public interface DownloadManagerContract {

    interface DownloadManagerView extends GroupContract.GroupView {

        /**
         * 设置下载中数量显示
         *
         * @param count
         */
        void setDownloadCount(int count);

        /**
         * 设置编辑状态显示
         *
         * @param edit
         */
        void setEditMode(boolean edit);

        /**
         * 显示下载任务为空状态
         */
        void showEmpty();

        /**
         * 设置全选状态显示
         *
         * @param select
         */
        void setSelectAllVisible(boolean select);

        /**
         * 设置下拉刷新状态
         */
        void setRefreshEnabled(boolean enable);

        /**
         * 底部操作UI 显示
         */
        void setBottomVisible(boolean visible);

        /**
         * 设置加载状态
         * @param loading
         */
        void setLoading(boolean loading);
    }

    interface Presenter extends GroupContract.Presenter {

        /**
         * 切换编辑状态
         */
        void toggleEditMode();

        /**
         * 切换全选状态
         */
        void toggleSelectAll();

        /**
         * In this document's presenter, openChase posts a ChaseEvent with code 3.
         */
        void openChase();
    }

}
