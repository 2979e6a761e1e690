package com.belvivia.arch.app.collection;

/**
 * 用于遍历条目
 *
 * @param <T> 条目类型
 * @see CollectionPresenter#forEachItem(Class, ItemVisitor)
 */
public interface ItemVisitor<T> {

    /**
     * 访问条目
     *
     * @param position 条目的位置
     * @param item     条目的值
     * @return 如果想终止访问返回 true, 否则返回 false
     */
    boolean visit(int position, T item);
}
