/*
 * Gson-mapped time range with an index and a display range string. TimeFilterView reformats the
 * index when it reads as "yyyy-MM", and otherwise shows it raw.
 */
package com.belvivia.shanyi.feature.chart.time;

import com.google.gson.annotations.SerializedName;

public class TimeRange {
    @SerializedName("index")
    private String index;

    @SerializedName("range")
    private String range;

    public String getIndex() {
        return index;
    }

    public String getRange() {
        return range;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
