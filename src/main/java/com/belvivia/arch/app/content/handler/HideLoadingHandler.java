/*
 * Renderer that only stops the refresh indicator; ContentLoadObserver binds it when a refresh
 * yields data the model reports as null.
 */
package com.belvivia.arch.app.content.handler;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;

/**
 * 隐藏加载中
 */
public class HideLoadingHandler implements Renderer<ContentContract.ContentView, ContentState> {

    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        view.setRefreshing(false);
    }

}
