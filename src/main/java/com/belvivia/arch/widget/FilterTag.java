/*
 * Mutable holder for one filter choice: an integer id, a display name, a caller-defined category
 * in type, and a selected flag that list code can flip in place. The constructors chain from the
 * two-argument form, so any field left out keeps its Java default: id 0, type 0, selected false,
 * name null.
 */
package com.belvivia.arch.widget;

/**
 * 筛选项（标签 / 分类 / 状态 / 排序）：id、显示名、所属类别 type 与是否选中。
 */
public class FilterTag {

    private int id;
    private String name;
    /** 筛选项所属的类别，由调用方约定（如 0 状态、1 排序、2 标签、3 分类）。 */
    private int type;
    private boolean selected;

    public FilterTag() {
    }

    public FilterTag(String name) {
        this.name = name;
    }

    public FilterTag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public FilterTag(int id, String name, int type) {
        this(id, name);
        this.type = type;
    }

    public FilterTag(int id, String name, int type, boolean selected) {
        this(id, name, type);
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this object and notifies nothing, so a list showing the tag must refresh
     * itself.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
