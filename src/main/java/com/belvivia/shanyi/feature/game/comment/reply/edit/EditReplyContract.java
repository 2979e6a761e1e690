/*
 * Declares both sides of the new-reply editor. The presenter asks the view to show a reply hint,
 * limit input length, show or hide the @-user button and the keyboard, and insert a chosen user.
 * The view forwards @-user selection and the typed text to publish.
 */
package com.belvivia.shanyi.feature.game.comment.reply.edit;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.api2.UserInfo;

/**
 * 编辑新回复。
 *
 */
public interface EditReplyContract {

    /**
     * 视图接口。
     */
    interface View2 extends Contracts.View {

        void setAtUserVisible(boolean visible);

        void showReplyHint(String nickname, String uid);

        /**
         * 加入@某用户。
         */
        void insertAtUser(UserInfo user);

        /**
         * 设置键盘是否显示。
         *
         * @param isVisible true显示false隐藏
         */
        void setKeyboardVisible(boolean isVisible);

        /**
         * 评论输入框最大长度
         */
        void setMaxLength(int maxLength);
    }

    /**
     * presenter 接口。
     */
    interface Presenter extends Contracts.Presenter {

        /**
         * 选择@的个人
         */
        void selectAtUser();

        /**
         * 发表评论回复。
         */
        void publishReply(String content);
    }

}
