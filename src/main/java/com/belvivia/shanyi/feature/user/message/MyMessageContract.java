package com.belvivia.shanyi.feature.user.message;

import com.belvivia.arch.app.group.GroupContract;

/**
 * 我的消息模块接口
 */
public interface MyMessageContract {
    interface MyMessageView extends GroupContract.GroupView {
        void showCommentBadge(int badge);

        void showAtBadge(int badge);

        void showFavorBadge(int badge);

        void showNoticeBadge(int badge);

        void selectMessageType(String type);

    }

    interface Presenter extends GroupContract.Presenter {

    }

}
