/*
 * Drives the game search screen. Typed text flows through onSearchTextChanged and loadSuggestions,
 * and taps in history or recommendation rows arrive through onEvent. A confirmed search either
 * opens the model's link or queries the search service. The model holds the shared state: the
 * current and previous word, the link, and the history, searched, suggestion-enabled and
 * suggestion-ignored flags. onLoadData chooses between search results and the history list by
 * history mode, and a finished history load goes on to loadRecommendations.
 */
package com.belvivia.shanyi.feature.game.search;

import android.os.Handler;

import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.rx.ObserverAdapter;
import com.belvivia.arch.rx.RxError;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.search.history.SearchHistoryEvent;

import java.util.ArrayList;
import java.util.List;

public class GameSearchPresenter
        extends CollectionPresenter<GameSearchContract.View, GameSearchModel, PageView>
        implements GameSearchContract.Presenter {

    /**
     * Joins a word and a link into one history entry; HistoryItemPresenter splits on the same
     * literal, and onEvent uses it to tell link entries from plain words.
     */
    public static final String SEPARATOR = ",,!&#";

    public GameSearchPresenter() {
        // Results come as a single page: load-more is off, and onLoadData asks for page 1.
        getModel().setLoadMoreEnabled(false);
    }

    @Override
    protected void onStart(boolean paging, boolean refresh, boolean empty) {
        super.onStart(paging, refresh, empty);

        try {
            String word = getExtras().getString(".extra.SEARCH_WORD");
            String url = getExtras().getString(".extra.SEARCH_URL");
            // A non-empty link makes search() open that link instead of querying the service.
            if (url != null && url.length() > 0) {
                getModel().setUrl(url);
            }
            if (word != null && word.length() > 0) {
                getModel().setSearchWord(word);
                getView().showSearchResult(word);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onLoadData() {
        // Both branches feed the same CollectionObserver, so the list holds either search results
        // or history entries.
        if (!getModel().isHistoryMode()) {
            getModel().setSearchMode(true);
            loadPage(1);
        } else {
            getModel().setSearchMode(false);
            AppServices.getGameService().fetchSearchResult().subscribe(new CollectionObserver(this));
        }
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // After a history load, the history flag is cleared and recommendations are fetched; after
        // a search load, the empty view is shown.
        if (getModel().isHistoryMode()) {
            getModel().setLoadHistory(false);
            loadRecommendations();
        } else {
            getView().showEmptyView();
        }
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        keyword = StringUtils2.trim(keyword);
        // Keeps the previous word before overwriting it, for the deletion check below.
        getModel().setLastSearchWord(getModel().getSearchWord());
        getModel().setSearchWord(keyword);

        getView().setResultVisible(true);

        // An empty word undoes the setResultVisible(true) above and drops the suggestions.
        if (StringUtils2.isEmpty(keyword)) {
            getView().clearSuggestions();
            getView().setResultVisible(false);
        }

        String oldWord = getModel().getLastSearchWord();
        if (!StringUtils2.isEmpty(oldWord) && oldWord.length() > 0) {
            String oldWithOutCharacter = oldWord.substring(0, oldWord.length() - 1);
            // Detects one character deleted from the end after a search. For example, last "abcd"
            // and now "abc" matches "abcd" minus its last character, so history reloads. Typing
            // from "abc" to "abcd" compares against "ab" and does not.
            if (getModel().getSearchWord().equals(oldWithOutCharacter)
                    && getModel().hasSearched()) {
                getModel().setLoadHistory(true);
                getModel().setSearched(false);
                refresh();
            }
        }
    }

    @Override
    public void loadSuggestions(String keyword) {
        keyword = StringUtils2.trim(keyword);
        // A disabled flag, set by searchWithWord, skips exactly one call and turns suggestions
        // back on.
        if (!getModel().isSuggestEnabled()) {
            getModel().setSuggestEnabled(true);
        } else if (!StringUtils2.isEmpty(keyword)) {
            // Queries with the model's word rather than the trimmed argument, which is only
            // checked for emptiness.
            AppServices.getGameService()
                    .fetchStrings(getModel().getSearchWord(), 1)
                    .subscribe(new ObserverAdapter<List<String>>() {

                        @Override
                        protected void onFailure(RxError e) {
                            getView().clearSuggestions();
                        }

                        @Override
                        public void onNext(List<String> result) {
                            showSuggestions(result);
                        }

                        public void showSuggestions(List<String> result) {
                            getView().clearSuggestions();
                            if (!StringUtils2.isEmpty(getModel().getSearchWord())) {
                                // search() and onEvent set this flag, so the first reply after a
                                // search adds nothing and the flag is reset.
                                if (getModel().isSuggestionIgnored()) {
                                    getModel().setSuggestionIgnored(false);
                                    return;
                                }
                                for (String item : result) {
                                    getView().addSuggestion(item,
                                            getModel().getSearchWord());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 通过搜索词进行搜索。
     */
    @Override
    public void searchWithWord(String word) {
        // The argument only goes into the input; search() uses the word already held by the model.
        getModel().setSuggestEnabled(false);
        getView().setInputText(word);
        search();
    }

    @Override
    public void clearSearchWord() {
        getModel().setSearchWord("");
        getView().setInputText("");
        getView().setResultVisible(false);
        if (getModel().hasSearched()) {
            getModel().setLoadHistory(true);
            refresh();
        }
    }

    @Override
    public void setSearchWord(String word) {
        getModel().setSearchWord(word);
    }

    @Override
    public void search() {
        Analytics.trackEvent("game_tag_search_search");
        String addTags = getModel().getUrl();
        String searchWord = getModel().getSearchWord();
        // A link wins over the word. The link opens and is stored with the word, for example "abc"
        // + SEPARATOR + "u", and 500 ms later history is fetched on this thread's looper. With
        // neither a link nor a word, only the analytics event is sent.
        if (addTags != null && addTags.length() > 0) {
            getItemContext().openLink(addTags);
            AppServices.getGameService().addSearchHistory(searchWord + SEPARATOR + addTags)
                    .subscribe(new ObserverAdapter());
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getModel().setLoadHistory(true);
                    AppServices.getGameService().fetchSearchResult().subscribe(new CollectionObserver(GameSearchPresenter.this));
                }
            }, 500);
        } else if (!StringUtils2.isEmpty(searchWord)) {
            AppServices.getGameService().addSearchHistory(searchWord).subscribe(new ObserverAdapter());
            // Blocks the next suggestion reply and marks a search as done, which
            // onSearchTextChanged and clearSearchWord check before returning to history.
            getModel().setSuggestionIgnored(true);
            getModel().setSearched(true);
            getView().setInputText(searchWord);
            refresh();
        }
    }

    @Override
    public void clearUrl() {
        getModel().setUrl("");
    }


    @Override
    protected void loadPage(int page) {
        getView().clearSuggestions();
        AppServices.getGameService()
                .search(getModel().getSearchWord(), page)
                .subscribe(new CollectionObserver(this));
    }

    /**
     * Handles the SearchHistoryEvent that the history and recommendation rows post through
     * EventBus2.
     */
    public void onEvent(SearchHistoryEvent event) {
        String keyword = event.getKeyword();
        // An entry holding SEPARATOR was already opened as a link by the row that posted it, so it
        // is only recorded and history reloaded after 500 ms. A plain word is searched as if it
        // had been typed and confirmed.
        if (keyword != null && keyword.contains(SEPARATOR)) {
            AppServices.getGameService().addSearchHistory(keyword).subscribe(new ObserverAdapter());
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getModel().setLoadHistory(true);
                    AppServices.getGameService().fetchSearchResult().subscribe(new CollectionObserver(GameSearchPresenter.this));
                }
            }, 500);
        } else {
            AppServices.getGameService().addSearchHistory(keyword).subscribe(new ObserverAdapter());
            getModel().setSearchWord(keyword);
            getModel().setSuggestionIgnored(true);
            getModel().setSearched(true);
            getView().setInputText(keyword);
            getView().setResultVisible(true);
            refresh();
        }
    }

    @Override
    public void loadRecommendations() {
        AppServices.getGameService().getRecommendations().subscribe(new ObserverAdapter<ArrayList<Game>>() {

            @Override
            public void onNext(ArrayList<Game> result) {
                showRecommendations(result);
            }

            public void showRecommendations(ArrayList<Game> games) {
                getModel().setRecommendations(games);
                getView().notifyDataChanged();
            }
        });
    }
}
