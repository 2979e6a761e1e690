package com.belvivia.shanyi.feature.user.recharge.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface CardItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * Receives the full text of the custom amount field on every change, including empty text
         * after a clear.
         */
        void onPriceInput(String price);
    }

    interface View extends ItemContract.ItemView {

        /**
         * 设置选中状态
         *
         * @param selected 是否选中
         */
        void setSelected(boolean selected);

        /**
         * 设置偏置
         *
         * @param position 开始的位置
         */
        void setItemPadding(int position);

        /**
         * 设置标签
         *
         * @param corner 标签内容
         */
        void setCorner(String corner);

        /**
         * 设置金币信息
         *
         * @param coins 数量
         * @param unit  单位
         */
        void setCoins(String coins, String unit);

        /**
         * 设置描述内容
         *
         * @param description 描述
         */
        void setDescription(String description);

        /**
         * 设置价格
         *
         * @param price 价格
         */
        void setPrice(String price);
    }
}
