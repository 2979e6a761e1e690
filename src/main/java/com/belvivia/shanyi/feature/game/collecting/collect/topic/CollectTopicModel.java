/*
 * Holds the collected-topics list and turns each fetched page of Topic records into topic rows
 * separated by divider rows. The presenter calls loadArguments to read the owner uid, then passes
 * getType to the topic request.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.game.collecting.collect.SelectableCollection;
import com.belvivia.shanyi.feature.game.collecting.collect.topic.item.CollectTopicItemModel;
import com.belvivia.shanyi.api2.Constants;

import java.util.List;

public class CollectTopicModel extends SelectableCollection<Topic> {

    /**
     * Owner uid from the EXTRA_UID argument; it stays 0 when there are no params.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void loadArguments() {
        if (hasParams()) {
            type = getParams().getInt(Constants.EXTRA_UID, 0);
        }
    }

    @Override
    protected void bindData(PagedList<Topic> data, List<CollectionItem> list) {
        // Each topic yields two rows, the topic and then the shared LINE_STROKE divider; for
        // example, a page of 3 topics adds 6 items.
        for (Topic topic : data.getList()) {
            CollectTopicItemModel item = new CollectTopicItemModel(topic);
            item.setLayoutId(R.layout.app_item_topic_collect);
            // The row's checked flag is set from the current select mode.
            item.setChecked(isSelectMode());
            list.add(item);
            list.add(DividerItemModel.LINE_STROKE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
