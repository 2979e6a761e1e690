/*
 * Event carrying comment text, passing the memo flag to ActiveFlag and keeping the text for
 * getText.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.belvivia.shanyi.feature.app.event.ActiveFlag;

public class CommentTextEvent extends ActiveFlag {

    private String text;

    public CommentTextEvent(boolean memo, String text) {
        super(memo);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
