/*
 * Turns contact text from the about page into router URL opens. It pushes a fixed version string
 * to the view each time the view is bound.
 */
package com.belvivia.shanyi.feature.settings.about;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.route.PageView;

public class AboutPresenter extends PassivePresenter<AboutContract.View2, Model, PageView>
        implements AboutContract.Presenter {

    @Override
    public void openQq(String qqText) {
        // Removes every lowercase q, so "qq12345" becomes "12345". An uppercase Q is kept.
        String qq = qqText.replace("q", "");
        getRouter().openUrl(qq);
    }

    @Override
    public void openLink(String linkText) {
        getRouter().openUrl(linkText);
    }

    @Override
    protected void onViewBound(boolean removed, boolean resumed, boolean changed) {
        super.onViewBound(removed, resumed, changed);
        getView().showVersion("1.17.0");
    }

}
