/*
 * Renderer that puts the view into its empty state, with or without the stored error message.
 */
package com.belvivia.arch.app.content.handler;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;

/**
 * 加载结果处理
 */
public class LoadResultHandler implements Renderer<ContentContract.ContentView, ContentState> {
    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        // Only error code -997 shows the model's message through showEmptyWithMessage; every other
        // code, including the -999 set by onNext, calls showEmpty.
        boolean isError = model.getErrorCode() != -997;
        if (isError) {
            view.showEmpty();
        } else {
            view.showEmptyWithMessage(model.getErrorMessage());
        }
    }
}
