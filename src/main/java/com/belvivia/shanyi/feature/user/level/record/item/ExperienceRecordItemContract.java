/*
 * Pairs the experience record row's view, which draws one ExperienceRecord, with a presenter that
 * adds nothing beyond the generic item presenter, so the row has no action of its own.
 */
package com.belvivia.shanyi.feature.user.level.record.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.level.record.ExperienceRecord;

public interface ExperienceRecordItemContract {

    interface ExperienceRecordItemView extends ItemContract.ItemView {

        /**
         * 展示经验获得记录
         *
         * @param record
         *            经验记录
         */
        void showRecord(ExperienceRecord record);

    }

    interface Presenter extends ItemContract.Presenter {

    }
}
