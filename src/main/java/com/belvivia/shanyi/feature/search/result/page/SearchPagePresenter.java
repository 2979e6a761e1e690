/*
 * Loads search results for one tab and feeds them into SearchPageModel through the collection
 * framework. onRender copies the fragment arguments into the model and selects the search type,
 * loadSearchResults issues the service call for that type, and loadPage reuses it for later pages.
 * Pull-to-refresh is off and load-more is on, so further pages are requested by page number
 * through loadPage.
 */
package com.belvivia.shanyi.feature.search.result.page;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.search.SearchType;
import com.belvivia.shanyi.route.PageView;

/**
 * 各搜索分页结果 Presenter。
 *
 */
public class SearchPagePresenter extends CollectionPresenter<SearchPageContract.SearchPageView, SearchPageModel, PageView>
        implements SearchPageContract.Presenter {

    public SearchPagePresenter() {
        getModel().setRefreshEnabled(false);
        getModel().setLoadMoreEnabled(true);
    }

    /**
     * Each branch calls the service for the current type with the keyword and page. It wraps the
     * result in a fresh SearchPageData that holds only that type's field and the more flag, then
     * subscribes a CollectionLoader bound to this presenter. Only the game search sends filterId,
     * and user, topic, circle and news results are stored as the whole paged object.
     */
    private void loadSearchResults(int page) {
        String keyword = getModel().getKeyword();
        int filterId = getModel().getFilterId();
        switch (getModel().getSearchType()) {
            case GAME:
                AppServices.getGameService().searchGames(keyword, page, filterId, 1).map(result -> {
                    SearchPageData data = new SearchPageData();
                    data.setGames(result.getList());
                    data.setMore(result.getMore());
                    data.setRecommendedGames(result.getRecommendGames());
                    return data;
                }).subscribe(new CollectionLoader<>(this));
                break;
            case MINI://获取微游戏
            case LITE://获取微游戏
                AppServices.getGameService().fetchLiteGamesByKeyword(keyword, page).map(result -> {
                    SearchPageData data = new SearchPageData();
                    data.setLiteGames(result.getList());
                    data.setMore(result.getMore());
                    return data;
                }).subscribe(new CollectionLoader<>(this));
                break;
            case USER:
                AppServices.getAccountService().getTagPage(keyword, page).map(result -> {
                    SearchPageData data = new SearchPageData();
                    data.setUsers(result);
                    data.setMore(result.getMore());
                    return data;
                }).subscribe(new CollectionLoader<>(this));
                break;
            case TOPIC:
                AppServices.getCircleService().searchTopics(keyword, page).map(result -> {
                    SearchPageData data = new SearchPageData();
                    data.setTopics(result);
                    data.setMore(result.getMore());
                    return data;
                }).subscribe(new CollectionLoader<>(this));
                break;
            case CIRCLE:
                AppServices.getCircleService().searchCircles(keyword, page).map(result -> {
                    SearchPageData data = new SearchPageData();
                    data.setCircles(result);
                    data.setMore(result.getMore());
                    return data;
                }).subscribe(new CollectionLoader<>(this));
                break;
            case NEWS:
                AppServices.getInformationService().searchInformation(keyword, page).map(result -> {
                    SearchPageData data = new SearchPageData();
                    data.setInformation(result);
                    data.setMore(result.getMore());
                    return data;
                }).subscribe(new CollectionLoader<>(this));
                break;
        }
    }

    @Override
    protected void loadPage(int page) {
        loadSearchResults(page);
    }

    /**
     * Returns without reloading when the type is unchanged. Otherwise it resets the load type and
     * sets the page to 1 before requesting page 1, so a later load-more continues from the new
     * type's first page rather than the old page number.
     */
    public void switchSearchType(SearchType type) {
        if (getModel().getSearchType() == type) {
            return;
        }
        getModel().setSearchType(type);
        getModel().setLoadType(ContentState.TYPE_LOAD);
        getModel().setPage(1);
        loadSearchResults(1);
    }

    @Override
    protected void onRender() {
        super.onRender();
        // These are the arguments SearchPageTab.createFragment writes: type, name as the keyword,
        // and EXTRA_SOURCE as the filter id, which defaults to 0.
        if (getModel().hasParams()) {
            int type = getParameters().getInt("type");
            String keyword = getParameters().getString("name");
            int filterId = getParameters().getInt(AppConstants.EXTRA_SOURCE, 0);
            // Keyword, type and filter are stored only when the keyword is non-empty.
            if (!StringUtils2.isEmpty(keyword)) {
                getModel().setKeyword(keyword);
                getModel().setSearchType(SearchType.get(type));
                getModel().setFilterId(filterId);
            }
            switchSearchType(SearchType.get(type));
        }
    }

    /**
     * A login state change reloads the current data.
     */
    public void onEvent(LoginStateEvent event) {
        onDataLoad();
    }


}
