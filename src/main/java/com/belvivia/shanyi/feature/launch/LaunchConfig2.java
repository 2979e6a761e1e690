/*
 * Gson-mapped launch configuration: each field is filled from the JSON key in its SerializedName,
 * and the class offers only getters. Keys absent from the JSON leave the list and object fields
 * null and privacyVersion at 0.
 */
package com.belvivia.shanyi.feature.launch;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateInfo;
import com.belvivia.shanyi.feature.launch.ad.AdItem;
import com.belvivia.shanyi.feature.main.index.channel.Channel;

import java.util.List;

public class LaunchConfig2 {

    @SerializedName("ad")
    private List<BannerInfo> ads;

    @SerializedName("channel")
    @Deprecated
    private List<Channel> channels;

    @SerializedName("fuli_uri")
    private String fuliUri;

    /**
     * The topbar_icon key is read into LaunchConfig, a different type from this class.
     */
    @SerializedName("topbar_icon")
    private LaunchConfig topbarIcon;

    @SerializedName("player_tip")
    private PlayerUpdateInfo playerTip;

    @SerializedName("window_recommend")
    private AdItem windowRecommend;

    @SerializedName("privacy_version")
    private long privacyVersion;


    public AdItem getWindowRecommend() {
        return windowRecommend;
    }

    public List<BannerInfo> getAds() {
        return ads;
    }

    @Deprecated
    public List<Channel> getChannels() {
        return channels;
    }

    public String getFuliUri() {
        return fuliUri;
    }

    public PlayerUpdateInfo getPlayerTip() {
        return playerTip;
    }

    public LaunchConfig getTopbarIcon() {
        return topbarIcon;
    }

    public long getPrivacyVersion() {
        return privacyVersion;
    }
}
