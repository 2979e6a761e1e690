/*
 * Holds the keyword, a list of selected tags and the loaded tags for the create-tag dialog, and
 * turns each loaded CircleTag into a SenderCircleTagModel row. Whether the rows count as history
 * or as search results is decided from the keyword at bind time.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.sender.create.item.SenderCircleTagModel;

import java.util.List;

/**
 * 创建自定义标签的model.
 */
public class CreateTagModel extends CollectionModel<PagedList<CircleTag>> {

    // 关键字
    private String keyword;

    private final int minLength = 2;

    // 已选标签
    private List<CircleTag> selectedTags;

    public String getKeyword() {
        return keyword;
    }

    public int getMinLength() {
        return minLength;
    }

    public List<CircleTag> getSelectedTags() {
        return selectedTags;
    }

    @Override
    protected void bindData(PagedList<CircleTag> data, List<CollectionItem> items) {
        // Read at bind time, so onSearch must set the keyword before the results arrive.
        final boolean isHistory = StringUtils2.isBlank(keyword);

        if (!StringUtils2.isEmpty(data)) {
            for (CircleTag datum : data.getList()) {
                SenderCircleTagModel item = new SenderCircleTagModel(datum);
                // History rows are all marked selected and search rows unselected; for example, a
                // blank keyword with three tags yields three selected rows.
                item.setSelected(isHistory);
                items.add(item);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelectedTags(List<CircleTag> selectedTags) {
        this.selectedTags = selectedTags;
    }
}
