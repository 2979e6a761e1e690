/*
 * A ViewHolderFactory for several layouts. Subclasses call registerViewType for each layout id
 * they handle. supportsViewType accepts only registered ids. createViewHolder inflates the layout
 * named by the view type and requires the subclass to return an AbstractViewHolder.
 */
package com.belvivia.arch.app.collection;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewTypeAdapter implements ViewHolderFactory {

    /**
     * 视图类型集合
     */
    private SparseIntArray viewTypes = new SparseIntArray(3);

    /**
     * 创建视图持有者
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return 创建的视图持有者
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // As in SingleTypeAdapter, the view type is used directly as the layout resource id for
        // inflation.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = onCreateViewHolder(itemView, viewType);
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
        // This is a linear scan over the stored values. A type that was never registered returns
        // false, so findFactory moves on to the next factory.
        for (int i = 0; i < viewTypes.size(); i++) {
            int key = viewTypes.valueAt(i);
            if (viewType == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册视图类型
     *
     * @param viewType 视图类型，对应着布局的id。
     */
    protected void registerViewType(int viewType) {
        // Registration must happen before the owning PresenterGroup looks up factories, because
        // supportsViewType only sees ids already stored.
        viewTypes.put(viewType, viewType);
    }

}
