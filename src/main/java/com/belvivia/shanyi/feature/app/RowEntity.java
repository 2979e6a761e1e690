/*
 * Abstract base that gives subclasses a Gson-mapped long row_id with a getter and setter.
 */
package com.belvivia.shanyi.feature.app;

import com.google.gson.annotations.SerializedName;

public abstract class RowEntity {

    @SerializedName("row_id")
    private long rowId;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
}
