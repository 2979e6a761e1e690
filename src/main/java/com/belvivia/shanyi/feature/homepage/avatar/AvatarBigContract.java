/*
 * Defines the contract for a full-screen avatar preview: the view displays an avatar URL, and the
 * presenter handles opening the photo-frame page.
 */
package com.belvivia.shanyi.feature.homepage.avatar;

import com.belvivia.arch.core.Contracts;


public interface AvatarBigContract {

    interface Presenter extends Contracts.Presenter {

        void openPhotoFrame();
    }

    interface PassiveView extends Contracts.View {

        /**
         * 展示用户头像
         * @param url 头像地址
         */
        void showAvatar(String url);
    }
}
