/*
 * Holds one book category parsed by Gson from the id, title, total and pic JSON keys, exposed
 * through plain getters and setters; LiteCategoryProvider wraps each instance in a
 * LiteCategoryItemModel for the category grid.
 */
package com.belvivia.shanyi.feature.lite.category;

import com.google.gson.annotations.SerializedName;

public class LiteCategory {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("total")
    private int total;
    @SerializedName("pic")
    private String pic;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
