/*
 * Loads ranking pages from the circle service into the collection and opens the rules page through
 * the router.
 */
package com.belvivia.shanyi.feature.circle.rank;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class CircleRankPresenter extends CollectionPresenter<CircleRankContract.View2, CircleRankConverter, PageView> implements CircleRankContract.Presenter {

    @Override
    public void openRules() {
        // The rules page sits under the CDN host reported by the Environment2 singleton, so the
        // URL follows whatever host it returns at click time.
        String url = Environment2.getInstance().getCdnHost() + "/html/circle_ranking.html";
        getRouter().openWebUrl(url, "榜单说明");
    }

    @Override
    protected void loadPage(int page) {
        // Each requested page number goes to the service, and CollectionLoader delivers the result
        // back to this presenter.
        AppServices.getCircleService().getCircleRankList(page)
                .subscribe(new CollectionLoader<>(this));
    }

}
