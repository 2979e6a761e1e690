/*
 * Null-tolerant helpers over List, Collection and Map. Reads return null or zero instead of
 * throwing, and writes do nothing when the list is null or the index is out of range. first, last,
 * get and removeLast all rely on isCollectionEmpty, so null and empty inputs are handled in one
 * place.
 */
package com.belvivia.arch.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * List / Collection / Map 的便捷工具。
 *
 * <p>按操作分三组：
 * <ul>
 *   <li>增删改：{@link #add}、{@link #insert}、{@link #set}、{@link #removeAt}、{@link #removeLast}；</li>
 *   <li>查询：{@link #get}、{@link #first}、{@link #last}、{@link #sizeOf}、{@link #isCollectionEmpty}、{@link #isMapEmpty}；</li>
 *   <li>转换：{@link #nonNull}（null 安全——列表为 null 时返回空列表）。</li>
 * </ul>
 * </p>
 */
public final class ListUtils {

    /** 在 list 的 index 位置插入 element；index 为 size 时追加到末尾，越界则忽略。 */
    public static <T> void insert(List<T> list, int index, T element) {
        if (list == null) {
            return;
        }
        // Unlike set and get, an index equal to size is accepted: for a list of size 3, index 3
        // appends and index 4 is ignored.
        if (index < 0 || index > list.size()) {
            return;
        }
        list.add(index, element);
    }

    public static <T> void add(List<T> list, T element) {
        if (list == null) {
            return;
        }
        list.add(element);
    }

    /** null 安全：传入 null 返回空列表。 */
    public static <T> List<T> nonNull(List<T> list) {
        // The empty result is the shared immutable Collections list, so adding to it throws
        // UnsupportedOperationException.
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <T> T first(List<T> list) {
        // A null result can mean either an empty list or a stored null element.
        return isCollectionEmpty(list) ? null : list.get(0);
    }

    /** 越界返回 null 不抛异常。 */
    public static <E> E get(List<E> list, int index) {
        if (isCollectionEmpty(list)) {
            return null;
        }
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T last(List<T> list) {
        return isCollectionEmpty(list) ? null : list.get(list.size() - 1);
    }

    public static <E> int sizeOf(Collection<E> list) {
        return list == null ? 0 : list.size();
    }

    public static <E> boolean isCollectionEmpty(Collection<E> list) {
        return list == null || list.size() == 0;
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> map) {
        return map == null || map.size() == 0;
    }

    /** 越界返回 null 且不改变 list。 */
    public static <T> T removeAt(List<T> list, int index) {
        // For size 3, only indices 0 to 2 remove anything; the list itself must be non-null here.
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.remove(index);
    }

    public static <T> T removeLast(List<T> list) {
        if (isCollectionEmpty(list)) {
            return null;
        }
        // The emptiness check runs first, so size() - 1 is never -1.
        return removeAt(list, list.size() - 1);
    }

    public static <T> void set(List<T> list, int index, T element) {
        if (list == null) {
            return;
        }
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.set(index, element);
    }

    private ListUtils() {
    }
}
