/*
 * View holder for an appointment row that implements the row view contract over a checkbox and
 * three text views. Views are looked up in onCreateView and the checkbox listener is attached in
 * onAttached. Every checkbox state change goes to the presenter and is then posted on EventBus2 as
 * a ChaseEvent.
 */
package com.belvivia.shanyi.feature.user.appointment.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;

/**
 * 视图层接口实现类
 */
public class AppointmentViewHolder extends AbstractViewHolder<AppointmentItemContract.Presenter>
        implements AppointmentItemContract.AppointmentView, CompoundButton.OnCheckedChangeListener {

    /**
     * Null when the inflated layout has no check view; onAttached and setChecked guard for that
     * case.
     */
    private CheckBox checkBox;

    private TextView nameView;

    private TextView contentView;
    private TextView timeView;

    public AppointmentViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        checkBox = findView(R.id.check);
        nameView = findView(R.id.appointment_name);
        timeView = findView(R.id.appointment_time);
        contentView = findView(R.id.appointment_content);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (checkBox != null) {
            ViewUtils.setOnCheckedChangeListener(checkBox, this);
        }
    }

    @Override
    public void setCheckVisible(boolean checkable) {
        ViewUtils.setVisible(checkBox, checkable);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getPresenter().onCheckChanged(isChecked);
        EventBus2.post(new ChaseEvent(5));
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(checked);
    }

    @Override
    public void setTitles(String name, String content) {
        ViewUtils.setText(nameView, name);
        ViewUtils.setText(contentView, content);
    }

    @Override
    public void setTime(String time) {
        // The label is prepended here, so callers pass only the time value.
        ViewUtils.setText(timeView, "预约上线时间: " + time);
    }
}
