/*
 * Contract between a fan ranking row's presenter and its view holder. The view binds either a
 * chart RankItem or a contribution FanUser, plus badges and VIP state. The presenter receives taps
 * on the grade icon, on a badge (by string id) and on the whole row.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.fans;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.List;

/**
 * 排行表单项约定类
 */
public interface FansContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 粉丝等级图标点击事件
         */
        void onGradeIconClick();

        /**
         * 点击勋章
         */
        void onBadgeClick(String id);

        /**
         * 列表项点击事件
         */
        @Override
        void onItemClick(int position);

    }

    interface View2 extends ItemContract.ItemView {

        /**
         * 显示排行数据
         */
        void showChartRankItem(RankItem item);

        /**
         * 显示贡献值排行数据
         */
        void showContributionItem(ContributionModel.FanUser item);

        void showBadges(List<Badge> badges);

        void setVipState(boolean isVip, int cardLevel);


    }
}
