package com.belvivia.shanyi.feature.lite.category.detail;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;

/**
 * 书籍分类详情的 Presenter
 *
 */
public class LiteCategoryDetailPresenter extends
        GroupPresenter<LiteCategoryDetailContract.LiteCategoryDetailView, LiteCategoryDetailGroupItem, PageView> implements
        LiteCategoryDetailContract.Presenter {

}
