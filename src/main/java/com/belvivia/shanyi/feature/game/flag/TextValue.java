/*
 * Wraps a single string set at construction and stored as given, null included, with no setter.
 */
package com.belvivia.shanyi.feature.game.flag;

public class TextValue {

    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
