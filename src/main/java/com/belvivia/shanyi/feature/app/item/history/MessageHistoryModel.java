/*
 * A list item with no data beyond its layout id, which selects the history row layout.
 */
package com.belvivia.shanyi.feature.app.item.history;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;

public class MessageHistoryModel extends CollectionItem {

    public MessageHistoryModel() {
        setLayoutId(R.layout.app_item_history);
    }
}
