/*
 * Declares listener interfaces shared across layers: one for a refresh trigger, one for confirm
 * and cancel actions.
 */
package com.belvivia.shanyi.feature.app;

/**
 * 跨层通用的回调。
 */
public interface AppCallbacks {

    interface RefreshListener {

        /**
         * 触发刷新事件
         */
        void onRefresh();
    }

    interface ActionListener {

        /**
         * 触发了确定事件
         */
        void onConfirm();

        /**
         * 触发了取消事件
         */
        void onCancel();
    }
}
