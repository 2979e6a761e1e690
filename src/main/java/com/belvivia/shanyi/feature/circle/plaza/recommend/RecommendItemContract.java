/*
 * Declares the contract for a recommendation item. The view receives a list of plaza items to
 * show, and the presenter handles a selection given as an integer and a filter given as a string.
 */
package com.belvivia.shanyi.feature.circle.plaza.recommend;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.circle.plaza.PlazaData;

import java.util.ArrayList;

public interface RecommendItemContract {

    interface RecommendItemView extends ItemContract.ItemView {


        /**
         * 显示条目
         *
         * @param items 条目集合
         */
        void showItems(ArrayList<PlazaData.PlazaItemData> items);
    }

    interface Presenter extends ItemContract.Presenter {

        void select(int selecti);


        void filter(String filter);

    }

}
