/*
 * Recycler adapter for the vertical appointment list: it registers the single appointment row
 * layout and builds an AppointmentViewHolder for every view type.
 */
package com.belvivia.shanyi.feature.user.appointment.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class AppointmentAdapter extends ViewTypeAdapter {

    public AppointmentAdapter() {
        registerViewType(R.layout.app_item_appointment_vertical);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new AppointmentViewHolder(view);
    }
}
