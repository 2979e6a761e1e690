package com.belvivia.arch.app.collection;

import com.belvivia.arch.app.content.ContentContract;

import java.util.List;

/**
 * 定义视图和逻辑的接口用来隔离关注点。降低理解难度。
 *
 */
public interface CollectionContract {

    /**
     * 集合视图上的逻辑由该展示器进行处理。
     *
     */
    interface Presenter extends ContentContract.Presenter, CollectionHost {

        /**
         * 加载更多数据。
         */
        void loadMore();

        /**
         * 列表滚动位置发生变化发生的事件
         *
         * @param firstVisibleItemPosition 第一个可见的position
         * @param lastVisibleItemPosition  最后一个可见的position
         * @param dy                       y轴滑动距离.
         */
        void onListScrolled(int firstVisibleItemPosition,
                            int lastVisibleItemPosition, int dy);

        /**
         * 当 item 点击时调用。
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 滚动事件，可视范围内Item位置发生变化时会被调用
         *
         * @param firstVisibleItemPosition 第一个可见视图的位置
         * @param lastVisibleItem          最后一个可见视图的位置
         */
        void onVisibleRangeChanged(int firstVisibleItemPosition,
                                   int lastVisibleItem);

        /**
         * 偏移监听
         *
         * @param position 第一个可见视图的位置
         * @param height   位置 0 上视图的高度
         * @param top      位置 0 上视图顶部偏移的绝对值
         */
        void onScrolledOffset(int position, int height, int top);

        /**
         * 列表是否还有可滑动的空间
         *
         * @param topOfRecyclerViewExist 已经是顶部为 true，否则为false，
         */
        void onTopVisibility(boolean topOfRecyclerViewExist);
    }

    /**
     * 视图应该具备的行为，由集合视图来实现。
     *
     */
    interface View2 extends ContentContract.ContentView {

        /**
         * 把数据绑定到列表。
         *
         * @param items
         */
        void setItems(List<CollectionItem> items);

        /**
         * 设置列表的列数。
         *
         * @param span
         */
        void setSpanCount(int span);

        /**
         * 刷新这个 position 上的元素
         */
        void refreshItem(int position);

        /**
         * 刷新数据集合中从positionStart开始，itemCount个元素
         */
        void refreshItemRange(int positionStart, int itemCount);

        /**
         * 准备横向的布局管理器
         */
        void initLayoutManager();

        /**
         * 完全刷新列表。
         */
        void notifyDataSetChanged();

        /**
         * 列表滚动状态发生变化时调用
         *
         * @param newState 新的滚动状态
         */
        void onScrollState(int newState);

        /**
         * 删除 position 位置上元素
         *
         * @param position 删除元素的位置。
         */
        void removeItemAt(int position);

        /**
         * 删除从start位置开始的ItemCount个元素
         *
         * @param start     开始删除元素的位置
         * @param itemCount 删除元素的总个数
         */
        void removeItemRange(int start, int itemCount);

        /**
         * 在 position 位置上插入元素。
         *
         * @param position 元素的插入的位置
         */
        void insertItemAt(int position);

        /**
         * 当前列表开始滑动到Index指定位置
         */
        void scrollToPosition(int index);

        /**
         * 平滑滚动到指定元素
         *
         * @param index 需要滚动到的位置.
         */
        void smoothScrollTo(int index);

        /**
         * 从 position 位置开始，插入 itemCount 个元素
         *
         * @param position  元素的插入的位置
         * @param itemCount 插入元素的总个数
         */
        void insertItemRange(int position, int itemCount);

        /**
         * 滚动到position位置，并且增加偏移量offset
         *
         * @param position 开始滚动的位置
         * @param offset   相对于position的偏移量
         */
        void scrollToPositionWithOffset(int position, int offset);
    }
}
