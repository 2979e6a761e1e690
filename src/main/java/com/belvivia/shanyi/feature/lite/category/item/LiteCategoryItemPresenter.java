/*
 * Fills a category row with the category's picture and title. A tap on the row opens the category
 * detail screen through the router.
 */
package com.belvivia.shanyi.feature.lite.category.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.lite.category.LiteCategory;
import com.belvivia.shanyi.route.PageView;

public class LiteCategoryItemPresenter extends
        ItemPresenter<LiteCategoryItemContract.View2, LiteCategoryItemModel, PageView>
        implements LiteCategoryItemContract.Presenter {
    @Override
    protected void onNormalState() {
        LiteCategory category = getModel().getCategory();
        getView().showIcon(category.getPic());
        getView().showTitle(category.getTitle());
    }

    @Override
    public void onItemClick(int position) {
        LiteCategory category = getModel().getCategory();
        // Sends the title, id and total together with the fixed values 1 and 0.
        getRouter().openLiteCategoryDetail(category.getTitle(), category.getId(), 1, 0, category.getTotal());
    }

}
