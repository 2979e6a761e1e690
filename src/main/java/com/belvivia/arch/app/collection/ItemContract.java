/*
 * Declares the item-level contracts: a marker view interface, and presenter callbacks for an item
 * being recycled, clicked or long-clicked, each taking its group position.
 */
package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Contracts;

/**
 * 用于表示列表中的一项
 */

public interface ItemContract {

    interface ItemView extends Contracts.View {

    }

    interface Presenter extends Contracts.Presenter {

        /**
         * 条目被点击
         */
        void onItemRecycled();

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
        void onItemLongClick(int groupPosition);

    }
}
