/*
 * Loads interaction pages for the type the fragment set on the model. On destroy, it stores the
 * newest first-page item id under the key that InteractionMessageModel reads for that type.
 */
package com.belvivia.shanyi.feature.user.message.interaction;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

/**
 * 收到的点赞、评价
 */
public class InteractionMessagePresenter extends CollectionPresenter<InteractionMessageContract.InteractionMessageView, InteractionMessageModel, PageView> implements InteractionMessageContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // The type sent is the one set in createPresenter, so each channel fetches its own list.
        AppServices.getAccountService().getInteractionList(page, getModel().getType()).subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        // Nothing is saved when the first page had no items. For types other than 1, 2, 6 and 7
        // the id is read but not stored.
        if (getModel().getItems() != null && getModel().getItems().size() > 0) {
            // 保存最新的一条信息id
            String id = getModel().getLatestItem().getItemId();
            if (getModel().getType() == 1) {
                SharedPrefs.putStringInFile("shanyi_account", "history_message_id_comment", id);
            } else if (getModel().getType() == 2) {
                SharedPrefs.putStringInFile("shanyi_account", "history_message_id_favor", id);
            } else if (getModel().getType() == 7) {
                SharedPrefs.putStringInFile("shanyi_account", "history_topic_message_id_favor", id);
            } else if (getModel().getType() == 6) {
                SharedPrefs.putStringInFile("shanyi_account", "history_topic_message_id_comment", id);
            }
        }
    }
}
