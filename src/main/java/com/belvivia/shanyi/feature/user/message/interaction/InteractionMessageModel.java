/*
 * Turns pages of interactions into list rows for the interaction message screen, keeping page 1 so
 * the presenter can save its newest id. bindData picks a stored history id and posts an AppEvent
 * by type. It then adds a transparent divider for each item and, for each shown item, an optional
 * history marker and the item row.
 */
package com.belvivia.shanyi.feature.user.message.interaction;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.HomePagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.history.MessageHistoryModel;
import com.belvivia.shanyi.feature.app.item.interaction.Interaction;
import com.belvivia.shanyi.feature.app.item.interaction.InteractionItem;

import java.util.List;

public class InteractionMessageModel extends CollectionModel<HomePagedList<Interaction>> {


    private List<Interaction> firstPageItems;
    private int type;
    /**
     * This becomes 1 once an item matching the saved history id is bound, and nothing here sets it
     * back.
     */
    private int highlightFlag;

    public int getType() {
        return type;
    }

    public Interaction getLatestItem() {
        return ListUtils.first(firstPageItems);
    }

    public int getHighlightFlag() {
        return highlightFlag;
    }

    public List<Interaction> getItems() {
        return ListUtils.nonNull(firstPageItems);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindData(HomePagedList<Interaction> data, List<CollectionItem> items) {
        // Only page 1 is kept, so the latest item is the newest one and not the top of a later page.
        if (isFirstPage()) {
            firstPageItems = data.getList();
        }
        String historyId = "";
        if (type == 2) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_message_id_favor", "");
            EventBus2.post(new AppEvent(2));
        } else if (type == 1) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_message_id_comment", "");
            EventBus2.post(new AppEvent(1));
        } else if (type == 6) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_topic_message_id_comment", "");
            EventBus2.post(new AppEvent(6));
        } else if (type == 7) {
            historyId = SharedPrefs.getStringFromFile("shanyi_account", "history_topic_message_id_favor", "");
            EventBus2.post(new AppEvent(7));
        }
        for (int i = 0; i < data.getList().size(); i++) {
            // The divider is added before the filter, so a skipped item still leaves its divider.
            items.add(DividerItemModel.TRANSPARENT);
            Interaction item = data.getList().get(i);
            // For type 1 only target types 1 and 4 are shown; every other channel type shows all
            // items.
            if (item.getTargetType() == 1 || item.getTargetType() == 4 || type != 1) {
                String itemId = item.getItemId();
                if (!StringUtils2.isEmpty(historyId)) {
                    // The flag is set on any match, but the marker needs i above 0, and i counts
                    // skipped items too. For example, a match at index 2, with index 1 skipped,
                    // still gets a marker after item 0.
                    if (historyId.equals(itemId)) {
                        highlightFlag = 1;
                        if (i > 0) {
                            items.add(new MessageHistoryModel());
                        }
                    }
                }
                items.add(new InteractionItem(item));
            }
        }
    }
}
