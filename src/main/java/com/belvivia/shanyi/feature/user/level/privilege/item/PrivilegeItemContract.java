/*
 * Pairs the privilege row's view, which draws one PrivilegeLevel, with a presenter that receives
 * the row's action click; PrivilegeViewHolder and PrivilegeItemPresenter implement the two sides.
 */
package com.belvivia.shanyi.feature.user.level.privilege.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeLevel;

public interface PrivilegeItemContract {

    interface PrivilegeItemView extends ItemContract.ItemView {

        /**
         * 显示用户特权
         *
         * @param levelPrivilege
         *            特权信息
         */
        void showPrivilege(PrivilegeLevel levelPrivilege);
    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * 点击事件
         */
        void onActionClick();
    }
}
