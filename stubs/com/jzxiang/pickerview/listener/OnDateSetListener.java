// Stand-in (not the real library): replaces TimePickerDialog's com.jzxiang.pickerview.listener.OnDateSetListener, which is not served.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    /** @param millseconds the picked date, in ms since the epoch (local midnight) */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
