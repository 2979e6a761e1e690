package com.belvivia.arch.app.collection.blank;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.core.Contracts;

/**
 * @apiNote 空白Presenter
 */
public class BlankItemPresenter extends ItemPresenter<BlankItemContract.BlankItemView, BlankItemModel, Contracts.Router>
        implements BlankItemContract.Presenter {

}
