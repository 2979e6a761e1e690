/*
 * A ViewHolderFactory for a single layout. It accepts only the view type that getViewType returns.
 * It inflates that layout, treating the view type as the layout resource id, and then asks the
 * subclass for a holder.
 */
package com.belvivia.arch.app.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

abstract public class SingleTypeAdapter implements ViewHolderFactory {

    /**
     * 创建视图持有者
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return 创建的视图持有者
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed straight to inflate as the layout resource id, with attachToRoot
        // set to false.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = onCreateViewHolder(itemView, viewType);
        // A holder that is not an AbstractViewHolder, including null, causes an
        // IllegalArgumentException.
        if (!(holder instanceof AbstractViewHolder)) {
            throw new IllegalArgumentException("视图持有者必须是 AbstractViewHolder 的子类");
        }
        return holder;
    }

    /**
     * 根据视图类型创建对应的视图持有者
     *
     * @param view     容纳当前项的视图
     * @param viewType 视图类型，对应布局的资源id
     * @return 根据视图类型创建相应的视图持有者
     */
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType);

    @Override
    public final boolean supportsViewType(int viewType) {
        // The int view type is widened to long and compared with getViewType.
        return viewType == getViewType();
    }

    @LayoutRes
    abstract public long getViewType();


}
