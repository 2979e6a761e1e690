/*
 * Collapsible time range selector: a header shows the current range with an arrow, and tapping it
 * opens a popup number picker that lists all ranges. Scrolling the picker only updates
 * pendingIndex. Confirm copies it into selectedIndex, refreshes the header and calls the listener,
 * while cancel, a backdrop tap or an outside touch discard it. setData supplies the range list
 * that the header, the picker and the confirm path all read.
 */
package com.belvivia.shanyi.feature.chart.time;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lany.numberpicker.NumberPicker;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StatusBarUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeFilterView extends FrameLayout implements View.OnClickListener {

    private TextView timeText;
    private ImageView arrowImage;
    private PopupWindow popupWindow;
    private NumberPicker numberPicker;
    private View popupView;
    /**
     * Committed position, shown in the header and handed to the listener; setData keeps it below
     * the list size.
     */
    private int selectedIndex;
    /**
     * Picker position not yet confirmed; it is reset to selectedIndex when data is set and each
     * time the popup opens.
     */
    private int pendingIndex;
    private List<TimeRange> ranges;
    /**
     * When true, labels show each range string as is; otherwise formatRange builds a month label.
     */
    private boolean showRangeOnly;
    /**
     * Set from setData's isNormal; when false, the popup is built 48dp shorter.
     */
    private boolean compact;
    private OnFilterListener listener;

    public interface OnFilterListener {

        void onFilterSelected(boolean isNormal, TimeRange timeRange, int index);

    }

    public TimeFilterView(Context context) {
        super(context);
        initViews();
    }

    public TimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds the month label. An index in "yyyy-MM" form is reformatted, or shown raw if it does
     * not parse. Then each year from 2017 to 2026 is removed from the range string together with
     * the one character after it, since replaceAll treats "." as any character. Example: index
     * "2023-05" and range "2023.05.01-2023.05.07" give "2023年 05月榜单 (05.01-05.07)".
     */
    private String formatRange(TimeRange timeRange) {
        String dateStr = "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(timeRange.getIndex());
            dateStr = new SimpleDateFormat("yyyy年 MM月", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            dateStr = timeRange.getIndex();
        }
        String temp = timeRange.getRange();
        for (int i = 2017; i < 2027; i++) {
            // The emptiness check skips the replace for an empty or null range, and the contains
            // test skips years that are not present.
            if (!TextUtils.isEmpty(temp) && temp.contains(String.valueOf(i))) {
                temp = temp.replaceAll(i + ".", "");
            }
        }
        return String.format("%s榜单 (%s)", dateStr, temp);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.app_game_time_filter, this);
        timeText = (TextView) view.findViewById(R.id.time_text);
        arrowImage = (ImageView) view.findViewById(R.id.arrow_img);
        // Tapping the header toggles the popup.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopupShowing()) {
                    dismissPopup();
                } else {
                    showPopup();
                }

            }
        });

        popupView = View.inflate(getContext(), R.layout.app_popup_time_filter, null);
        numberPicker = popupView.findViewById(R.id.numberPicker);
        // Keeps the picker's inner text field from taking focus, so values change only by
        // scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only records the position; nothing is committed until confirm.
                pendingIndex = newVal;

            }
        });

        popupView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        popupView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        // Tapping the popup's own background closes it like cancel, leaving selectedIndex
        // unchanged.
        popupView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPopupShowing()) {
                    dismissPopup();
                }

            }
        });
        // The popup does not exist yet, so this always shows the down arrow.
        updateArrow();
    }

    private void updateArrow() {
        if (isPopupShowing()) {
            arrowImage.setBackgroundResource(R.drawable.app_arrow_triangle_up);
        } else {
            arrowImage.setBackgroundResource(R.drawable.app_arrow_triangle_down);
        }
    }

    /**
     * Needs a non-empty list and an in-range selectedIndex; the callers check the list first.
     */
    private void updateText() {
        TimeRange timeRange = ranges.get(selectedIndex);
        if (showRangeOnly) {
            timeText.setText(timeRange.getRange());
        } else {
            timeText.setText(formatRange(timeRange));
        }
    }

    private void refreshPicker() {
        // With an empty list, the picker is left untouched and the header shows a tip string
        // instead.
        if (!StringUtils2.isEmptyList(ranges)) {
            String[] displayedValues = new String[ranges.size()];
            for (int i = 0; i < ranges.size(); i++) {
                displayedValues[i] = showRangeOnly ? ranges.get(i).getRange() : formatRange(ranges.get(i));
            }
            // Clearing the old labels before changing the max keeps the previous array, whose
            // length may differ, from being paired with the new range. The new labels are set only
            // once the max matches them.
            numberPicker.setDisplayedValues(null);
            numberPicker.setMaxValue(ranges.size() - 1);
            numberPicker.setDisplayedValues(displayedValues);
            numberPicker.setMinValue(0);
            // Uses selectedIndex, not pendingIndex, so reopening shows the committed choice.
            numberPicker.setValue(selectedIndex);
            numberPicker.setWrapSelectorWheel(false);
            updateText();
        } else {
            timeText.setText(R.string.author_rank_tip);
        }
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
        // Runs even when nothing was showing, so the arrow always matches the popup state.
        updateArrow();

    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setData(boolean isNormal, boolean showRangeOnly, List<TimeRange> ranges, int selectedIndex) {
        this.compact = isNormal;
        this.showRangeOnly = showRangeOnly;
        // An index equal to or past the list size falls back to 0; for example, size 3 with index
        // 5 selects 0. The ranges argument must not be null here.
        if (ranges.size() > selectedIndex) {
            this.selectedIndex = selectedIndex;
        } else {
            this.selectedIndex = 0;
        }
        // Discards any unconfirmed picker position left from the previous data.
        this.pendingIndex = this.selectedIndex;
        this.ranges = ranges;
        refreshPicker();
    }

    public void showPopup() {
        // The window is created once, on first show, so its height uses the compact flag as it
        // stood then; later setData calls do not resize it.
        if (popupWindow == null) {
            // Screen height minus 81dp and the status bar, and 48dp more when not compact.
            int height = DimenUtils.getScreenHeight() - DimenUtils.dp2px(81.0F) - StatusBarUtils.getHeight();
            if (!compact) {
                height -= DimenUtils.dp2px(48.0F);
            }
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            // A transparent background, together with outside-touchable and focusable, lets
            // outside taps and the back key close the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Outside-touch and back-key dismissals bypass dismissPopup, so the arrow is
                    // reset here.
                    updateArrow();
                }
            });
        }
        if (!isPopupShowing()) {
            // Resets the picker to the committed position, so a scroll left over from a cancelled
            // opening is not kept.
            pendingIndex = selectedIndex;
            refreshPicker();
            popupWindow.showAsDropDown(this, 0, DimenUtils.dp2px(7.0F));

        }
        updateArrow();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (isPopupShowing()) {
                    dismissPopup();
                }
                break;
            case R.id.confirm_btn:
                // Commits even when the list is empty; the list checks below then skip the header
                // update and the callback.
                selectedIndex = pendingIndex;
                if (!StringUtils2.isEmptyList(ranges)) {
                    updateText();
                }
                if (listener != null) {
                    if (!StringUtils2.isEmptyList(ranges)) {
                        // Passes showRangeOnly as the listener's isNormal argument.
                        listener.onFilterSelected(showRangeOnly, ranges.get(selectedIndex), selectedIndex);
                    }
                }
                if (isPopupShowing()) {
                    dismissPopup();
                }
                break;
            default:
                break;
        }

    }

    public void setOnFilterListener(OnFilterListener listener) {
        this.listener = listener;

    }
}
