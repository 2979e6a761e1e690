package com.belvivia.shanyi.feature.user.message;

import com.belvivia.arch.app.group.GroupContract;

/**
 * 我的消息模块接口
 */
public interface MyMessageContract {
    interface MyMessageView extends GroupContract.GroupView {
        void showCommentBadge(int count);

        void showAtBadge(int count);

        void showFavorBadge(int count);

        void showNoticeBadge(int count);

        void selectMessageType(String type);

    }

    interface Presenter extends GroupContract.Presenter {

    }

}
