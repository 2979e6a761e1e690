/*
 * Builds the flat item list for the recharge screen from a RechargeData response and keeps the
 * selection state that the presenter reads and updates. bindData emits an optional banner. Only
 * when card options exist does it then add a header, one CardItem per card, a trailing CardItem
 * with no card, an optional package section and a tip item. While building, it records the adapter
 * positions of the selected item, the extra entry and the tip, so the presenter can refresh those
 * rows later. selectedTab decides whether the first card or the first package starts selected.
 */
package com.belvivia.shanyi.feature.user.recharge;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.user.recharge.ad.RechargeAdItem;
import com.belvivia.shanyi.feature.user.recharge.item.CardItem;
import com.belvivia.shanyi.feature.user.recharge.tip.TipCardItem;

import java.util.List;

public class RechargeModel extends CollectionModel<RechargeData> {
    /**
     * Full-row height: the header, banner and tip items use it, while each card uses 12, a third
     * of it.
     */
    private final int spanCount = 36;


    private RechargeCard selectedCard;
    /**
     * 选中item
     */
    private CardItem selectedItem;
    /**
     * 选项卡
     */
    private int selectedTab = 0;
    /**
     * 选中位置
     */
    private int selectedPosition;
    /**
     * 提示item位置
     */
    private int tipPosition;
    /**
     * 添加按钮位置
     */
    private int addButtonPosition;


    public RechargeCard getSelectedCard() {
        return selectedCard;
    }

    public CardItem getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getAddButtonPosition() {
        return addButtonPosition;
    }

    public int getTipPosition() {
        return tipPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedCard(RechargeCard selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void setSelectedItem(CardItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setAddButtonPosition(int addButtonPosition) {
        this.addButtonPosition = addButtonPosition;
    }

    public void setTipPosition(int tipPosition) {
        this.tipPosition = tipPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void bindData(RechargeData data, List<CollectionItem> items) {

        BannerInfo ad = data.getBanner();
        if (ad != null) {
            CollectionItem rechargeAdItem = new RechargeAdItem(ad);
            rechargeAdItem.setHeight(spanCount);
            items.add(rechargeAdItem);
        }


        // With no card options nothing below is added, not even the package section or the tip.
        // tipPosition and addButtonPosition then keep their earlier values.
        if (!ListUtils.isCollectionEmpty(data.getCardOptions())) {
            ColumnItemModel columnItem = new ColumnItemModel();
            columnItem.setLeftIconRes(-1);
            columnItem.setTextResId(R.string.recharge_shanbi);
            columnItem.setActionTextResAndRoute(R.string.recharge_rule, null);
            columnItem.setLayoutId(R.layout.app_item_column_right_text);
            columnItem.setHeight(spanCount);
            items.add(columnItem);

            int size = data.getCardOptions().size();
            for (int i = 0; i < size; i++) {
                CardItem item = new CardItem(data.getCardOptions().get(i));
                item.setGroupPosition(i);
                item.setHeight(12);
                item.setLayoutId(R.layout.app_item_recharge_crad_horizontal);
                if (i == 0 && selectedTab == 0) {
                    item.setSelected(true);
                    setSelectedItem(item);
                    // items.size() taken before the add is this item's adapter index.
                    // setGroupPosition(i) holds only its index within the group.
                    selectedPosition = items.size();
                }
                items.add(item);
            }
            // The no-argument CardItem is the entry whose index is kept as addButtonPosition. Its
            // group position equals the card count: three cards take positions 0 to 2, and this
            // entry takes 3.
            CardItem item = new CardItem();
            item.setHeight(12);
            addButtonPosition = items.size();
            item.setGroupPosition(size);
            items.add(item);
            // The count passed covers the whole card group, meaning the cards plus this extra
            // entry.
            fillBlankItems(size + 1);


            // Package options are checked with StringUtils2.isEmpty. When there are none, no
            // package item exists to select, so with selectedTab 1 this pass marks nothing as
            // selected.
            if (!StringUtils2.isEmpty(data.getPackageOptions())) {
                ColumnItemModel jeuTitle = new ColumnItemModel();
                jeuTitle.setTextResId(R.string.discount_shanbi);
                jeuTitle.setLeftIconRes(-1);
                jeuTitle.setLayoutId(R.layout.app_item_column_right_text);
                jeuTitle.setHeight(spanCount);
                items.add(jeuTitle);

                size = data.getPackageOptions().size();
                for (int i = 0; i < size; i++) {
                    CardItem card = new CardItem(data.getPackageOptions().get(i));
                    card.setGroupPosition(i);
                    card.setHeight(12);
                    card.setLayoutId(R.layout.app_item_recharge_crad_horizontal);
                    if (i == 0 && selectedTab == 1) {
                        card.setSelected(true);
                        setSelectedItem(card);
                        selectedPosition = items.size();
                    }
                    items.add(card);
                }

                fillBlankItems(size);
            }


            // The tip starts on the first package only when tab 1 is selected and packages exist.
            // Otherwise it starts on the first card, which exists because this block runs only for
            // a non-empty card list.
            CollectionItem tipItem;
            if (selectedTab == 1 && !StringUtils2.isEmpty(data.getPackageOptions())) {
                tipItem = new TipCardItem(data.getPackageOptions().get(0));
            } else {
                tipItem = new TipCardItem(data.getCardOptions().get(0));
            }
            tipItem.setHeight(spanCount);
            // Taken as items.size() before the add, so it stays right whatever the fillBlankItems
            // calls appended. For example, a banner plus three cards puts the banner at 0, the
            // header at 1 and the cards at 2 to 4, giving selectedPosition 2 on tab 0. The extra
            // entry sits at 5, and the tip follows whatever fillBlankItems added.
            tipPosition = items.size();
            items.add(tipItem);
        }
    }
}
