/*
 * Presenter for the footer item; its only override, onNormalState, has an empty body.
 */
package com.belvivia.shanyi.feature.app.item.bottom;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class BottomViewItemPresenter extends ItemPresenter<BottomViewItemContract.ItemView, BottomViewItem, PageView> implements BottomViewItemContract.Presenter {

    @Override
    protected void onNormalState() {

    }
}
