/*
 * Connects a history model to its view but binds nothing in the normal state, so the row shows
 * only what its layout contains.
 */
package com.belvivia.shanyi.feature.app.item.history;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class MessageHistoryItemPresenter extends ItemPresenter<MessageHistoryItemContract.MessageHistoryItemView
        , MessageHistoryModel, PageView> implements MessageHistoryItemContract.Presenter {


    @Override
    protected void onNormalState() {
    }

}
