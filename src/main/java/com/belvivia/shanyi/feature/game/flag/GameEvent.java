package com.belvivia.shanyi.feature.game.flag;

/**
 * A player command or state change posted on the event bus, told apart by its type code: the
 * player menus post 1 (restart), 4, 5, 9 (end of the play session), 10–13 and 19, the player
 * itself posts 3 when it starts.
 */
public class GameEvent {

    private final int type;

    public GameEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
