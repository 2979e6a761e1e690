/*
 * Declares the presenter and view pair for a tag list item: the presenter handles tag clicks and
 * single-tag selection, while the view clears, empties and fills its tag rows as the presenter
 * directs.
 */
package com.belvivia.shanyi.feature.app.item.tab;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 分类排序item
 */
public interface TagItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 分类点击
         */
        void onTagClicked(int playType, int insideName, String action);

        /**
         * 选择分类
         */
        void selectTag(int tagId);
    }

    interface TagItemView extends ItemContract.ItemView {

        /**
         * 空标签
         */
        void showEmpty();

        /**
         * 清楚标签
         */
        void clearTags();

        /**
         * 添加选中的标签
         */
        void addSelectedTag(String name, int id, boolean selected);

        /**
         * 添加未选择的标签
         */
        void addTag(String name, int id, int size);
    }
}
