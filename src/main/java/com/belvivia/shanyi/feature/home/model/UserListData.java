/*
 * Gson target for a "list" of UserInfo entries plus a "total". UserProfile uses it for the follow
 * section, and missing keys leave null or 0.
 */
package com.belvivia.shanyi.feature.home.model;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

public class UserListData {
    @SerializedName("list")
    private List<UserInfo> list;
    @SerializedName("total")
    private int total;

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
