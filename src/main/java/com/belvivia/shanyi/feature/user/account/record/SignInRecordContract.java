/*
 * Declares the presenter and view types for the tabbed sign-in record screen; neither adds
 * anything to the shared group contracts.
 */
package com.belvivia.shanyi.feature.user.account.record;

import com.belvivia.arch.app.group.GroupContract;

/**
* @Description:签到记录
*/
public interface SignInRecordContract {

    interface Presenter extends GroupContract.Presenter {

    }

    interface View2 extends GroupContract.GroupView {

    }
}
