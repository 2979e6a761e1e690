/*
 * Feeds a RecyclerView from a list of CollectionItem. Each item's layout id is its view type, and
 * that type selects the ViewHolderFactory registered in the PresenterGroup. Binding hands the
 * item, the group and the host's presenter to the holder. Holders currently bound are tracked in
 * boundHolders, so rebinding, recycling and view destruction release a holder only while it is
 * still listed. Factories are registered on whichever group is current at the time, so
 * setPresenterGroup must come before addViewHolderFactory. The page lifecycle is then passed on to
 * the group through onPause, onResume and onDestroy.
 */
package com.belvivia.arch.app.collection;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.PresenterHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 列表的适配器：按列表项的布局 id 找到注册的 {@link ViewHolderFactory} 创建视图持有者，
 * 并把每一项绑定到它在 {@link PresenterGroup} 中的表现者上。
 */
class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final PresenterHost<? extends CollectionContract.Presenter> host;

    /**
     * Starts as a fresh group. setPresenterGroup only replaces it with a non-null group, and
     * factories registered before a replacement stay with the old group.
     */
    private PresenterGroup presenterGroup = new PresenterGroup();

    /**
     * Never null: setItems turns null into an empty list, so getItemCount returns 0 instead of
     * failing.
     */
    private List<CollectionItem> items = Collections.emptyList();

    private Contracts.Router router;

    /**
     * 当前绑定着列表项的视图持有者
     */
    private final Set<AbstractViewHolder<?>> boundHolders = new LinkedHashSet<>();

    CollectionAdapter(PresenterHost<? extends CollectionContract.Presenter> host) {
        this.host = host;
    }

    void setRouter(Contracts.Router router) {
        this.router = router;
    }

    void setPresenterGroup(PresenterGroup presenterGroup) {
        if (presenterGroup != null) {
            this.presenterGroup = presenterGroup;
        }
    }

    void addViewHolderFactory(Class<? extends ViewHolderFactory> factory) {
        presenterGroup.registerFactory(factory);
    }

    /**
     * The given list is kept as is, not copied, and every call triggers a full
     * notifyDataSetChanged.
     */
    void setItems(List<CollectionItem> items) {
        this.items = items == null ? Collections.<CollectionItem>emptyList() : items;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position returns null instead of throwing, and getSpanSize relies on that.
     */
    CollectionItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * 列表项在一行中占的格子数；没有设置或超过列数时占满一行。
     */
    int getSpanSize(int position, int spanCount) {
        CollectionItem item = getItem(position);
        int spanSize = item == null ? 0 : item.getSpanSize();
        // Example with spanCount 4: a span of 2 stays 2, while 0, a negative value, 5 or a missing
        // item all become 4 and fill the row.
        return spanSize <= 0 || spanSize > spanCount ? spanCount : spanSize;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so items sharing a layout share a factory and a
        // pool of recycled holders.
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolderFactory factory = presenterGroup.findFactory(viewType);
        if (factory == null) {
            // The message uses the resource name of the view type, so the layout that lacks a
            // factory is readable.
            throw new IllegalStateException("No view holder factory for view type "
                    + parent.getResources().getResourceName(viewType));
        }
        // Every factory must return an AbstractViewHolder, or the cast on the next line fails.
        RecyclerView.ViewHolder holder = factory.createViewHolder(parent, viewType);
        ((AbstractViewHolder<?>) holder).attachRouter(router);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbstractViewHolder<?> viewHolder = (AbstractViewHolder<?>) holder;
        if (boundHolders.contains(viewHolder)) {
            // 重新绑定前先释放上一项的表现者
            viewHolder.release();
        }
        viewHolder.bindItem(presenterGroup, items.get(position), host.getPresenter());
        viewHolder.setActive(true);
        // Adding an already listed holder changes nothing. A holder stays listed until it is
        // recycled or the list view is destroyed.
        boundHolders.add(viewHolder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        releaseHolder((AbstractViewHolder<?>) holder);
    }

    private void releaseHolder(AbstractViewHolder<?> holder) {
        // Only holders still in the set are deactivated and released, so a recycle that comes
        // after onViewDestroyed does nothing more.
        if (boundHolders.remove(holder)) {
            holder.setActive(false);
            holder.release();
        }
    }

    /**
     * 列表视图销毁时释放所有仍绑定着的视图持有者，表现者留在组中。
     */
    void onViewDestroyed() {
        // Iterates over a copy because releaseHolder removes entries from boundHolders during the
        // loop.
        for (AbstractViewHolder<?> holder : new ArrayList<>(boundHolders)) {
            releaseHolder(holder);
        }
    }

    void onPause() {
        presenterGroup.pauseAll();
    }

    void onResume() {
        presenterGroup.resumeAll();
    }

    /**
     * 页面销毁时销毁组中所有表现者。
     */
    void onDestroy() {
        // Holders are released first, and only then does the group destroy the presenters they
        // were bound to.
        onViewDestroyed();
        presenterGroup.destroyAll();
    }
}
