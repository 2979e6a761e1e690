package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Contracts;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belvivia.arch.core.LifecycleDelegate;
import com.belvivia.arch.core.PresenterHost;
import com.belvivia.arch.core.PresenterProxy;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.ViewUtils;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

/**
 * 列表的 view holder
 *
 */
public abstract class AbstractViewHolder<P extends ItemContract.Presenter> extends
        RecyclerView.ViewHolder implements
        PresenterHost<P>, ItemContract.ItemView {

    /**
     * The log tag is the runtime subclass's simple name, so each concrete holder logs under its
     * own tag.
     */
    protected Logger logger = XLog.tag(getClass().getSimpleName()).build();

    /**
     * This runs in a field initializer, before the constructor body, so presenterFor receives a
     * holder whose item view is not yet bound.
     */
    private LifecycleDelegate<P> presenterDelegate = PresenterProxy
            .presenterFor(this);

    /**
     * One bundle is reused for every bind, and each bindItem overwrites the presenter id key in
     * it.
     */
    private Bundle presenterArgs = new Bundle(1);

    private Contracts.Router router;

    /**
     * 用来标识 {@link AbstractViewHolder} 是否还可以用。
     */
    private boolean active;

    public AbstractViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only plain clicks are throttled. Rapid repeat taps are dropped, but long presses
                // always reach the presenter.
                if (!ClickThrottle.isRapidCall()) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal or
                    // layout is pending, and the presenter receives that value unchanged.
                    getPresenter().onItemClick(getAdapterPosition());
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getPresenter().onItemLongClick(getAdapterPosition());
                // Returning true consumes the long press, so no click is also delivered for the
                // same gesture.
                return true;
            }
        });
    }

    /**
     * 把数据同步到 view 上
     *
     * @param presenterGroup
     */
    void bindItem(PresenterGroup presenterGroup, CollectionItem model,
                  CollectionHost host) {
        // The presenter id is the model's uuid, so binding a model with a different uuid gives a
        // different id.
        presenterArgs.putString("mvp_presenter_id", model.getUuid());
        presenterDelegate.onViewCreated(this, presenterArgs, null,
                presenterGroup);
        // The presenter behind this holder must be an ItemPresenter, or this cast throws
        // ClassCastException.
        ItemPresenter presenter = (ItemPresenter) presenterDelegate
                .getPresenter();
        // Model and host are set before onBindView, so the presenter already has them when binding
        // runs.
        presenter.setModel(model);
        presenter.setHost(host);
        presenterDelegate.onBindView(this, true);
    }

    /**
     * 设置路由器
     *
     * @param router
     */
    void attachRouter(Contracts.Router router) {
        // The router is stored before the hooks run, so onCreateView and onAttached can already
        // use getRouter.
        this.router = router;
        onCreateView();
        onAttached();
    }

    /**
     * 初始化 presenter。
     */
    @Override
    public P createPresenter() {
        return presenterDelegate.createPresenter();
    }

    /**
     * 释放资源。
     */
    void release() {
        // The presenter is told of recycling first, while the delegate is still running, and
        // onViewDestroyed follows.
        presenterDelegate.getPresenter().onItemRecycled();
        presenterDelegate.onViewDestroyed();
        onDetached();
    }

    /**
     * 当 {@link RecyclerView.ViewHolder} 初始化成功。
     */
    protected void onCreateView() {

    }

    /**
     * 当 {@link RecyclerView.ViewHolder} 被附着到 {@link RecyclerView.Adapter} 时调用。
     */
    protected void onAttached() {

    }

    /**
     * 当 {@link RecyclerView.ViewHolder} 被从 {@link RecyclerView.Adapter} 中分离时调用
     */
    protected void onDetached() {
    }

    /**
     * 在给定的 item 视图上查找特定的 view。
     *
     * @param view 指定的 item 视图。
     * @param id   指定的 item 视图 id。
     * @return
     */
    protected <V> V findViewIn(View view, int id) {
        return (V) ViewUtils.<View>findView(view, id);
    }

    /**
     * 获取 presenter
     *
     * @return
     */
    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    @Override
    public Contracts.Router getRouter() {
        return router;
    }

    /**
     * 通过 id 查找子 view。
     *
     * @param id
     * @return
     */
    protected <V> V findView(int id) {
        return (V) ViewUtils.<View>findView(itemView, id);
    }
}
