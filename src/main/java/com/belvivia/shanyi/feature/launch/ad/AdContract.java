package com.belvivia.shanyi.feature.launch.ad;

import com.belvivia.arch.core.Contracts;

/**
 * 广告页契约类
 *
 */
public interface AdContract {

    /**
     * ui 操作
     *
     */
    interface View2 extends Contracts.View {

        /**
         * 显示倒计时
         */
        void showCountdown(int countdown);

        /**
         * 显示图片
         *
         * @param imagePath 本地图片路径
         */
        void showImage(String imagePath);

        /**
         * 显示标题
         */
        void showTitle(boolean hasTitle, String title);
    }

    /**
     * 操作及事件响应
     *
     */
    interface Presenter extends Contracts.Presenter {

        /**
         * 广告点击
         */
        void onAdClicked();

        /**
         * 跳过广告
         */
        void onSkipClicked();
    }
}
