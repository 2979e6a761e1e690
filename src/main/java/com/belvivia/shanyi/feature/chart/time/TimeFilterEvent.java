/*
 * Mutable event posted on the event bus when a time range is confirmed; it carries the chosen
 * range, its position in the list, a flag and a tab id.
 */
package com.belvivia.shanyi.feature.chart.time;

public class TimeFilterEvent {
    /**
     * TimeFilterPresenter fills this from the model's limit, not from a tab position.
     */
    private int tabId;
    private TimeRange timeRange;
    private int index;
    /**
     * Receives the view's showRangeOnly flag, which the holder takes from the model's week check.
     */
    private boolean checked;

    /**
     * 构造函数
     *
     */
    public TimeFilterEvent(boolean checked, TimeRange timeRange, int index, int tabId) {
        this.checked = checked;
        this.timeRange = timeRange;
        this.index = index;
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
