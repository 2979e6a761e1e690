/*
 * Model holding a single BannerInfo for the launch ad, read and written only through its getter
 * and setter.
 */
package com.belvivia.shanyi.feature.launch.ad;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;

public class AdBanner extends Model {

    private BannerInfo banner;

    public BannerInfo getBanner() {
        return banner;
    }

    public void setBanner(BannerInfo banner) {
        this.banner = banner;
    }
}
