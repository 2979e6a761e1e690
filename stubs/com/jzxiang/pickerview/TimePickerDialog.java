// Stand-in (not the real library): replaces jzxiang TimePickerDialog (com.jzxiang.pickerview.TimePickerDialog),
// which is not served. A DialogFragment around the platform DatePicker (spinner look), with title,
// min/max/current date and a "确定"/"取消" pair; "确定" hands the picked date to the callback.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String title;
    private boolean cyclic;
    private long minMillseconds = Long.MIN_VALUE;
    private long maxMillseconds = Long.MAX_VALUE;
    private long currentMillseconds = System.currentTimeMillis();
    private Type type = Type.YEAR_MONTH_DAY;
    private DatePicker datePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        datePicker = new DatePicker(requireContext());
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        if (minMillseconds != Long.MIN_VALUE) {
            datePicker.setMinDate(minMillseconds);
        }
        if (maxMillseconds != Long.MAX_VALUE) {
            datePicker.setMaxDate(maxMillseconds);
        }
        long current = Math.max(minMillseconds, Math.min(maxMillseconds, currentMillseconds));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(current);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        FrameLayout container = new FrameLayout(requireContext());
        container.addView(datePicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSure();
                    }
                })
                .create();
    }

    private void onSure() {
        if (callBack == null || datePicker == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        callBack.onDateSet(this, calendar.getTimeInMillis());
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        /** Kept for the caller; the platform spinners always wrap. */
        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        /**
         * The type is stored but never read: the stub always shows year, month and day, while the
         * library shows the columns the type names.
         */
        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
