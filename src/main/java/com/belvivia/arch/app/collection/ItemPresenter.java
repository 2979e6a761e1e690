/*
 * Base presenter for one card in a list. It holds a reference to its CollectionHost, through which
 * it can claim or drop the host's single active-card slot and ask the host's view to scroll.
 * Because onViewBound is final, subclasses react to binding through onHighlightState or
 * onNormalState, depending on the highlighted flag. The host is cleared on destroy.
 */
package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.app.PassivePresenter;

/**
 * 列表格中的一项
 */
abstract public class ItemPresenter<V extends ItemContract.ItemView, M extends CollectionItem, R extends Contracts.Router> extends
        PassivePresenter<V, M, R> implements ItemContract.Presenter {


    private CollectionHost host;

    private boolean highlighted;

    @Override
    protected void createModel() {

    }


    /**
     * 将此卡片设为宿主中当前活跃的卡片
     */
    protected void detach() {
        // Passing false makes this card the host's active card. Every call does nothing while no
        // host is set.
        if (host != null) {
            host.switchItem(false, this);
        }
    }

    /**
     * 取消此卡片在宿主中的活跃状态
     */
    protected void attach() {
        // Passing true deactivates this card, but only if it is the active one.
        if (host != null) {
            host.switchItem(true, this);
        }
    }

    public CollectionHost getHost() {
        return host;
    }

    /**
     * 切换到指定的位置
     *
     * @param position 列表项中的位置
     */
    protected void showItemAt(int position) {
        if (host != null) {
            host.getView().scrollToPosition(position);
        }
    }

    /**
     * The setter is package-private, so only code in this package can connect a card to its host.
     */
    void setHost(CollectionHost host) {
        this.host = host;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    protected final void onViewBound(boolean bound, boolean sizeChanged, boolean dataChanged) {
        super.onViewBound(bound, sizeChanged, dataChanged);
        // Subclasses must call setHighlighted before binding, because the flag is read after super
        // has finished.
        if (highlighted) {
            onHighlightState(bound);
        } else {
            onNormalState();
        }
    }

    protected void onNormalState() {
    }

    protected void onHighlightState(boolean bound) {
    }

    @Override
    public void onItemRecycled() {

    }

    @Override
    public void onItemClick(int groupPosition) {

    }

    @Override
    public void onItemLongClick(int groupPosition) {

    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        // Clearing the host makes any later attach, detach or showItemAt call do nothing.
        host = null;
    }
}
