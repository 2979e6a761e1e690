/*
 * Pairs a circle row's presenter with the view calls it drives: name, temperature text, and an
 * image URL plus fallback marker text.
 */
package com.belvivia.shanyi.feature.home.circle.item;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 圈子主页。
 */
public interface HomeCircleItemContract {

    interface Presenter extends ItemContract.Presenter {
    }

    interface HomeCircleItemView extends ItemContract.ItemView {
        void showImage(String url, String text);

        void showTemperature(String text);

        void showName(String text);
    }
}
