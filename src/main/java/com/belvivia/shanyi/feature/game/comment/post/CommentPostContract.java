package com.belvivia.shanyi.feature.game.comment.post;

import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.belvivia.arch.core.Contracts;

import java.util.List;

/**
 * 评论发布 MVP 契约模型。
 *
 */
public interface CommentPostContract {

    /**
     * Actions the post page forwards. The page keeps no posting state of its own.
     */
    interface Presenter extends Contracts.Presenter {

        /**
         * 输入内容变化。
         *
         * @param s 字符串内容。
         */
        void onInputChanged(CharSequence s);

        /**
         * 请求添加图片。
         */
        void pickImage();

        /**
         * 移除图片。
         *
         * @param path 图片路径。
         */
        void removeImage(String path);

        /**
         * 发表评论。
         */
        void publish();

    }

    /**
     * Implemented by both the portrait and the landscape post pages.
     */
    interface View2 extends Contracts.View {

        /**
         * 更新文本数量。
         *
         * @param count 文本当前长度。
         */
        void updateTextCount(int count);

        /**
         * 显示图片。
         *
         * @param paths 图片路径。
         */
        void showImages(List<String> paths);

        /**
         * 评论发布成功回调
         */
        void returnResult(Parcelable comment);

        /**
         * Host activity the presenter launches the photo picker from.
         */
        FragmentActivity getActivity();

        /**
         * 显示标题
         *
         * @param name
         */
        void showTitle(String name,boolean isAnonymous);
    }

}
