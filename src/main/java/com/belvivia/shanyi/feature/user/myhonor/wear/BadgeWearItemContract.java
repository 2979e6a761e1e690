/*
 * Defines the two halves of the badge-wear row. The presenter decides which badge goes in seat 1
 * and which in seat 2, and which dialog opens on a seat click. The view draws the seats and tabs
 * and shows the pick dialog or the empty dialog.
 */
package com.belvivia.shanyi.feature.user.myhonor.wear;

import android.app.AlertDialog;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

public interface BadgeWearItemContract {
    interface BadgeWearItemView extends ItemContract.ItemView {

        /**
         * 显示2号位的徽章
         */
        void setSeat2Badge(Badge badge);

        /**
         * 显示1号位的徽章
         */
        void setSeat1Badge(Badge badge);

        /**
         * 显示佩戴徽章dialog
         */
        void showPickDialog(List<Badge> list, String badgeId, int seat);

        /**
         * 选中已领取标签
         */
        void selectReceiveTab();

        /**
         * 空弹窗
         */
        void showEmptyDialog();

    }

    /**
     * In confirmWear, badgeId is the id already worn in the seat ("0" when the seat is empty), and
     * a null badge means the worn one is taken off.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 切换标签
         */
        void switchTab(int index);

        /**
         * 佩戴徽章
         */
        void wearBadge(int seat);

        /**
         * 佩戴
         */
        void confirmWear(AlertDialog dialog, String badgeId, Badge badge, int seat);
    }
}
