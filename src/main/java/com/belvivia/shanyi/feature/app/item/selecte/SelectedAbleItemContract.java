/*
 * Contract for a checkable text row: the view accepts a title and a selected state, and the
 * presenter adds nothing beyond ItemContract.Presenter.
 */
package com.belvivia.shanyi.feature.app.item.selecte;

import com.belvivia.arch.app.collection.ItemContract;

public interface SelectedAbleItemContract {

    interface View2 extends ItemContract.ItemView {

        /**
         * 设置内容
         */
        void setTitle(String title);

        /**
         * 是不是选中
         */
        void setSelected(boolean b);

    }

    interface Presenter extends ItemContract.Presenter {

    }
}
