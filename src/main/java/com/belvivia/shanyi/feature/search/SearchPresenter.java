/*
 * Runs the search page. Typed text fetches suggestions. A search either opens a stored URL or the
 * result page, and each search is recorded in history. Clearing or shortening the query after a
 * search reloads the history list. Coordination happens through SearchCollection flags:
 * searchPending swallows the first suggestion response after a search, suggestEnabled skips one
 * request after a suggestion is clicked, and the 500 ms lock set in renderContent drops
 * suggestions while the list redraws. onEvent takes the SearchEvent that a history click posts.
 */
package com.belvivia.shanyi.feature.search;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.search.history.SearchEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class SearchPresenter extends
        CollectionPresenter<SearchContract.ViewContract, SearchCollection, PageView> implements SearchContract.Presenter {

    // 搜索词与链接之间的分隔符
    public static final String SEPARATOR = ",,!&#";

    /**
     * False until the first onRenderComplete; every later completion refetches the history result.
     */
    private boolean resumed;

    public SearchPresenter() {
        // Pull-to-refresh is disabled for this page.
        getModel().setRefreshEnabled(false);
    }

    private void loadHotWords() {
        AppServices.getGameService().fetchSearchHints(true).subscribe(new ErrorHandlingObserver<
                List<SearchHotWord>>() {

            @Override
            public void onNext(List<SearchHotWord> datas) {
                // Hot words are merged into the model's list, then the whole adapter is redrawn.
                getModel().fillHotWords(datas);
                getView().notifyDataSetChanged();
            }
        });
    }

    /**
     * The first suggestion response after doSearch only clears searchPending, so the dropdown does
     * not open over the results. Suggestions are also dropped during the 500 ms lock set by
     * renderContent.
     */
    private void showSuggestions(List<SearchSuggest> datas) {
        // The dropdown is hidden before any check, so even a dropped response closes a stale one.
        getView().hideAssociations();
        // The keyword may have been cleared while the request was in flight; the response is then
        // discarded.
        if (TextUtils.isEmpty(getModel().getKeyword())) {
            return;
        }
        if (getModel().isSearchPending()) {
            getModel().setSearchPending(false);
        } else {
            if (!getModel().isRequestAllowed()) {
                return;
            }
            getView().showAssociations(getModel().getKeyword(), datas);
        }
    }

    /**
     * position and type go to the result page: search() passes 0 and GAME, a suggestion click
     * passes 1 and the suggestion's type.
     */
    private void doSearch(int position, SearchType type) {
        String keyword = getModel().getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Analytics.trackEvent("game_tag_search_search");
        String url = getModel().getSearchUrl();
        // On the URL path, keyword "abc" with url "u" is stored as "abc,,!&#u". Neither the flags
        // nor the input text change on this path.
        if (!TextUtils.isEmpty(url)) {
            getRouter().openUrl(url);
            AppServices.getGameService().addSearchHistory(keyword + SEPARATOR + url).subscribe(new ErrorHandlingObserver<>());
            return;
        }
        getRouter().openSearchResult(type, getModel().getKeyword(), position);
        AppServices.getGameService().addSearchHistory(keyword).subscribe(new ErrorHandlingObserver<>());
        // searchPending makes the next suggestion response be swallowed; searched lets a later
        // clear or backspace reload the first page.
        getModel().setSearchPending(true);
        getModel().setSearched(true);
        getView().setInputText(keyword);
    }

    @Override
    protected void onDataLoad() {
        // The history result is a single page, so load-more is turned off before fetching it.
        getModel().setLoadMoreEnabled(false);
        AppServices.getGameService().fetchSearchResult().subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // Each render starts a 500 ms suggestion lock unless one is already running, then reloads
        // hot words.
        if (getModel().isRequestAllowed()) {
            getModel().lockTemporarily();
        }
        loadHotWords();
    }

    @Override
    public void loadHistory() {
        // Only the stored URL is cleared, so a following doSearch opens the result page instead of
        // a URL.
        getModel().setSearchUrl("");
    }

    @Override
    protected void loadPage(int page) {
        // Result pages search by the model's keyword; the dropdown is closed before the request.
        getView().hideAssociations();
        AppServices.getGameService()
                .searchGames(getModel().getKeyword(), page, 0, 1)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void clearInput() {
        getModel().setKeyword("");
        getView().setInputText("");
        getView().setCleanVisible(false);
        // The first page is reloaded only after a search has run.
        if (!getModel().isSearched()) {
            return;
        }
        loadFirstPage2();
    }

    @Override
    public void onAssociationClicked(SearchSuggest suggest) {
        // Suggestions are turned off, so the next loadAssociations call only re-enables them
        // instead of fetching.
        getModel().setSuggestEnabled(false);
        getView().setInputText(suggest.getName());
        getModel().setKeyword(suggest.getName());
        getView().hideAssociations();
        doSearch(1, SearchType.get(suggest.getType()));
    }

    @Override
    public void loadAssociations(String keyword) {
        // The normalized argument only decides whether to fetch; the request sends the model's
        // keyword, which onKeywordChanged sets.
        keyword = StringUtils2.normalize(keyword);
        if (!getModel().isSuggestEnabled()) {
            getModel().setSuggestEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        AppServices.getGameService().fetchSearchSuggest(getModel().getKeyword())
                .subscribe(new ErrorHandlingObserver<List<SearchSuggest>>() {

                    @Override
                    protected void onApiError(CodedException exception) {
                        // On an API error the dropdown closes rather than showing old suggestions.
                        getView().hideAssociations();
                    }

                    @Override
                    public void onNext(List<SearchSuggest> datas) {
                        showSuggestions(datas);
                    }
                });
    }

    @Override
    public void onKeywordChanged(String keyword) {
        keyword = StringUtils2.normalize(keyword);
        getModel().setLastKeyword(getModel().getKeyword());
        getModel().setKeyword(keyword);
        getView().setInputHint("搜索");
        getView().setCleanVisible(true);

        if (TextUtils.isEmpty(keyword)) {
            getView().hideAssociations();
            getView().setCleanVisible(false);
        }

        String lastKeyword = getModel().getLastKeyword();
        if (!TextUtils.isEmpty(lastKeyword)) {
            // Drops the last character of the previous keyword. For example, a previous keyword of
            // "game" becomes "gam"; if the new keyword is "gam" and a search has run, the first
            // page reloads. Typing a character, or deleting several at once, does not match.
            lastKeyword = lastKeyword.substring(0, lastKeyword.length() - 1);

            //删掉关键词的最后一个字时，若之前已搜索过则重新加载
            if (getModel().getKeyword().equals(lastKeyword) && getModel().isSearched()) {
                getModel().setSearched(false);
                loadFirstPage2();
            }
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // The first completion only sets resumed; each later one closes the dropdown and refetches
        // the history result.
        if (resumed) {
            getView().hideAssociations();
            AppServices.getGameService().fetchSearchResult().subscribe(new CollectionLoader<>(this));
        } else {
            resumed = true;
        }
    }

    public void onEvent(SearchEvent event) {
        String keyword = event.getKeyword();
        // Clearing the URL first makes search() open the result page for the event's keyword.
        loadHistory();
        if (event.isSearch()) {
            getModel().setKeyword(keyword);
            search();
        }
        // The raw keyword is recorded, including entries that carry SEPARATOR and a URL.
        AppServices.getGameService().addSearchHistory(keyword).subscribe(new ErrorHandlingObserver<>());
        // Only plain keywords, or a null keyword, mark the search as pending and searched and fill
        // the input; URL entries leave these untouched.
        if (keyword == null || !keyword.contains(SEPARATOR)) {
            getModel().setSearchPending(true);
            getModel().setSearched(true);
            if (event.isUpdateView()) {
                getView().setInputText(keyword);
                getView().setCleanVisible(true);
            }
        }
    }

    @Override
    public void search() {
        doSearch(0, SearchType.GAME);
    }

    @Override
    protected void onViewBound(boolean destroyed, boolean recreateFlag, boolean renderFlag) {
        super.onViewBound(destroyed, recreateFlag, renderFlag);
        if (!destroyed) {
            // The passed word becomes both the keyword and the input hint. When it is empty, hot
            // words load right away.
            String word = getParameters().getString(".extra.SEARCH_WORD");
            String searchUrl = getParameters().getString(".extra.SEARCH_URL");
            getModel().setSearchUrl(searchUrl);
            getModel().setKeyword(word);
            getView().setInputHint(word);
            if (TextUtils.isEmpty(word)) {
                loadHotWords();
            }
        }
    }
}
