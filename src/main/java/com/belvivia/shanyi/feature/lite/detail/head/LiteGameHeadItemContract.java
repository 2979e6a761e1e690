package com.belvivia.shanyi.feature.lite.detail.head;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * Lite 游戏详情，头部 item contract
 */
public interface LiteGameHeadItemContract {

    /**
     * Implemented by the head view holder. setTagsVisible also clears any tags already added, so
     * it must be called before addTag.
     */
    interface ItemView extends ItemContract.ItemView {

        /**
         * 简介
         *
         * @param about 简介
         */
        void setAbout(String about);

        /**
         * 设置收藏数量
         */
        void setCollection(String collection);

        /**
         * 设置封面
         */
        void setCover(String url);

        /**
         * 设置数量状态
         */
        void setCount(String count);

        /**
         * 设置热度
         */
        void setHot(String hots);

        /**
         * 添加标签
         *
         * @param style 标签样式
         */
        void addTag(String tag, int style);

        /**
         * 设置风格
         */
        void setStyle(String style);

        /**
         * 标签是否可见
         */
        void setTagsVisible(boolean tagsVisible);

        /**
         * 设置标题
         */
        void setTitle(String title);

    }

    /**
     * position in onTagClick is the index into the game's tag list, matching the order the tags
     * were added to the view.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 标签点击
         *
         * @param position 标签位置
         */
        void onTagClick(int position);

        /**
         * 切换 tab
         */
        void switchTab(int position);
    }

}
