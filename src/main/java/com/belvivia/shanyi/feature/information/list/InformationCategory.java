/*
 * Gson-mapped category entry from the server's JSON keys id, title and style. Id 0 stands for the
 * "all" entry that InformationListModel inserts when the server omits it.
 */
package com.belvivia.shanyi.feature.information.list;

import com.google.gson.annotations.SerializedName;

public class InformationCategory {

    @SerializedName("id")
    private int cateId;

    @SerializedName("title")
    private String cateTitle;

    @SerializedName("style")
    private String cateStyle;

    public int getCateId() {
        return cateId;
    }

    /**
     * style is read from JSON only; no setter exists for it.
     */
    public String getCateStyle() {
        return cateStyle;
    }

    public String getCateTitle() {
        return cateTitle;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateTitle(String cateTitle) {
        this.cateTitle = cateTitle;
    }
}
