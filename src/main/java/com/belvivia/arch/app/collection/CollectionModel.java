/*
 * Holds the list's paging and footer state on top of ContentState. It tracks the current page,
 * whether more pages exist, whether a load-more request is in flight and the single MoreItemModel
 * footer. setMore and setLoadingMore2 mirror their flags into that footer, so the footer's display
 * stays in step with the paging logic. The response and the items list under construction are
 * stored together by setResponse, so that fillBlankItems can pad that list while a subclass's
 * bindData fills it.
 */
package com.belvivia.arch.app.collection;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.blank.BlankItemModel;
import com.belvivia.arch.app.collection.more.MoreItemModel;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.ListUtils;

import java.util.List;

/**
 * 列表状态
 * <br/>继承此类以添加便捷的条目管理方式
 */
abstract public class CollectionModel<T extends PageResult> extends ContentState<List<CollectionItem>> {

    /**
     * 列表的当前页
     */
    private int page = 1;

    /**
     * 是否支持列表滚到底部时加载更多
     */
    private boolean loadMoreEnabled = true;


    /**
     * 按行排列时每行最多几个格子
     */
    private int capacity;

    /**
     * 加载更多时新增的条目数量
     */
    private int loadedCount;

    /**
     * 总条数
     */
    private int totalCount;

    /**
     * 加载更多条目
     */
    private MoreItemModel moreState = new MoreItemModel();

    /**
     * 是否正在加载更多
     */
    private boolean loadingMore;

    /**
     * 列表底的加载更多条目是否可见
     */
    private boolean footerVisible = true;

    /**
     * 是否有更多
     */
    private boolean more;


    /**
     * 响应数据
     */
    private T response;

    /**
     * 已显示的列表项个数
     */
    private int itemCount;

    /**
     * 构建列表的条目集合
     */
    private List<CollectionItem> items;

    @Override
    public List<CollectionItem> getData() {
        // This is an unchecked cast of the ContentState data, which the loader fills with
        // CollectionItem lists.
        return (List<CollectionItem>) super.getData();
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * 根据位置获取指定的列表项
     *
     * @param position 列表项的位置
     * @param <M>      列表项的类型
     * @return 根据位置返回指定的列表项
     */
    @Nullable
    public <M extends CollectionItem> M getItem(int position) {
        // Any exception from the lookup yields null. The cast to M is unchecked under erasure, so
        // a wrong M fails at the caller's assignment, not inside this try.
        try {
            return (M) ListUtils.<CollectionItem>get(getData(), position);
        } catch (Exception e) {
            return null;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public MoreItemModel getMoreState() {
        return moreState;
    }

    int getLoadedCount() {
        return loadedCount;
    }

    public int getPage() {
        return page;
    }

    protected T getResponse() {
        return response;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * 判断响应是否为空
     *
     * @param data 响应数据
     * @return 如果数据为空返回 true, 否则返回 false
     */
    @Override
    public boolean isNull(List<CollectionItem> data) {
        // An empty result here is what sends CollectionLoader into its no-data path.
        return ListUtils.isCollectionEmpty(data);
    }

    public boolean getMore() {
        return more;
    }

    protected boolean isFirstPage() {
        return page == 1;
    }

    public boolean getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * 是否正在加载更多，如果正在加载，则不应该再重复加载
     *
     * @return 列表正在加载更多返回 true, 否则返回 false
     */
    public boolean getLoadingMore() {
        return loadingMore;
    }

    public boolean getFooterVisible() {
        return footerVisible;
    }

    /**
     * 移除列表末尾的一项
     */
    void clearItems() {
        ListUtils.removeLast(getData());
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * The footer's failed flag follows more, whether set from a response or from an empty page.
     */
    public void setMore(boolean more) {
        this.more = more;
        this.moreState.setFailed(more);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Despite the parameter name, the value is used as the footer's background color.
     */
    public void setMoreText(int color) {
        MoreItemModel moreState = getMoreState();
        moreState.setBackgroundColor(color);
    }

    void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    /**
     * onLoadMore checks this flag to avoid starting a second request, so every load-more path in
     * CollectionLoader sets it back to false.
     */
    void setLoadingMore2(boolean loadingMore) {
        this.loadingMore = loadingMore;
        moreState.setLoading(loadingMore);
    }

    /**
     * The value is passed to the footer's setTextRes.
     */
    public void setMoreIcon(int icon) {
        getMoreState().setTextRes(icon);
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    public void setPage(int page) {
        this.page = page;
    }

    void setResponse(T data, List<CollectionItem> items) {
        this.response = data;
        this.items = items;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 将数据绑定到列表中
     *
     * @param data  响应数据
     * @param items 列表集合
     */
    protected abstract void bindData(T data, List<CollectionItem> items);

    /**
     * 填充数据项
     *
     * @param unit 单位，根据此值判断是否需要填充数据项
     */
    protected void fillBlankItems(int unit) {
        // Padding is based on the last item's height, so all items are treated as sharing that
        // height.
        CollectionItem last = ListUtils.last(items);
        if (last == null) {
            return;
        }
        int height = last.getHeight();
        if (height == 0) {
            return;
        }
        // Worked example: with capacity 4 and height 1, rowCount is 4. For a unit of 6 the
        // remainder is 2, so 2 blanks are added to complete the row. For a unit of 8 the remainder
        // is 0 and nothing is added.
        int rowCount = capacity / height;
        int reminder = unit % rowCount;
        if (reminder == 0) {
            return;
        }
        BlankItemModel blank = new BlankItemModel();
        blank.setHeight(height);
        // The same BlankItemModel instance is passed on every iteration.
        for (int i = 0; i < rowCount - reminder; i++) {
            ListUtils.add(items, blank);
        }
    }

}
