/*
 * Declares the sign-in calendar item's two roles. The presenter takes user actions: a make-up
 * sign-in, claiming the weekly card, tapping a day, and opening the shop. The view takes display
 * calls for the month, the card count, the weekly-card status and the day marks.
 */
package com.belvivia.shanyi.feature.user.account.calendar;

import com.belvivia.arch.app.collection.ItemContract;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public interface CalendarSignInItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 补签
         */
        void replenishSignIn();

        /**
         * 领取每周补签卡
         */
        void replenishWeekly();

        /**
         * 日期被选中时触发
         */
        void onDateSelected(CalendarDay calendarDay);

        /**
         * 打开商城
         */
        void openShop();

    }

    /**
     * In the shown implementation, showDate and showTime take epoch seconds as a string, and both
     * day lists hold yyyy-MM-dd strings.
     */
    interface CalendarSignInView extends ItemContract.ItemView {

        /**
         * 展示日历日期(即签到的年月)
         */
        void showDate(String date);

        /**
         * 展示本周补签卡状态：可领取或已领取
         *
         * @param isReceive 是否可领取
         */
        void showWeeklyReplenishStatus(boolean isReceive);

        /**
         * 展示补签弹窗
         */
        void showSupplementDialog(CalendarInfo calendarInfo);

        /**
         * 标记已遗漏的日子
         */
        void markMissedDays(List<String> missedDays);

        /**
         * 清除日历中标记内容
         */
        void clearDecorators();

        /**
         * 展示日历日期月份(即签到年份和月份)
         */
        void showTime(String timestamp);

        /**
         * 标记签到成功的日子
         */
        void markSignedDays(List<String> signedDays);

        /**
         * 展示补签卡数量
         */
        void showReplenishCount(int replenishCount);

    }

}
