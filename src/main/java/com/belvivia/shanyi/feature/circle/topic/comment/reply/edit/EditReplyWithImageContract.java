/*
 * Contract for the reply editor: the view shows the publish-button state, image thumbnails, a
 * reply hint and the keyboard, and the presenter receives text changes, publish taps, image
 * removals and picker requests.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply.edit;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.Fragment;


import java.util.List;

public interface EditReplyWithImageContract {

    interface View2 extends Contracts.View {

        /**
         * 设置发布按钮是否可用
         *
         * @param enabled
         *            发布按钮是否可用
         */
        void setPublishEnabled(boolean enabled);

        /**
         * 用于展示当前评论的图片列表
         *
         * @param imagePaths
         *            当前的图片路径列表
         */
        void showImages(List<String> imagePaths);


        /**
         * replyName fills the reply template that the view uses as the input hint.
         */
        void showReplyHint(String replyName);

        /**
         * True shows the keyboard; false hides it and clears focus.
         */
        void setKeyboardShown(boolean show);

    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 内容变化
         *
         * @param content
         *            当前评论内容
         */
        void onContentChanged(String content);

        /**
         * 发布评论
         *
         * @param content
         *            当前评论内容
         */
        void publish(String content);

        /**
         * 移除图片
         *
         * @param position
         *            图片索引位置
         */
        void removeImage(int position);

        /**
         * 弹出图片选择选择器
         */
        void pickImages(Fragment fragment);

    }
}
