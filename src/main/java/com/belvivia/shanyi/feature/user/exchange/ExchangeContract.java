/*
 * Contract for the star exchange screen: the view displays minutes, exchange state and weekly
 * stats, and the presenter handles exchanging and opening the rules.
 */
package com.belvivia.shanyi.feature.user.exchange;

import com.belvivia.arch.core.Contracts;


public interface ExchangeContract {

    interface ExchangeView extends Contracts.View {


        void showExchangeState(int allowStar, int totalMinutes);

        /**
         * 显示总的分钟数
         *
         * @param minutes 分钟数
         */
        void showTotalMinutes(int minutes);

        /**
         * 显示周统计
         */
        void showWeekStats(int alreadyStar, int upperLimitStar);
    }

    interface Presenter extends Contracts.Presenter {

        void openRule();

        void exchange();

    }
}
