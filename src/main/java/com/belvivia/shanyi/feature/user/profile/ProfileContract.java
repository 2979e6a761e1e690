/*
 * Contract between the profile screen and its presenter: the view reports taps as Presenter calls,
 * and the presenter renders state back through the ProfileView show methods.
 */
package com.belvivia.shanyi.feature.user.profile;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belvivia.arch.core.Contracts;

public interface ProfileContract {
    interface Presenter extends Contracts.Presenter {

        void openAvatar();

        void openNickname();

        void openIntroduction();

        void openGender();

        void showBirthdayPicker(FragmentManager fragmentManager);

        /**
         * timestamp is in seconds; the presenter scales it by 1000 for its model and date text.
         */
        void saveBirthday(long timestamp);

        void openAccountSecurity();

        void openAccountCancel();

        void openAvatarFrame();

        void openChildMode();
    }

    interface ProfileView extends Contracts.View {

        void showAvatar(String avatar);

        void showNickname(String nick);

        /**
         * 显示个性签名
         *
         * @param introductionStr 个性签名
         */
        void showIntroduction(String introductionStr);

        /**
         * 显示性别
         *
         * @param genderRes 性别
         */
        void showGender(@StringRes int genderRes);

        /**
         * Also seconds; the view scales it to milliseconds before formatting.
         */
        void showBirthday(long timestamp);

        /**
         * A formatted date string; placeholder values made only of zeros and dashes are skipped by
         * the view.
         */
        void showBirthdayText(String date);

        void showLoginWay(@StringRes int ways);

        void showAccountSecurity(boolean highSecurity);

        void showAccountCancel(boolean visible);

        /**
         * areaLimit controls the row's visibility, teenagerOpen only its hint text.
         */
        void showChildMode(boolean areaLimit, boolean teenagerOpen);

        void showAvatarFrame(String url);
    }
}
