package com.belvivia.arch.app.content;

/**
 *
 * 内容加载界面的回调状态
 *
 */
public interface ContentLoadListener {
    /**
     * 继续加载更多。
     */
	public void onLoadMore();

    /**
     * 点击重新加载。
     */
	public void onReload();

    /**
     * 点击登录。
     */
	public void onLoginClick2();

}
