/*
 * An immutable event payload that wraps a single string.
 */
package com.belvivia.shanyi.feature.app.event;

public class StringValue {
    private String text;

    public StringValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
