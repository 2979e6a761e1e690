/*
 * Immutable download event that holds a type code, the game id it concerns and a URL, each fixed
 * at construction.
 */
package com.belvivia.arch.event;

/**
 * 下载事件：类型码、游戏 id 和下载地址。
 */
public class DownloadEvent {

    private final int type;

    private final int gameId;

    private final String url;

    /**
     * The URL is stored exactly as given, including null.
     */
    public DownloadEvent(int type, int gameId, String url) {
        this.type = type;
        this.gameId = gameId;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public int getGameId() {
        return gameId;
    }

    public String getUrl() {
        return url;
    }
}
