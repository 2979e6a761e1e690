/*
 * Renderer that maps the model's loading-more flag onto the refresh indicator, but only while
 * loading is enabled.
 */
package com.belvivia.arch.app.content.handler;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;

public class RefreshStateHandler implements Renderer<ContentContract.ContentView, ContentState> {

    @Override
    public void render(ContentContract.ContentView view, ContentState model) {
        // With loading disabled the view is left untouched. Otherwise loading more turns
        // refreshing on, and not loading more turns it off and also calls hideLoading.
        if (!model.isLoadingEnabled()) {
            return;
        }
        if (model.isLoadingMore()) {
            view.setRefreshing(true);
        } else {
            view.setRefreshing(false);
            view.hideLoading();
        }
    }

}
