/*
 * Ends the guide by opening the main page. The new-user path also asks the view to close itself,
 * but only while the view is still bound.
 */
package com.belvivia.shanyi.feature.launch.guide;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.route.PageView;

/**
 * 引导信息
 *
 */
public class GuidePresenter extends
        AbstractPresenter<GuideContract.View2, Model, PageView> implements
        GuideContract.Presenter {

    @Override
    public void finishNewUserGuide() {
        getRouter().openMainDefault();
        if (!isUnbound()) {
            getView().close2();
        }
    }

    @Override
    public void finishUpdateGuide() {
        getRouter().openMainDefault();
    }

}
