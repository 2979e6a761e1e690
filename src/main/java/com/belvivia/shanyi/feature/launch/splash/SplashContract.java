/*
 * Declares the empty presenter and view interfaces that tie the splash screen's fragment and
 * presenter together.
 */
package com.belvivia.shanyi.feature.launch.splash;

import com.belvivia.arch.core.Contracts;

public interface SplashContract {

    /**
     * 展示页的 {@link Presenter}
     */
    interface Presenter extends Contracts.Presenter {
    }

    /**
     * 展示页的 {@link SplashView}
     */
    interface SplashView extends Contracts.View {

    }
}
