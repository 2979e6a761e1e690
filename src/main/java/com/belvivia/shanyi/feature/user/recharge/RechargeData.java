/*
 * Page result for the recharge screen, parsed by Gson: an optional banner under "ad", card options
 * under "option_list" and package options under "package_option". RechargeModel.bindData turns
 * these into list items, and each is null when the response omits it.
 */
package com.belvivia.shanyi.feature.user.recharge;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;

import java.util.List;

public class RechargeData extends PageResult {

    @SerializedName("ad")
    private BannerInfo banner;

    @SerializedName("option_list")
    private List<RechargeCard> cardOptions;
    @SerializedName("package_option")
    private List<RechargePackage> packageOptions;

    public BannerInfo getBanner() {
        return banner;
    }

    public List<RechargePackage> getPackageOptions() {
        return packageOptions;
    }

    public List<RechargeCard> getCardOptions() {
        return cardOptions;
    }
}
