/*
 * Declares what a tag row view can draw, either plain large tags or rank tags with one selected,
 * and the two actions its presenter takes from taps.
 */
package com.belvivia.shanyi.feature.app.item.tag;

import com.belvivia.arch.app.collection.ItemContract;

public interface TagItemContract {

    interface TagItemView extends ItemContract.ItemView {

        /**
         * 清除之前添加的标签。
         */
        void clearTags();

        /**
         * 添加大标签。
         *
         * @param name  标签名称。
         * @param id    标签标识。
         * @param style 标签样式。
         */
        void addLargeTag(String name, int id, int style);

        /**
         * 设置为排行榜标签的内边距。
         */
        void setPaddingForRank();

        /**
         * 添加排名标签。
         */
        void addRankTag(String name, int id, boolean selected);

    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * id is a tag id read from the tapped view, not a list position.
         */
        void selectTag(int id);

        /**
         * Called for a tapped large tag with the values it was drawn with.
         */
        void openTag(int id, int style, String name);
    }

}
