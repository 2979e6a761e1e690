/*
 * Pay-record presenter that relies wholly on GroupPresenter, typed with the group view, EmptyGroup
 * model and PageView router; it adds no behavior of its own.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;

public class PayRecordPresenter extends GroupPresenter<GroupContract.GroupView, EmptyGroup, PageView> implements PayRecordContract.Presenter {
}
