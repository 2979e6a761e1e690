/*
 * Pairs the search result page's view and presenter with the shared collection list contract, and
 * adds no members of its own.
 */
package com.belvivia.shanyi.feature.search.result.page;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 各搜索分页结果页面契约类。
 *
 */
public interface SearchPageContract {

    interface SearchPageView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }


}
