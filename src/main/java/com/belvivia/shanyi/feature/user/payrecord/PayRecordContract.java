/*
 * Marker interfaces that tie the pay-record presenter and view to the group contract; they add no
 * methods.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import com.belvivia.arch.app.group.GroupContract;

public interface PayRecordContract {
    interface Presenter extends GroupContract.Presenter {}

    interface PayRecordView extends GroupContract.GroupView {}
}
