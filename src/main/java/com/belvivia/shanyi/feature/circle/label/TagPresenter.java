/*
 * Loads the tag page: each data load fetches the hot circles and, for a logged-in user, the
 * followed circles, then passes them to the view and ends the refresh indicator. Login state
 * events rerun the whole load, and the open methods route to my circles, the circle leaderboard or
 * a circle detail.
 */
package com.belvivia.shanyi.feature.circle.label;

import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;
import java.util.List;

public class TagPresenter extends
        ContentPresenter<TagContract.View2, VoidCallback, PageView>
        implements TagContract.Presenter {

    /**
     * 加载关注的标签，最多展示 8 个。
     */
    private void loadAttentionTags() {
        AppServices.getCircleService().getMyCircles().subscribe(new ErrorHandlingObserver<PagedList<Circle>>() {
            @Override
            protected void onApiError(CodedException e) {
                getView().setRefreshing(false);
            }

            @Override
            public void onNext(PagedList<Circle> result) {
                // Copies at most the first eight circles into a new list, so twelve followed
                // circles show only the first eight; shorter lists are copied whole.
                List<Circle> list = result.getList();
                List<Circle> temp = new ArrayList<>();
                if (!StringUtils2.isEmpty(list) && list.size() > 8) {
                    temp.addAll(list.subList(0, 8));
                }else {
                    temp.addAll(list);
                }


                // An empty result hides the section that refreshTags showed before the request.
                if (StringUtils2.isEmpty(temp)) {
                    getView().setAttentionVisible(false);
                } else {
                    getView().setAttentionVisible(true);
                    getView().showAttentionTags(temp);
                }
                // Each loader ends the refresh indicator on its own, on success and on API error,
                // so the indicator can stop when the first of the two requests finishes.
                getView().setRefreshing(false);
            }
        });
    }

    private void loadHotTags() {
        AppServices.getCircleService().getRecommendedCircles().subscribe(new ErrorHandlingObserver<PagedList<Circle>>() {
            @Override
            protected void onApiError(CodedException e) {
                getView().setRefreshing(false);
            }

            @Override
            public void onNext(PagedList<Circle> result) {
                getView().showHotTags(result.getList());
                getView().setRefreshing(false);
            }
        });
    }


    private void refreshTags() {
        // The section is shown before the request returns and hidden again if no circles come
        // back; logged-out users get no request.
        if (AccountManager.getInstance().isLoggedIn()) {
            getView().setAttentionVisible(true);
            loadAttentionTags();
        } else {
            getView().setAttentionVisible(false);
        }
    }

    @Override
    protected void onDataLoad() {
        refreshTags();
        loadHotTags();
    }


    @Override
    public void openMyCircles() {
        getRouter().openMyCircle(0);
    }


    @Override
    public void openLeaderboard() {
        getRouter().openCircleRank();
    }

    @Override
    public void openCircle(int circleId) {
        getRouter().openCircleDetail(circleId);
    }

    /**
     * Called with a login state event, it reloads both sections, so logging in or out shows or
     * hides the followed section.
     */
    public void onEvent(LoginStateEvent event) {
        onDataLoad();
    }
}
