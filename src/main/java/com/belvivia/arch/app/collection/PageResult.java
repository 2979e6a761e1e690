/*
 * Base class for paged responses: Gson fills more from the JSON "more" key, and CollectionLoader
 * reads it to decide on further pages. loaded has no annotation, so Gson maps it by its field
 * name.
 */
package com.belvivia.arch.app.collection;

import com.google.gson.annotations.SerializedName;

/**
 * 分页响应的基类
 * <pre>
 *     {
 *         "more": true
 *     }
 * </pre>
 */
abstract public class PageResult {

    @SerializedName("more")
    private boolean more;

    /**
     * 当前这个页面是否加载过
     */
    private boolean loaded;

    public boolean getMore() {
        return more;
    }

    /**
     * CollectionLoader triggers a full reload when a first-load response reports true here and the
     * network is available.
     */
    public boolean getLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
