/*
 * Keeps renderers keyed by their runtime class, so a presenter can switch between them by class. A
 * logging-only renderer answers for a class with no entry, and a current renderer is stored
 * separately from the map.
 */
package com.belvivia.arch.core;

import androidx.collection.ArrayMap;

import com.elvishew.xlog.XLog;

/**
 * 渲染器的注册者，每个Presenter对应唯一一个RendererRegistry
 */
public class RendererRegistry {

    /**
     * The empty renderer
     */
    private static final Renderer<Contracts.View, Model> emptyRenderer =
            new Renderer<Contracts.View, Model>() {
                @Override
                public void render(Contracts.View view, Model model) {
                    XLog.d("NULL_STATE#render() called");
                }
            };

    private ArrayMap<Class<?>, Renderer<? extends Contracts.View, ? extends Model>> renderersByClass
            = new ArrayMap<Class<?>, Renderer<? extends Contracts.View, ? extends Model>>();
    private Renderer<? extends Contracts.View, ? extends Model> currentRenderer;

    public RendererRegistry() {
    }

    <V extends Contracts.View, M extends Model> void
    register(Renderer<V, M> renderer) {
        // Null is ignored, and a second renderer of the same class replaces the first.
        if (renderer == null) return;
        renderersByClass.put(renderer.getClass(), renderer);
    }

    @SuppressWarnings("unchecked")
    <V extends Contracts.View, M extends Model> Renderer<V, M> current() {
        // Unchecked: the caller's V and M must match the stored renderer. setCurrent does not
        // touch the map, and register does not set this field.
        return (Renderer<V, M>) currentRenderer;
    }

    @SuppressWarnings("unchecked")
    <V extends Contracts.View, M extends Model> Renderer<V, M> lookup(Class<?> cls) {
        Renderer<V, M> renderer = (Renderer<V, M>) renderersByClass.get(cls);
        // Lookup is by exact class, so a subclass of a registered renderer's class is not found.
        return renderer != null ? renderer : (Renderer<V, M>) emptyRenderer;
    }

    <V extends Contracts.View, M extends Model>
    void setCurrent(Renderer<V, M> renderer) {
        currentRenderer = renderer;
    }
}
