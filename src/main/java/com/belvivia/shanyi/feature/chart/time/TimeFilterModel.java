/*
 * Row model for the time filter: it holds the range list, the initial selected position, a type
 * string and a limit. It fixes its layout to the time filter item, so the adapter builds a
 * TimeFilterViewHolder for it. TimeFilterPresenter reads it to fill the view and to tag posted
 * events.
 */
package com.belvivia.shanyi.feature.chart.time;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

import java.util.List;

public class TimeFilterModel extends LinkedItem {

    /**
     * True from the three-argument constructor and false from the four-argument one; the view
     * receives it as its compact flag and uses it to size its popup.
     */
    private boolean isDefault;
    private int selectedIndex;
    private String type;
    private List<TimeRange> ranges;
    /**
     * Left at 0 by the three-argument constructor; posted as the event's tab id.
     */
    private int limit;

    /**
     * 构造函数
     */
    public TimeFilterModel(String type, List<TimeRange> ranges, int selectedIndex) {
        setLayoutId(R.layout.app_item_time_filter);
        this.type = type;
        this.ranges = ranges;
        this.selectedIndex = selectedIndex;
        this.isDefault = true;
    }

    public TimeFilterModel(String type, List<TimeRange> ranges, int selectedIndex, int limit) {
        setLayoutId(R.layout.app_item_time_filter);
        this.type = type;
        this.ranges = ranges;
        this.selectedIndex = selectedIndex;
        this.limit = limit;
        this.isDefault = false;
    }

    public int getLimit() {
        return limit;
    }

    public List<TimeRange> getRanges() {
        return ranges;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isWeek() {
        // Exact, case-sensitive match. With the literal on the left, a null type gives false
        // rather than throwing. When true, the view lists raw range strings instead of formatted
        // month labels.
        boolean b = "week".equals(type);
        return b;

    }


    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRanges(List<TimeRange> ranges) {
        this.ranges = ranges;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setType(String type) {
        this.type = type;
    }
}
