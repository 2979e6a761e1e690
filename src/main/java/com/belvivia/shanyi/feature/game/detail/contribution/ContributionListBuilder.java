/*
 * Turns each ContributionModel page into the list items of a fan contribution ranking. On the
 * first page it emits a barrage item for the reward list, a three-slot podium, the other fans as
 * full-width rows, and then either a blank filler or an empty-state item sized from the screen
 * height. Later pages only append full-width rows. It also holds the my_rank user, rank period,
 * game id and tab index for callers, and after binding it copies the page's more flag onto the
 * model.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.game.detail.contribution.barrage.BarrageGiftList;
import com.belvivia.shanyi.feature.game.detail.contribution.fans.FansItem;

import java.util.ArrayList;
import java.util.List;

public class ContributionListBuilder extends CollectionModel<ContributionModel> {

    /**
     * Starts as "total", so isMonthRank is true only after setRankPeriod("month"); the value must
     * stay non-null because equals is called on it.
     */
    private String rankPeriod = "total";
    private int gameId;
    private int tabIndex;
    private ContributionModel.FanUser myRank;

    public ContributionListBuilder() {
        setCapacity(10);
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public ContributionModel.FanUser getMyRank() {
        return myRank;
    }

    public String getRankPeriod() {
        return rankPeriod;
    }

    public boolean isMonthRank() {
        return this.rankPeriod.equals("month");
    }

    @Override
    protected void bindData(ContributionModel model, List<CollectionItem> collectionItems) {
        ArrayList<ContributionModel.FanUser> fans;
        ContributionModel.FansPage fansPage = model.getFans();
        // Only the first page builds the header: the barrage and podium are made here, and myRank
        // is refreshed from this page alone.
        if (isFirstPage()) {
            BarrageGiftList barrageGiftList = new BarrageGiftList();
            barrageGiftList.setGifts(model.getRewardList());
            barrageGiftList.setLayoutId(R.layout.app_item_barrage);
            collectionItems.add(barrageGiftList);
            this.myRank = model.getMyRank();


            // With no fans page the method returns before setMore, so the model's more flag is
            // left as it was.
            if (fansPage == null) {
                return;
            }
            fans = fansPage.getUsers();
            // 宝座榜单
            for (int i = 0; i < 3; i++) {
                FansItem item = new FansItem();
                if (i == 1) {
                    if (!StringUtils2.isEmpty(fans)) {
                        item.setFanUser(fans.get(0));
                    } else {
                        ContributionModel.FanUser empty = new ContributionModel.FanUser();
                        empty.setAvatar("-");
                        empty.setNickname("虚位以待");
                        empty.setRank(1);
                        item.setFanUser(empty);
                    }
                    item.setLayoutId(R.layout.app_item_fans_circle);
                    item.setSpanSize(4);
                } else {
                    if(i == 0 && fans != null && fans.size() > 1) {
                        item.setFanUser(fans.get(1));
                    } else if(i == 2 && fans != null && fans.size() > 2) {
                        item.setFanUser(fans.get(2));
                    } else {
                        ContributionModel.FanUser empty = new ContributionModel.FanUser();
                        empty.setAvatar("-");
                        empty.setNickname("虚位以待");
                        empty.setRank(i == 0 ? 2 : 3);
                        item.setFanUser(empty);
                    }
                    item.setLayoutId(R.layout.app_item_fans_circle_small);
                    item.setSpanSize(3);
                }
                collectionItems.add(item);
            }
            // 底部榜单
            if (fans != null && fans.size() > 3) {
                for (int i = 3; i < fans.size(); i++) {
                    FansItem item = new FansItem();
                    item.setFanUser(fans.get(i));
                    item.setLayoutId(R.layout.app_item_fans);
                    item.setSpanSize(10);
                    collectionItems.add(item);
                }
                // 列表不足一屏时补足剩余高度
                int listH = (fans.size() - 3) * 68;
                int dif = DimenUtils.getScreenHeight() - DimenUtils.dp2px(497 + listH);
                if (dif > 10) {
                    TextViewItemModel noDataItem  = new TextViewItemModel("");
                    noDataItem.setHeight(dif);
                    collectionItems.add(noDataItem);
                }
                setLoadMoreEnabled(true);
                setMoreText(R.color.white);
            } else {
                // With three fans or fewer the podium is the whole list, so an empty-state item
                // fills the screen below a 449 dp header and loading more is turned off.
                TextViewItemModel noDataItem  = new TextViewItemModel("虚位以待");
                noDataItem.setHeight(DimenUtils.getScreenHeight() - DimenUtils.dp2px(449));
                collectionItems.add(noDataItem);
                setLoadMoreEnabled(false);
            }
        } else {
            if (fansPage == null) {
                return;
            }
            fans = fansPage.getUsers();
            // Later pages have no podium, so their first user becomes a plain row right after the
            // previous page's rows.
            for (int i = 0; i < fans.size(); i++) {
                FansItem item = new FansItem();
                item.setFanUser(fans.get(i));
                item.setLayoutId(R.layout.app_item_fans);
                item.setSpanSize(10);
                collectionItems.add(item);
            }
        }
        model.setMore(fansPage.isHasMore());
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setMyRank(ContributionModel.FanUser myRank) {
        this.myRank = myRank;
    }

    public void setRankPeriod(String rankPeriod) {
        this.rankPeriod = rankPeriod;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
