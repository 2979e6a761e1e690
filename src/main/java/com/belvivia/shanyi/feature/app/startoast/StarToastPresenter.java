/*
 * A presenter for the star toast with no behaviour beyond the AbstractPresenter base.
 */
package com.belvivia.shanyi.feature.app.startoast;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.route.PageView;

public class StarToastPresenter extends AbstractPresenter<Contracts.View, StarToastModel, PageView>
        implements Contracts.Presenter {

}
