/*
 * Holds one message string, fixed at construction and read with getMessage.
 */
package com.belvivia.shanyi.feature.lite.player;

public class LiteMessage {

    private String message;

    public LiteMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
