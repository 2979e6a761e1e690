package com.belvivia.shanyi.feature.app.item.viewmore;

import com.belvivia.arch.app.collection.ItemContract;

public interface ViewMoreItemContract {


    interface ViewMoreView extends ItemContract.ItemView {
        /**
         * 显示文本
         *
         * @param res   占位符 文本
         * @param extra 填充内容
         */
        void showText(int res, String extra);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
