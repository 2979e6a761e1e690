package com.belvivia.arch.app.content;

import com.belvivia.arch.app.PassiveContract;

/**
 * <p>
 * 被动页面的约协。
 * </p>
 */
public interface ContentContract {

    /**
     * 被动的 V 层约协。
     */
    interface ContentView extends PassiveContract.PassiveView {

        /**
         * 数据失败的提示
         * @param error
         */
        void showFailure(String error,boolean needLogin);

        /**
         * 显示 Toast 消息
         *
         * @param message
         */
        void showToast(String message);

        /**
         * 设置是否支持下拉刷新。
         *
         * @param enabled
         */
        void setRefreshEnabled(boolean enabled);

        /**
         * 显示加载。
         */
        void showLoading();

        /**
         * 显示空数据。
         *
         * @param message
         */
        void showEmptyWithMessage(CharSequence message);

        /**
         * 显示空数据，采用默认提示
         */
        void showEmpty();

        /**
         * 显示内容。
         */
        void showContent();

        /**
         * 显示错误。
         *
         * @param error
         */
        void showError(CharSequence error);

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 设置下拉刷新动画(true/false)
         */
        void setRefreshing(boolean isRefreshing);
    }

    /**
     * P 层具体要实现的业务逻辑约协。
     */
    interface Presenter extends PassiveContract.Presenter {


        /**
         * Views show the empty-state login prompt only when the active LoadViewConfig asks for it
         * and this returns false. So returning true hides the prompt on every empty page.
         * ContentPresenter returns false, which leaves the choice to the config.
         */
        boolean isLoginPromptHidden();

        /**
         * 处理网络错误（需登录）后，点击登录的情况
         */
        void onLoginClick();
        /**
         * 加载更多
         */
        void loadMore();

        /**
         * 刷新当下的数据。
         */
        void refresh();

        /**
         * 加载第一页数据
         */
        void loadFirstPage();
    }
}
