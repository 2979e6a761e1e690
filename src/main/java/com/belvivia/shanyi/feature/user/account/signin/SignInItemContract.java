/*
 * Defines the exchange between the sign-in card view and its presenter. The view shows the totals,
 * the bonus strip, the signed state, the reminder switch and the gift and luck dialogs. The
 * presenter handles sign-in, reminder toggles, luck flags, gift taps and the days added from those
 * dialogs.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.account.SignInStatus;

import java.util.List;

public interface SignInItemContract {

    interface SignInItemView extends ItemContract.ItemView {

        void setTotalDay(int day);

        void setPromptChecked(boolean isChecked);

        void setMonthDay(int day);

        void showGiftDialog(SignInStatus bonus, int level, int total);

        void setBonusList(List<SignInStatus> bonus);

        void setStatusSigned(boolean isSigned);

        void showLuckDialog(boolean isVip, boolean isDay);

    }

    interface Presenter extends ItemContract.Presenter {

        void onSignInClick();

        void setRemindEnabled(boolean isOpen);

        void setLuckFlags(boolean isVip, boolean isDay);

        void onGiftClick(int position);

        void addSignInDays(int day);
    }
}
