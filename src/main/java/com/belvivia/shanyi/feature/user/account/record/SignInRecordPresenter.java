package com.belvivia.shanyi.feature.user.account.record;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;

/**
* @Description:签到记录
*/
public class SignInRecordPresenter extends GroupPresenter<GroupContract.GroupView, EmptyGroup, PageView> implements SignInRecordContract.Presenter {


}
