/*
 * Supplies the fragment's text and routes the URLs the fragment reports. On the binding that
 * creates the view, it reads the "new" parameter and passes it to showText when it is not empty.
 */
package com.belvivia.shanyi.feature.app.text;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;

public class LogViewPresenter extends AbstractPresenter<LogViewContract.LogContentView, Model, PageView>
        implements LogViewContract.Presenter {

    @Override
    public void openUrl(String url) {
        getRouter().openUrl(url);
    }

    @Override
    protected void onViewBound(boolean firstBinding, boolean viewCreated, boolean viewResumed) {
        // Only the binding where the view is created pushes the text; later bindings do not push
        // it again.
        if (viewCreated) {
            String msg = getParameters().getString("new");
            if (!StringUtils2.isEmpty(msg)) {
                getView().showText(msg);
            }
        }
    }
}
