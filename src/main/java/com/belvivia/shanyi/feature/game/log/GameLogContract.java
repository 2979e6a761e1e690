package com.belvivia.shanyi.feature.game.log;

import com.belvivia.arch.app.content.ContentContract;

import java.util.List;

/**
 * 更新日志
 */
public interface GameLogContract {

    /**
     * 更新日志视图
     *
     */
    interface GameLogView extends ContentContract.ContentView {

        /**
         * 显示日志
         *
         * @param logs 日志集合
         */
        void showLogs(List<GameLogEntry> logs);
    }

    /**
     * 更新日志逻辑
     *
     */
    interface Presenter extends ContentContract.Presenter {
    }
}
