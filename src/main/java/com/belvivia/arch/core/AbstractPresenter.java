/*
 * Base presenter that builds its model by reflection and keeps its view and router in lazy
 * holders, so callers get no-op proxies whenever nothing is bound. The constructor reads the
 * subclass's three type arguments, creates the model and records the view and router interface
 * types. Package-private calls from the lifecycle side drive the state. attach binds the view,
 * markPendingRender and performRender decide when the bound renderer pushes model data to the
 * view, onVisibilityChanged switches between rendering and deactivation, and destroy clears the
 * references. Boolean flags shared between these calls decide which hooks fire.
 */
package com.belvivia.arch.core;

import com.belvivia.arch.util.param.ParamTable;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 抽象表现者，是MVP中的P。定义了对 {@link Contracts.View} 和 {@link Model} 的访问方式。
 *
 * @param <V> 视图视图接口
 * @param <M> 模型
 * @param <R> 跳转器接口
 */
public abstract class AbstractPresenter<V extends Contracts.View, M extends Model, R extends Contracts.Router>
        implements Contracts.Presenter {

    /**
     * Tagged with the runtime subclass's simple name, so each presenter type logs under its own
     * tag.
     */
    protected Logger logger = XLog.tag(getClass().getSimpleName()).build();

    private Renderer<V, M> renderer;

    private LazyHolder<V> viewHolder;

    private LazyHolder<R> routerHolder;

    /**
     * True from construction until attach, and true again after releaseView or destroy.
     */
    private boolean unbound;

    private M model;

    private RendererRegistry renderers;

    private boolean attached;

    /**
     * Starts true. bindRenderer sets it to the inverse of restoring, and performRender reads it to
     * skip a second render.
     */
    private boolean shouldRender;

    private boolean pendingRender;

    private boolean restoring;

    private boolean started = false;

    private Class<M> modelClass;

    private boolean destroyed;

    @SuppressWarnings("unchecked")
    public AbstractPresenter() {
        viewHolder = new LazyHolder<V>();
        routerHolder = new LazyHolder<R>();
        unbound = true;
        shouldRender = true;

        // The concrete class must extend this class directly, with three concrete type arguments
        // in the order view, model, router; otherwise the cast to ParameterizedType or to Class
        // throws ClassCastException.
        Type superclass = getClass().getGenericSuperclass();
        // 取出子类声明的泛型实参：视图、模型、跳转器
        Type[] typeArgs = ((ParameterizedType) superclass).getActualTypeArguments();
        viewHolder.setType((Class<V>) typeArgs[0]);
        // modelClass must be set before createModel runs, because createModel instantiates it.
        modelClass = (Class<M>) typeArgs[1];
        // 创建model
        createModel();

        routerHolder.setType((Class<R>) typeArgs[2]);
    }

    /**
     * 注册一个视图渲染器，按渲染器的类型登记
     *
     * @param renderer 视图渲染器，用来将Model层的数据渲染到视图上
     */
    protected void setRenderer(Renderer<? extends Contracts.View, ? extends Model> renderer) {
        ensureRenderers();
        renderers.register(renderer);
    }

    private void ensureRenderers() {
        if (renderers == null) {
            renderers = new RendererRegistry();
        }
    }

    public void onCreate() {
    }

    public void onActivated() {
    }

    public void onStart() {
    }

    public void destroy() {
        unbound = true;
        destroyed = true;
        // With the holders emptied, getView and getRouter return no-op proxies after destroy.
        viewHolder.set(null);
        routerHolder.set(null);
        onDestroyHook();
    }

    /**
     * 创建model
     */
    protected void createModel() {
        try {
            // The model class needs an accessible no-arg constructor; if instantiation fails, the
            // trace is printed and model stays null.
            model = modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    void attach(
            Contracts.View view,
            Contracts.Router router,
            boolean restoring
    ) {

        try {
            // noinspection unchecked
            viewHolder.set((V) view);
        } catch (ClassCastException e) {
            throw new IllegalStateException(e);
        }
        try {
            // noinspection unchecked
            routerHolder.set((R) router);
        } catch (ClassCastException e) {
            throw new IllegalStateException(e);
        }
        unbound = false;
        // onViewAttached follows only when a render was marked pending before this bind.
        onViewBound(destroyed, pendingRender, restoring);
        if (pendingRender) {
            onViewAttached(destroyed, restoring);
        }
    }

    public void releaseView() {
        // Only the flag changes; the view reference stays in its holder.
        unbound = true;
        onViewReleased();
    }

    /**
     * 获取模型实例。
     *
     * @return 模型实例
     */
    public M getModel() {
        return model;
    }

    protected ParamTable getParameters() {
        return getModel().getParams();
    }

    /**
     * 获取跳转器的实例，未绑定时返回一个空实现的代理。
     *
     * @return 跳转器实例
     */
    public R getRouter() {
        return routerHolder.get();
    }

    /**
     * 获取视图的实例，未绑定时返回一个空实现的代理。
     *
     * @return 视图实例
     */
    public V getView() {
        return viewHolder.get();
    }

    /**
     * 检查是否已与一个contract视图相绑定
     *
     * @return 是否已绑定
     */
    protected boolean isAttached() {
        return attached;
    }

    /**
     * 是否处于尚未与视图绑定的状态
     *
     * @return 未绑定时为 true
     */
    protected boolean isUnbound() {
        return unbound;
    }

    void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setModel(M model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public void bindRenderer(Class<?> cls) {
        ensureRenderers();
        // 根据类型查找渲染器
        Renderer<V, M> newRenderer = renderers.lookup(cls);

        // While restoring, rendering waits for performRender. Otherwise the view is rendered at
        // once, and performRender later skips it unless a render is pending.
        shouldRender = !restoring;
        if (shouldRender) {
            newRenderer.render(viewHolder.get(), model);
        }
        renderer = newRenderer;
    }

    void onUnbindHook() {
    }

    void onBindHook() {
    }

    void performRender(boolean restoring) {
        setRestoring(false);
        // The restoring field is cleared first in every case; a false argument then returns
        // without rendering.
        if (!restoring) {
            return;
        }

        // 绑定时已渲染且没有待处理的渲染时跳过
        boolean shouldRender = !(this.shouldRender && !pendingRender);
        // 开始渲染
        if (renderer != null && shouldRender) {
            renderer.render(viewHolder.get(), model);
            this.shouldRender = true;
        }

        pendingRender = false;
        onRenderComplete();
        // Resetting started lets the next deactivate call onDeactivated again.
        started = false;
    }

    protected void onViewAttached(boolean destroyed, boolean restored) {
    }

    protected void onViewBound(boolean destroyed, boolean pendingRender, boolean restored) {
    }

    protected void onRender() {
    }

    protected void onRenderComplete() {
    }

    protected void onDestroyHook() {
    }

    protected void onHidden() {

    }

    protected void onShown() {

    }

    void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            performRender(true);
            onShown();
        } else {
            deactivate();
            onHidden();
        }
    }

    void deactivate() {
        // Repeated hides call onDeactivated only once, until performRender clears started.
        if (started) {
            return;
        }
        onDeactivated();
        started = true;
    }

    protected void onDeactivated() {
    }

    protected void onViewReleased() {
    }

    void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    void markPendingRender() {
        pendingRender = true;
        // onRender fires only after setAttached(true). The pending flag is kept either way, so the
        // next attach reports it.
        if (isAttached()) {
            onRender();
        }
    }
}
