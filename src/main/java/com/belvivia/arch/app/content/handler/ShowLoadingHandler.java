/*
 * Renderer that only turns the view's refresh indicator on, the opposite of HideLoadingHandler.
 */
package com.belvivia.arch.app.content.handler;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;

public class ShowLoadingHandler implements Renderer<ContentContract.ContentView, ContentState> {

    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        view.setRefreshing(true);
    }
}
