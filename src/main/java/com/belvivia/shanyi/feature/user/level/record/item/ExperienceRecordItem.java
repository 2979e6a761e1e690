/*
 * List model for one experience record row, holding the ExperienceRecord that
 * ExperienceRecordListBuilder sets and the item presenter reads; its layout matches the view type
 * registered by ExperienceRecordItemAdapter.
 */
package com.belvivia.shanyi.feature.user.level.record.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.level.record.ExperienceRecord;

/**
 * 经验获取记录item
 *
 */
public class ExperienceRecordItem extends LinkedItem {

    private ExperienceRecord record;

    public ExperienceRecordItem() {
        setLayoutId(R.layout.app_item_exp_record);
    }

    public ExperienceRecord getRecord() {
        return record;
    }

    public void setRecord(ExperienceRecord record) {
        this.record = record;
    }
}
