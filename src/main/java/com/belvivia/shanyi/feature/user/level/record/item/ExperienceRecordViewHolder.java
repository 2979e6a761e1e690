/*
 * Row view for one experience record: onCreateView caches the name, time and experience text
 * views, and showRecord copies the record's task name, creation time and experience value into
 * them.
 */
package com.belvivia.shanyi.feature.user.level.record.item;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.level.record.ExperienceRecord;

public class ExperienceRecordViewHolder extends AbstractViewHolder<ExperienceRecordItemContract.Presenter>
        implements ExperienceRecordItemContract.ExperienceRecordItemView {

    private TextView nameView;
    private TextView timeView;
    private TextView expView;

    public ExperienceRecordViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showRecord(ExperienceRecord record) {
        // A null record leaves the three views as they were, so a reused row keeps the text of the
        // record it last showed.
        if(record != null){
            ViewUtils.setText(nameView, record.getTaskName());
            ViewUtils.setText(timeView, record.getCreateAt());
            ViewUtils.setText(expView, record.getExp());
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.exp_record_name);
        timeView = findView(R.id.exp_record_time);
        expView = findView(R.id.exp_record_exp);
    }
}
