/*
 * Drives one appointment row. On a normal-state bind it copies the model's appointment and
 * selection flags into the view, and it also routes taps and checkbox changes. Checkbox changes
 * update the model and are reported to the hosting MyAppointmentPresenter.
 */
package com.belvivia.shanyi.feature.user.appointment.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.feature.user.appointment.MyAppointmentPresenter;
import com.belvivia.shanyi.route.PageView;

public class AppointmentItemPresenter extends ItemPresenter<AppointmentItemContract.AppointmentView, AppointmentItemModel, PageView>
        implements AppointmentItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // When the model has no appointment, nothing is pushed to the view.
        Appointment appointment = getModel().getAppointment();
        if (appointment == null) {
            return;
        }
        getView().setTitles(appointment.getGameName(), appointment.getTitle());
        getView().setTime(appointment.getPubTime());
        // Both checked state and checkbox visibility mirror the model on each bind, so a reused
        // row shows this model's state.
        getView().setChecked(getModel().isChecked());
        getView().setCheckVisible(getModel().isCheckable());
    }

    @Override
    public void onCheckChanged(boolean check) {
        getModel().setChecked(check);
        ((MyAppointmentPresenter) getHost()).onItemChecked(getModel(), check);
    }

    @Override
    public void onItemClick(int position) {
        if (getModel().getSpanSize() == com.belvivia.shanyi.R.layout.app_item_game_horizontal_nor) {
            return;
        }
        // In selection mode a tap only flips the view's checkbox. The model changes when the view
        // reports back through onCheckChanged.
        if (getModel().isCheckable()) {
            getView().setChecked(!getModel().isChecked());
        } else if (getModel().getAppointment() != null) {
            // An appointment record carries only the game (work) id, so every row opens by it.
            getRouter().openGameDetail(getModel().getAppointment().getGameId());
        }
    }

}
