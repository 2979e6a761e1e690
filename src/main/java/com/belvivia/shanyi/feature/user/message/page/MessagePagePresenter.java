/*
 * Implements MessagePageContract.Presenter by inheriting everything from GroupPresenter, typed
 * with GroupView, EmptyGroup and PageView; it declares no members of its own.
 */
package com.belvivia.shanyi.feature.user.message.page;

import com.belvivia.arch.app.group.EmptyGroup;
import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.route.PageView;

public class MessagePagePresenter extends GroupPresenter<GroupContract.GroupView, EmptyGroup, PageView>
        implements MessagePageContract.Presenter {

}
