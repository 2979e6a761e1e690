/*
 * Renderer bound when a refresh fails: it stops the refresh indicator, then shows the model's
 * error message as a toast.
 */
package com.belvivia.arch.app.content.handler;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.StringUtils2;

/**
 * 错误信息处理
 */
public class ErrorMessageHandler implements Renderer<ContentContract.ContentView, ContentState> {

    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        view.setRefreshing(false);
        // Refreshing is turned off before this check, so an empty message still ends the indicator
        // but shows no toast.
        if (StringUtils2.isEmpty(model.getErrorMessage())) {
            return;
        }
        view.showToast(model.getErrorMessage().toString());
    }

}
