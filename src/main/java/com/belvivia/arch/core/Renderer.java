package com.belvivia.arch.core;

/**
 * 视图渲染器，把模型中的数据渲染到视图上
 */
public interface Renderer<V extends Contracts.View, M extends Model> {

    /**
     * 用该Model渲染视图。
     *
     * @param view  需要渲染的视图
     * @param model 提供数据的模型
     */
    void render(V view, M model);

}
