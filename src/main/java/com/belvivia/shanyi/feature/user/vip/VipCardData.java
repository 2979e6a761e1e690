package com.belvivia.shanyi.feature.user.vip;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.center.VipCardAd;

/**
 * Answer of the VIP info query (card_adv): the user's card state and its advert text.
 */
public class VipCardData {

    @SerializedName("vip_card")
    private VipCardAd vipCard;

    public VipCardAd getVipCard() {
        return vipCard;
    }
}
