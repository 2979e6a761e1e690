/*
 * Names the presenter and view interfaces for the category detail page, building on the group
 * contract's Presenter and GroupView.
 */
package com.belvivia.shanyi.feature.lite.category.detail;

import com.belvivia.arch.app.group.GroupContract;

public interface LiteCategoryDetailContract {

    /**
     * 书籍分类详情的 {@link Presenter}
     */
    interface Presenter extends GroupContract.Presenter {

    }

    /**
     * 书籍分类详情的 {@link LiteCategoryDetailView}
     */
    interface LiteCategoryDetailView extends GroupContract.GroupView {

    }
}
