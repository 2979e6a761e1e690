/*
 * Loads interaction pages for the model's channel type. When the screen is destroyed, it stores
 * the id of the newest first-page item so the model can place the history marker on the next
 * visit.
 */
package com.belvivia.shanyi.feature.user.message.comment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class MessageListPresenter extends CollectionPresenter<MessageListContract.MessageListView, MessageListModel, PageView> implements MessageListContract.Presenter {
    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService().getInteractionList(page, getModel().getType()).subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        // loadPage sends getModel().getType(), which stays 0 until initType has read the params.
        getModel().initType();
    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        if (getModel().getItems() != null && getModel().getItems().size() > 0) {
            // 保存最新的一条信息id
            String id = getModel().getLatestItem().getItemId();
            // Only types 1, 2, 6 and 7 are saved; types 8 and 9 keep no history id.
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
