/*
 * Loads each requested page of circles from the circle service and feeds the result to the
 * collection through a CollectionLoader.
 */
package com.belvivia.shanyi.feature.circle.circle.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.PageView;

public class CircleListPresenter extends
		CollectionPresenter<CircleListContract.View2, CircleListAdapter, PageView>
		implements CircleListContract.Presenter {

	@Override
	protected void loadPage(int page) {
		int uid = getParameters().getInt(Constants.EXTRA_UID);

		// A positive uid other than 999 loads that user's circles; 0, negatives and 999 load the
		// full list. For example, uid 42 with page 2 requests user 42's second page.
		if (uid > 0 && uid != 999) {
			AppServices.getCircleService().getUserCircles(page, uid)
					.subscribe(new CollectionLoader<>(this));

		} else {
			AppServices.getCircleService().getCircleList(page)
					.subscribe(new CollectionLoader<>(this));
		}
	}

}
