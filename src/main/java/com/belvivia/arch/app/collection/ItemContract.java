package com.belvivia.arch.app.collection;

/**
 * 用于表示列表中的一项
 */

public interface ItemContract {

    interface ItemView extends com.belvivia.arch.core.contract.View {

    }

    /**
     * The click and bind callbacks carry the index of the group that the item belongs to.
     */
    interface Presenter extends com.belvivia.arch.core.Presenter {

        /**
         * 条目被点击
         */
        void onItemClick();

        /**
         * 条目被点击
         *
         * @param groupPosition 条目所属组的序号
         */
        void onItemClick(int groupPosition);

        /**
         * 条目被绑定到视图模型
         *
         * @param groupPosition 条目所属组的序号
         */
        void onItemBind(int groupPosition);

    }
}
