package com.belvivia.arch.event;

/**
 * 下载角标事件：作品和小剧场各自的下载任务数。
 * <p>
 * Each count is -1 when that kind has no task, 0 when it only has updates, and otherwise the number
 * of downloads in progress.
 */
public class AppContext {

    private final int gameTaskCount;

    private final int miniGameTaskCount;

    public AppContext(int gameTaskCount, int miniGameTaskCount) {
        this.gameTaskCount = gameTaskCount;
        this.miniGameTaskCount = miniGameTaskCount;
    }

    public boolean hasGameTask() {
        return gameTaskCount >= 0;
    }

    public int getGameTaskCount() {
        return gameTaskCount;
    }

    public boolean hasMiniGameTask() {
        return miniGameTaskCount >= 0;
    }

    public int getMiniGameTaskCount() {
        return miniGameTaskCount;
    }
}
