package com.belvivia.shanyi.feature.app;

/**
 * An app-wide notice on the event bus, told apart by its type code (for example the message
 * lists post which kind of message was read, so the badges of the user center update; -1 is
 * posted by the settings page).
 */
public class AppEvent {

    private final int type;

    public AppEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
