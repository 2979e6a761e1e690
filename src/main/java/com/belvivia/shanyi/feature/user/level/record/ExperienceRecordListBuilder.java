/*
 * Turns each page of experience records into list items, putting a transparent divider at the top
 * of a non-empty first page and a line divider after every record.
 */
package com.belvivia.shanyi.feature.user.level.record;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.user.level.record.item.ExperienceRecordItem;

import java.util.List;

public class ExperienceRecordListBuilder extends CollectionModel<PagedList<ExperienceRecord>> {

    @Override
    protected void bindData(PagedList<ExperienceRecord> result, List<CollectionItem> items) {
        // The top spacer is added only on the first page, and only when it holds at least one
        // record, so later pages and empty results get none.
        if (isFirstPage() && result != null && result.getList() != null && result.getList().size() > 0){
            items.add(DividerItemModel.TRANSPARENT);
        }
        // 无数据时不添加记录项
        if (result == null || result.getList() == null) {
            return;
        }
        for (ExperienceRecord record : result.getList()) {
            ExperienceRecordItem item = new ExperienceRecordItem();
            item.setRecord(record);
            items.add(item);
            items.add(DividerItemModel.LINE_RIGHT_STROKE);
        }
    }
}
