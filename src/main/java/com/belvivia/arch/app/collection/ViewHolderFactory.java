package com.belvivia.arch.app.collection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 视图持有者工厂
 */
public interface ViewHolderFactory {

    /**
     * 是否支持指定的视图类型
     *
     * @param viewType 视图类型
     * @return 如果支持，返回 true, 否则返回 false
     */
    boolean supportsViewType(int viewType);

    /**
     * 创建视图持有者
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return 创建的视图持有者
     */
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
}
