/*
 * Pairs the about page's view, which only receives the version string, with the presenter that the
 * activity calls to open a tapped contact entry.
 */
package com.belvivia.shanyi.feature.settings.about;

import com.belvivia.arch.core.Contracts;

/**
 * 关于。
 */
public interface AboutContract {

    interface View2 extends Contracts.View {

        /**
         * 显示版本号
         */
        void showVersion(String version);

    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 打开QQ
         */
        void openQq(String QQ);

        /**
         * 打开链接
         */
        void openLink(String linkText);
    }

}
