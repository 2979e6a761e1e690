/*
 * Base type for one list entry, holding a per-instance random UUID, a layout resource id that also
 * serves as the view type, the number of grid cells it spans, and its height, which the model's
 * blank-padding logic reads.
 */
package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Model;

import java.util.UUID;

/**
 * 表示列表中的一项
 */
abstract public class CollectionItem extends Model {

    /**
     * 用于唯一标识列表选中项
     */
    private String uuid = UUID.randomUUID().toString();

    /**
     * 布局资源 id，也是列表中的视图类型
     */
    private int layoutId;

    /**
     * 占满一行中的格子个数
     */
    private int spanSize;

    /**
     * 占用的高度
     */
    private int height;

    /**
     * The UUID is generated when the instance is constructed, so each new instance gets a
     * different id, even one built from the same data.
     */
    public String getUuid() {
        return uuid;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getHeight() {
        return height;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
