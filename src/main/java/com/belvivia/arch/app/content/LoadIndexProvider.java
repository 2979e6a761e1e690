/*
 * Supplies, through one method, the int load index of the current view.
 */
package com.belvivia.arch.app.content;

public interface LoadIndexProvider {

    /**
     * 获取当前View对应的加载索引
     */
    int getLoadViewIndex();

}
