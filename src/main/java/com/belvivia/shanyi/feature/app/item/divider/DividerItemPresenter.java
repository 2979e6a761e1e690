/*
 * Binds a divider model to its view in the normal state. It passes the colour resource, and uses
 * the model's margin as the left inset with 0 on the right.
 */
package com.belvivia.shanyi.feature.app.item.divider;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class DividerItemPresenter extends ItemPresenter<DividerItemContract.DividerItemView, DividerItemModel, PageView>
        implements DividerItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().setItemColor(getModel().getColor());
        getView().setLineMargins(getModel().getLineMargin(), 0);
    }
}
