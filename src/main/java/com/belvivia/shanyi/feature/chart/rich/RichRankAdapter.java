/*
 * Turns each page of ChartsData into the list items of the rich-rank chart. On the first page it
 * adds a tip row and then a three-slot podium in display order: second, first, third. Any slot
 * with no ranked entry gets a placeholder user that carries only its rank. After the podium come
 * one row per further entry and then either a filler row or a text row that ends paging. Later
 * pages only append one row per entry, and bindData turns load-more on or off as it goes.
 */
package com.belvivia.shanyi.feature.chart.rich;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.blank.BlankItemModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.detail.contribution.fans.FansItem;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel.FanUser;

import java.util.List;

public class RichRankAdapter extends CollectionModel<ChartsData> {
    /**
     * The same constant is passed to setCapacity and used as the height of every row from rank 4
     * on, so changing it changes both.
     */
    private static final int FANS_VIEW_TYPE = 19;

    {
        setCapacity(FANS_VIEW_TYPE);
    }

    @Override
    protected void bindData(ChartsData data, List<CollectionItem> items) {
        // The tip row is added before the null check, so an empty first page still shows it.
        if (isFirstPage()) {
            CollectionItem item = new TextViewItemModel(R.string.rich_user_rank_tip);
            item.setLayoutId(R.layout.app_item_textview_rank_tip);
            items.add(item);
            if (data == null) {
                // 如果请求数据为空，则直接返回
                return;
            }
            List<RankItem> ranks = data.getRankList();
            // In this loop, i = 0 holds rank 2, i = 1 holds rank 1 and i = 2 holds rank 3. Once
            // data is non-null, exactly three podium items are always added, whether or not the
            // list has entries.
            for (int i = 0; i < 3; i++) {
                FansItem fansItem = new FansItem();
                if (i == 1) {
                    if (ranks != null && ranks.size() > 0) {
                        // 排名第一的用户信息
                        fansItem.setRankItem(ranks.get(0));
                    } else {
                        FanUser placeholderUser = new FanUser();
                        placeholderUser.setRank(1);
                        fansItem.setFanUser(placeholderUser);
                    }
                    // First place uses its own layout and height 7, while the two side slots share
                    // another layout and height 5.
                    fansItem.setLayoutId(R.layout.app_item_fans_circle_ranks);
                    fansItem.setHeight(7);
                } else {
                    if (i == 0 && ranks != null && ranks.size() > 1) {
                        // 排名第二的用户信息
                        fansItem.setRankItem(ranks.get(1));
                        // The blank row before second place appears only when at least two entries
                        // exist. The blank row after third place is added in every case.
                        item = new BlankItemModel();
                        item.setHeight(1);
                        items.add(item);
                    } else if (i == 2 && ranks != null && ranks.size() > 2) {
                        fansItem.setRankItem(ranks.get(2));
                    } else {
                        FanUser fanUser = new FanUser();
                        fanUser.setRank(i == 0 ? 2 : 3);
                        fansItem.setFanUser(fanUser);
                    }
                    fansItem.setLayoutId(R.layout.app_item_fans_circle_small_ranks);
                    fansItem.setHeight(5);
                }
                items.add(fansItem);
                if (i == 2) {
                    item = new BlankItemModel();
                    item.setHeight(1);
                    items.add(item);
                }
            }

            // Entries from index 3 on become ordinary fan rows. With three or fewer entries, the
            // list is treated as complete.
            if (ranks != null && ranks.size() > 3) {
                // 排名4开始的用户信息
                for (int k = 3; k < ranks.size(); k++) {
                    FansItem fansItem = new FansItem();
                    fansItem.setRankItem(ranks.get(k));
                    fansItem.setLayoutId(R.layout.app_item_fans);
                    fansItem.setHeight(FANS_VIEW_TYPE);
                    items.add(fansItem);
                }
                // 计算一下布局中没有填满的剩余空间
                int used = 430 + 67 + (ranks.size() - 3) * 68;
                int surplus = DimenUtils.getScreenHeight() - DimenUtils.dp2px(used);
                if (surplus > 10) {
                    TextViewItemModel textView = new TextViewItemModel("");
                    textView.setHeight(surplus);
                    items.add(textView);
                }
                // Load-more stays on only when more than three entries arrived on the first page.
                setLoadMoreEnabled(true);
                setMoreText(R.color.white);
            } else {
                // 没有更多了
                TextViewItemModel textItem = new TextViewItemModel("没有更多了");
                // The row height is the screen height minus dp2px(449), whatever the number of
                // entries.
                int textWidth = DimenUtils.getScreenHeight() - DimenUtils.dp2px(449.0F);
                textItem.setHeight(textWidth);
                items.add(textItem);
                setLoadMoreEnabled(false);
            }
        } else {

            // Later pages skip the tip and the podium and never touch load-more. A null rank list
            // adds nothing.
            if (data == null) {
                // 如果请求数据为空，则直接返回
                return;
            }
            List<RankItem> ranks = data.getRankList();
            for (int i = 0; ranks != null && i < ranks.size(); i++) {
                FansItem fansItem = new FansItem();
                fansItem.setRankItem(ranks.get(i));
                fansItem.setLayoutId(R.layout.app_item_fans);
                fansItem.setHeight(FANS_VIEW_TYPE);
                items.add(fansItem);
            }
        }

    }

}
