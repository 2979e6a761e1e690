/*
 * Binds one FilterTag row. onBind shows the model's tag, and a click forwards the tag's group and
 * id to the parent TagFilterPresenter's onFilterSelected.
 */
package com.belvivia.shanyi.feature.game.tag.filter.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.game.tag.filter.TagFilterPresenter;
import com.belvivia.shanyi.route.PageView;

public class TagFilterItemPresenter extends
        ItemPresenter<TagFilterItemContract.TagFilterItemView, TagFilterItemModel, PageView> implements
        TagFilterItemContract.Presenter {

    @Override
    protected void onBind() {
        super.onBind();
        getView().showTag(getModel().getTag());
    }

    /**
     * The cast requires the parent presenter to be a TagFilterPresenter, and the tag's id is
     * passed as the index argument of select.
     */
    @Override
    public void onItemClick(int position) {
        ((TagFilterPresenter) getParentPresenter()).onFilterSelected(getModel().getTag().getGroup(), getModel().getTag().getId());
    }
}
