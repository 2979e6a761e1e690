/*
 * Turns each loaded page of topics into list items for the collection, with pull-to-refresh
 * switched off in the constructor. The id the presenter queries comes from the screen's params. A
 * page without topics becomes a single empty-state item.
 */
package com.belvivia.shanyi.feature.home.topic;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

import java.util.List;

public class HomeTopicModel extends CollectionModel<PagedList<Topic>> {
    public HomeTopicModel() {
        setRefreshEnabled(false);
    }

    /**
     * Returns the string stored under EXTRA_UID, or "0" when no params are set. The presenter
     * parses this with Integer.parseInt, so the value must be numeric.
     */
    public String getCurrentTopicId() {
        return hasParams() ? getParams().getString(Constants.EXTRA_UID) : "0";
    }

    @Override
    protected void bindData(PagedList<Topic> data, List<CollectionItem> children) {
        // For a null or empty list, the footer is hidden and one EmptyItemModel is added, so this
        // method always adds at least one child.
        if (!StringUtils2.isEmptyList(data.getList())) {
            this.setFooterVisible(true);
            for (Topic topic : data.getList()) {
                TopicItemData topicItemData = new TopicItemData(topic);
                // Each topic card is set to show its author.
                topicItemData.setShowAuthor(true);
                children.add(topicItemData);
            }
        } else {
            this.setFooterVisible(false);
            EmptyItemModel emptyItemModel = new EmptyItemModel();
            emptyItemModel.setLayoutId(R.layout.app_item_empty_vertical_page);
            emptyItemModel.setImageResLegacy(R.mipmap.app_img_no_data);
            emptyItemModel.setMessage("还没有发布过话题~");
            children.add(emptyItemModel);
        }
    }
}
