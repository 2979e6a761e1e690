/*
 * Declares View and Presenter marker interfaces that add no methods to the generic item contracts
 * they extend.
 */
package com.belvivia.shanyi.feature.circle.circle.empty;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 提示后去加入一个圈子
 */
public interface CircleEmptyContract {

    interface View extends ItemContract.ItemView {


    }

    interface Presenter extends ItemContract.Presenter {


    }

}
