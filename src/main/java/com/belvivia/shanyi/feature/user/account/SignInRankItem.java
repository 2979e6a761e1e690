/*
 * Gson-mapped entry of the sign-in ranking returned in each PagedList page. SignInCollection and
 * SignInPresenter wrap each entry in the rank package's list item of the same simple name. The
 * presenter also pushes new entries into existing rows via setInfo.
 */
package com.belvivia.shanyi.feature.user.account;

import com.google.gson.annotations.SerializedName;

public class SignInRankItem {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("uid")
    private int uid;

    /**
     * sort and total are ints and read 0 when their keys are absent.
     */
    @SerializedName("sort")
    private int sort;

    @SerializedName("total")
    private int total;

    @SerializedName("user_name")
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public int getSort() {
        return sort;
    }

    public int getTotal() {
        return total;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
