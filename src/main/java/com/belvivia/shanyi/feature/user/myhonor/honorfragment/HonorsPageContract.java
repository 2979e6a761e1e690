/*
 * Declares the presenter and view for the honors list page, adding nothing beyond the collection
 * contracts.
 */
package com.belvivia.shanyi.feature.user.myhonor.honorfragment;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 我的称号页
 */
public interface HonorsPageContract {


    interface Presenter extends CollectionContract.Presenter {

    }

    interface View2 extends CollectionContract.View2 {

    }

}
