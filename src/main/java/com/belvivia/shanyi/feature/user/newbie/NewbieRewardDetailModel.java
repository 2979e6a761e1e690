/*
 * Turns one NewbieReward response into the flat row list for the page, always in the same order.
 * The rows are: user info, first title, a "more" column header, horizontal coupons, second title,
 * growth value, one row per daily task, third title, and VIP cards. Each row type needs a matching
 * factory registered in NewbieRewardDetailFragment.
 */
package com.belvivia.shanyi.feature.user.newbie;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemModel;
import com.belvivia.shanyi.feature.user.newbie.item.daily.growup.NewbieGrowUpItem;
import com.belvivia.shanyi.feature.user.newbie.item.daily.task.NewbieTaskItemModel;
import com.belvivia.shanyi.feature.user.newbie.item.title.NewbieTitleItemModel;
import com.belvivia.shanyi.feature.user.newbie.item.user.NewbieInfoItem;
import com.belvivia.shanyi.feature.user.newbie.item.vip.NewbieVipItem;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.List;

public class NewbieRewardDetailModel extends CollectionModel<NewbieReward> {

    public NewbieRewardDetailModel() {
        // The footer is hidden because the page arrives as a single response; the presenter turns
        // load-more off.
        setFooterVisible(false);
    }


    /**
     * The models list is appended to in display order, so reordering these adds reorders the page.
     */
    @Override
    protected void bindData(NewbieReward result, List<CollectionItem> models) {
        //用户信息
        models.add(new NewbieInfoItem(result.getAvatar(), result.getNickname(), result.getEndTime()));
        //title1
        models.add(new NewbieTitleItemModel("新人福利第一弹：经典作品免费观看", "可领取一张新人特惠优惠券免费观看作品"));
        //特惠作品
        ColumnItemModel columnItemModel = new ColumnItemModel();
        columnItemModel.setLayoutId(R.layout.app_item_column_round_top);
        columnItemModel.setText("新人特惠");
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        columnItemModel.setBackgroundColor(-1);
        UrlBuilder url = new UrlBuilder("novicepreferential");
        // The "more" action routes to the "novicepreferential" page built by UrlBuilder.
        columnItemModel.setActionTextResAndRoute(R.string.more, url.toString());
        // A tap on "more" reports event "action_novicepopup_novicegame" with label "more" and the
        // localized text.
        columnItemModel.setPrimary(TrackEvent.create("action_novicepopup_novicegame", "more", ResourceHelper.getStringOrEmpty(R.string.more)));
        models.add(columnItemModel);
        //横向滑动列表
        HorizontalItemModel horizontalItemModel = new HorizontalItemModel();
        horizontalItemModel.setLayoutId(R.layout.app_view_horizontal_new_user_reward);
        horizontalItemModel.setRewards(result.getCoupons());
        // The received-coupon string travels with the coupon list so the horizontal view can show
        // both.
        horizontalItemModel.setCoupon(result.getCouponReceived());
        models.add(horizontalItemModel);

        //title2
        models.add(new NewbieTitleItemModel("新人福利第二弹：每日活跃赢好礼", "福利为期30天，任务每日更新"));
        //成长值
        models.add(new NewbieGrowUpItem(result.getBonusImage(), result.getGroupValue(), result.getBonusList()));
        //每日任务
        for (int i = 0; i < result.getDailyTasks().size(); i++) {
            // The second argument is true only for the last task. With 3 tasks, indices 0 and 1
            // get false and index 2 gets true.
            models.add(new NewbieTaskItemModel(result.getDailyTasks().get(i), i == result.getDailyTasks().size() - 1));
        }
        // title3
        models.add(new NewbieTitleItemModel("新人福利第三弹：优惠开通闪卡领闪币", ""));
        //VIP卡
        models.add(new NewbieVipItem(result.getCardOptions()));
    }
}
