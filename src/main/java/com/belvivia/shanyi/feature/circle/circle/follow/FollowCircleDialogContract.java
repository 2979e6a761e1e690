/*
 * Declares the view and presenter contracts for a paged dialog list. The presenter adds one
 * operation that receives the clicked text item together with its position in the list.
 */
package com.belvivia.shanyi.feature.circle.circle.follow;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.app.item.text.TextItem;

/**
 * 发帖时选择加入过的圈子
 */
public interface FollowCircleDialogContract {

    interface View extends CollectionContract.View2 {


    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 选择圈子
         *
         * @param item  {@link TextItem}
         * @param index 单击的位置
         */
        void selectCircle(TextItem item, int index);
    }

}
