/*
 * A Gson-mapped page of results, extending PageResult, with type, page, total, list and version
 * fields. getList passes the field through ListUtils.nonNull, and getFirst goes through toList and
 * ListUtils.first.
 */
package com.belvivia.shanyi.feature.app;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.arch.util.ListUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PagedList<T> extends PageResult implements Serializable {

    @SerializedName("type")
    private int type;

    @SerializedName("page")
    private int page;

    @SerializedName("total")
    private int total;

    @SerializedName("list")
    private List<T> list;

    @SerializedName("version")
    private String version;

    /**
     * Builds a page from a local list: total is its size via ListUtils.sizeOf, and type, page and
     * version stay at their defaults.
     */
    public static <T> PagedList<T> of(List<T> list) {
        PagedList<T> pagedList = new PagedList<>();
        pagedList.list = list;
        pagedList.total = ListUtils.sizeOf(list);
        return pagedList;
    }

    /**
     * A null page yields Collections.emptyList, an immutable empty list, rather than null.
     */
    public static <T> List<T> toList(PagedList<T> result) {
        return result == null ? Collections.emptyList() : result.getList();
    }

    public String getVersion() {
        return version;
    }

    public T getFirst(){
        return ListUtils.first(toList(this));
    }

    public List<T> getList() {
        return ListUtils.nonNull(list);
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    /**
     * Checks the raw field rather than getList, using ListUtils.isCollectionEmpty.
     */
    public boolean isEmpty() {
        return ListUtils.isCollectionEmpty(list);
    }
}
