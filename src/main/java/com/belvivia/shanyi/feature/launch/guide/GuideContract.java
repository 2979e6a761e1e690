package com.belvivia.shanyi.feature.launch.guide;

import com.belvivia.arch.core.Contracts;

/**
 * 引导信息契约类
 *
 */
public interface GuideContract {

    /**
     * ui 操作
     *
     */
    interface View2 extends Contracts.View {

        /**
         * 关闭 dialog
         */
        void close2();
    }

    /**
     * 操作及事件响应
     *
     */
    interface Presenter extends Contracts.Presenter {
        /**
         * 更新了
         */
        void finishUpdateGuide();

        /**
         * 引导完毕
         */
        void finishNewUserGuide();

    }
}
