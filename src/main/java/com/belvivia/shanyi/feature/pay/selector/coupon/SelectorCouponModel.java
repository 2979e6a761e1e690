/*
 * Holds the coupon list, the current selection and the membership card info for the picker.
 * setCoupons appends a no-coupon choice. bindData turns the list into checkable rows and remembers
 * the row at selectedIndex. getSelectedCoupon maps the index back to a coupon for the confirm
 * event.
 */
package com.belvivia.shanyi.feature.pay.selector.coupon;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.item.selecte.SelectedAbleItem;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.center.VipCardAd;

import java.util.List;

public class SelectorCouponModel extends CollectionModel<PagedList<Coupon>> {

    private List<Coupon> coupons;
    private VipCardAd vipInfo;

    public VipCardAd getVipInfo() {
        return vipInfo;
    }

    private SelectedAbleItem selectedItem;

    private int selectedIndex;

    /**
     * Returns null for a null or empty list, or for an index at or past the end; with three
     * coupons, index 3 yields null.
     */
    public Coupon getSelectedCoupon() {
        Coupon coupon = null;
        if (!StringUtils2.isEmptyList(coupons)) {
            if (coupons.size() > selectedIndex) {
                coupon = coupons.get(selectedIndex);
            }
        }
        return coupon;
    }

    public SelectedAbleItem getSelectedItem() {
        return selectedItem;
    }

    public PagedList<Coupon> getCouponData() {
        return PagedList.of(coupons);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void bindData(PagedList<Coupon> data, List<CollectionItem> items) {
        if (StringUtils2.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.getList().size(); i++) {
            Coupon coupon = data.getList().get(i);
            SelectedAbleItem selectedAbleItem = new SelectedAbleItem(coupon.getTitle(), false);
            // Only the row matching selectedIndex starts checked and becomes selectedItem; if no
            // row matches the index, selectedItem keeps its earlier value.
            if (i == selectedIndex) {
                selectedAbleItem.setChecked(true);
                selectedItem = selectedAbleItem;
            }
            items.add(selectedAbleItem);
        }
    }

    public void setVipInfo(VipCardAd vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setSelectedItem(SelectedAbleItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The given list itself is stored and grown, so the caller's list gains the extra entry too.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        // 末尾追加“不使用优惠券”选项（id 为 -1），已存在时不再追加
        if (!StringUtils2.isEmptyList(coupons)&&coupons.get(coupons.size() - 1)!=null) {
            if(coupons.get(coupons.size() - 1).getId()==-1){
                return;
            }
            final Coupon coupon = new Coupon();
            coupon.setId(-1);
            coupon.setTitle(ResourceHelper.getStringOrEmpty(R.string.no_use_coupon));
            coupons.add(coupon);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
