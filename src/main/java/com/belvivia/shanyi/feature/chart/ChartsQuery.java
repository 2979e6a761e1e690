/*
 * Payload that ChartsFragment posts on EventBus2: a tab position and its period, which is "week",
 * "month", "total" or null.
 */
package com.belvivia.shanyi.feature.chart;

public class ChartsQuery {
    private int tab;
    private String period;

    public int getTab() {
        return tab;
    }

    public String getPeriod() {
        return period;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }


    public void setPeriod(String period) {
        this.period = period;
    }
}
