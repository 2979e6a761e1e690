/*
 * Pairs the nickname screen's view, which toggles the clear icon, error text and OK button, shows
 * a dialog and sets the text, with a presenter that checks each edit in checkNickname and submits
 * in saveNickname.
 */
package com.belvivia.shanyi.feature.user.profile.nickname;

import androidx.annotation.StringRes;

import com.belvivia.arch.core.Contracts;

public interface EditNicknameContract {

    interface NicknameView extends Contracts.View {

        void setCleanVisible(boolean visible);

        void showInputError(boolean visible, @StringRes int msgId);

        void setOkEnabled(boolean enable);

        void showConfirmDialog(String msg);

        void setNickname(String nickname);
    }

    interface Presenter extends Contracts.Presenter {

        void checkNickname(String nickname);

        void saveNickname(String nickname);

    }

}
