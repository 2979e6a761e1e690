/*
 * Turns one page of topics into list rows. bindData wraps each Topic from the PagedList in a
 * TopicItemData and appends it to the supplied models list, in list order.
 */
package com.belvivia.shanyi.feature.circle.topic.record2;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

import java.util.List;

public class TopicRecordConverter extends CollectionModel<PagedList<Topic>> {

    @Override
    protected void bindData(PagedList<Topic> pagedList, List<CollectionItem> models) {
        for (Topic topic : pagedList.getList()) {
            models.add(new TopicItemData(topic));
        }
    }
}
