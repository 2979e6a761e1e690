/*
 * Immutable triple of a route name, path and target class, with package-private fields so only
 * code in this package reads them.
 */
package com.belvivia.arch.app;

public class PageRoute {

    /**
     * 路由名称
     */
    final String name;

    /**
     * 路由路径
     */
    final String path;
    /**
     * 目标类
     */
    final Class<?> target;

    public PageRoute(String name, String path, Class<?> target) {
        this.name = name;
        this.path = path;
        this.target = target;
    }
}
