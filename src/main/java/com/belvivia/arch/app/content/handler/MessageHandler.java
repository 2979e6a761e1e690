/*
 * Renderer that passes the model's error message to showError; ContentLoadObserver binds it when a
 * first load fails with a code other than -997.
 */
package com.belvivia.arch.app.content.handler;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;

public class MessageHandler implements Renderer<ContentContract.ContentView, ContentState> {
    public MessageHandler() {
    }

    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        view.showError(model.getErrorMessage());
    }
}
