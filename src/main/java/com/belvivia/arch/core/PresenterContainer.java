/*
 * Maps string ids to presenters so that a recreated view can find its old presenter. Pages share
 * one default instance. put ignores a null id or a null presenter, and get or remove with a null
 * id returns null.
 */
package com.belvivia.arch.core;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 表现者的容器，按 id 保存表现者，使视图重新创建后仍能取回原来的表现者。
 * <p>
 * 页面使用 {@link #getDefault()} 这个进程内共享的容器；列表使用自己的容器（每个列表项一个表现者）。
 */
public class PresenterContainer {

    private static final PresenterContainer DEFAULT = new PresenterContainer();

    /**
     * 以 id 为键保存的表现者
     */
    protected final Map<String, Contracts.Presenter> presenters = new ArrayMap<>();

    /**
     * 页面共用的默认容器
     */
    public static PresenterContainer getDefault() {
        return DEFAULT;
    }

    public Contracts.Presenter get(String id) {
        return id == null ? null : presenters.get(id);
    }

    public void put(String id, Contracts.Presenter presenter) {
        if (id != null && presenter != null) {
            presenters.put(id, presenter);
        }
    }

    public Contracts.Presenter remove(String id) {
        return id == null ? null : presenters.remove(id);
    }

    public int size() {
        return presenters.size();
    }

    /**
     * 清空容器。子类可先释放其中的表现者再调用此方法。
     */
    public void destroyAll() {
        // Only forgets the entries; the presenters themselves are not destroyed here.
        presenters.clear();
    }
}
