package com.belvivia.arch.app.collection;

import androidx.annotation.ColorInt;

/**
 * 列表宿主
 */
public interface CollectionHost {

    /**
     * 获取宿主的视图
     *
     * @return 宿主视图
     */
    CollectionContract.View2 getView();

    /**
     * 切换当前活跃的卡片
     *
     * @param focus         为 true 时取消该卡片的活跃状态，为 false 时将其设为活跃卡片
     * @param itemPresenter 卡片
     */
    void switchItem(boolean focus, ItemPresenter itemPresenter);

    /**
     * 设置列表项的水平之间的空隙
     *
     * @param visibility 间隔
     */
    void setToolbarVisibility(int visibility);

    /**
     * 设置整个列表的背景颜色
     *
     * @param color 颜色
     */
    void setToolbarBackgroundColor(@ColorInt int color);
}
