/*
 * Declares the four setters a head-frame list cell must provide, and a presenter contract that
 * adds nothing to ItemContract.Presenter.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.frame;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 头像框
 */
public interface FrameItemContract {
    interface View2 extends ItemContract.ItemView {
        void setName(String name);

        void setImage(String url);

        void setAdornStatusVisible(boolean visible);

        void setFrameHidden(boolean hidden);
    }


    interface Presenter extends ItemContract.Presenter {

    }

}
