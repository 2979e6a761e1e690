/*
 * Declares the contracts for a paged circle list filtered by category. The view can also show the
 * category tags, and the presenter accepts the tag the user picks.
 */
package com.belvivia.shanyi.feature.circle.mycircle.all;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

/**
 * 所有圈子
 */
public interface AllCircleContract {

    interface View extends CollectionContract.View2 {

        /**
         * 展示所有圈子分类
         *
         * @param tags
         */
        void showTags(List<CircleTag> tags);

    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 选择圈子分类
         *
         * @param circleTag
         */
        void selectTag(CircleTag circleTag);

    }
}
