/*
 * List item carrying one BannerInfo for the recharge banner row; its layout id matches the only
 * view type RechargeAdAdapter registers.
 */
package com.belvivia.shanyi.feature.user.recharge.ad;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;

public class RechargeAdItem extends LinkedItem {

    private BannerInfo banner;

    public RechargeAdItem(BannerInfo banner) {
        setLayoutId(R.layout.app_item_recharge_banner);
        this.banner = banner;
    }

    public BannerInfo getBanner() {
        return banner;
    }
}
