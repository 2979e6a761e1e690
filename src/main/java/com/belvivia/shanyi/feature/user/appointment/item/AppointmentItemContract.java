/*
 * Pairs the appointment row's view operations with its presenter callbacks. The presenter pushes
 * title, time and checkbox state into the view, and the view reports checkbox changes back through
 * onCheckChanged.
 */
package com.belvivia.shanyi.feature.user.appointment.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface AppointmentItemContract {

    /**
     * 视图层接口
     */
    interface AppointmentView extends ItemContract.ItemView {

        void setCheckVisible(boolean checkable);

        void setChecked(boolean checked);

        void setTitles(String name, String content);

        void setTime(String time);
    }

    interface Presenter extends ItemContract.Presenter {

        void onCheckChanged(boolean check);
    }

}
