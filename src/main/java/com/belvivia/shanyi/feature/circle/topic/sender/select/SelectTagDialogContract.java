package com.belvivia.shanyi.feature.circle.topic.sender.select;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

/**
 * Contract for the dialog that picks up to five tags before a topic is posted.
 */
public interface SelectTagDialogContract {




    interface Presenter extends ContentContract.Presenter {

        /**
         * 标签推荐关注
         * @param tag
         */
        void followTag(CircleTag tag);

        /**
         * 发表话题
         */
        void postTopic();

        /**
         * 删除标签
         * @param tag
         */
        void removeTag(CircleTag tag);

        /**
         * 选中某个标签
         * @param tag
         * @param isHot
         */
        void selectTag(CircleTag tag, boolean isHot);

        /**
         * 添加 标签
         */
        void onAddTagClick();
    }



    interface SelectTagView extends ContentContract.ContentView {

        /**
         * 显示已选标签
         * @param datas
         */
        void showSelectedTags(List<CircleTag> datas);

        /**
         * 关注提示
         */
        void showFollowTip(CircleTag tag);

        /**
         * 显示历史标签
         * @param data
         */
        void showHistoryTags(List<CircleTag> data);


        /**
         * 显示热门
         * @param datas
         */
        void showHotTags(List<CircleTag> datas);

        /**
         * 添加选中
         * @param tag
         */
        void addSelectedTag(CircleTag tag);

        /**
         * 发表完成后的提示
         */
        void onTopicPosted(boolean isFirst);
    }


}
