/*
 * Per-row state for the appointment list: the appointment shown plus two selection flags, with the
 * row layout fixed in the constructor. The presenter reads it to fill the view and writes checked
 * on every checkbox change.
 */
package com.belvivia.shanyi.feature.user.appointment.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.appointment.Appointment;

public class AppointmentItemModel extends LinkedItem {

    /**
     * May be null. In that case the presenter skips filling the row and does not open a game page.
     */
    private Appointment appointment;

    /**
     * Selection state. It starts false and is written by the presenter on each checkbox change.
     */
    private boolean checked;

    /**
     * When true, the row shows its checkbox and a tap toggles it instead of opening the game page.
     */
    private boolean checkable;

    public AppointmentItemModel(Appointment appointment) {
        setLayoutId(R.layout.app_item_appointment_vertical);
        this.appointment = appointment;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
