/*
 * Contract between the invite page and its presenter. The dialog call takes a Context because the
 * presenter builds its views and AlertDialog from it.
 */
package com.belvivia.shanyi.feature.user.invite;

import android.content.Context;

import com.belvivia.arch.app.PassiveContract;

public interface InviteContract {

    interface InviteView extends PassiveContract.PassiveView {

        /**
         * 隐藏或展示邀请按钮
         */
        void setInviteButtonVisible(boolean visible);
    }

    interface Presenter extends PassiveContract.Presenter {

        /**
         * 显示邀请框
         */
        void showInviteDialog(Context context);
    }
}
