/*
 * Defines the badge-popup contract: the presenter offers one action, opening the badge detail
 * page, and the view sets a badge's description, name and image URL.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallbadge;

import com.belvivia.arch.core.Contracts;

public interface SmallBadgeContract {
    interface Presenter extends Contracts.Presenter {

        /**
         * 跳转到勋章详情页
         */
        void openBadgeDetail();
    }

    interface SmallBadgeView extends Contracts.View {

        void showDescription(String description);

        /**
         * 显示勋章名字
         */
        void showName(String name);

        /**
         * 勋章图片
         *
         * @param url 图片url
         */
        void showImage(String url);
    }
}
