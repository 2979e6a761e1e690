/*
 * Renders the failure state: it first stops the refresh indicator, then passes the model's error
 * message to the view's showError.
 */
package com.belvivia.arch.app.content.state;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;

/**
 * 加载失败状态：停止刷新，显示模型中的错误信息。
 */
public class ErrorState implements Renderer<ContentContract.ContentView, ContentState> {

    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        view.setRefreshing(false);
        view.showError(model.getErrorMessage());
    }
}
