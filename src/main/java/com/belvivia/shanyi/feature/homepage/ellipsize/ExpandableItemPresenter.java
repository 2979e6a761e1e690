/*
 * Binds an expandable text item by handing the model's content string to the view.
 */
package com.belvivia.shanyi.feature.homepage.ellipsize;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class ExpandableItemPresenter extends ItemPresenter<ExpandableItemContract.ExpandableItemView, ExpandableItemModel, PageView>
        implements ExpandableItemContract.Presenter {

    @Override
    protected void onBind() {
        // The inherited binding runs before the content is set.
        super.onBind();
        getView().setContent(getModel().getContent());
    }
}
