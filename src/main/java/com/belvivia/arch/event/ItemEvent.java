/*
 * Immutable list-item event with a type code and a game id, both set once by the constructor.
 */
package com.belvivia.arch.event;

/**
 * 列表项事件：类型码和对应游戏的 id。
 */
public class ItemEvent {

    private final int type;

    private final int gameId;

    public ItemEvent(int type, int gameId) {
        this.type = type;
        this.gameId = gameId;
    }

    public int getType() {
        return type;
    }

    public int getGameId() {
        return gameId;
    }
}
