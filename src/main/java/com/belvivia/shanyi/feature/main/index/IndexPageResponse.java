package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.item.reward.RewardNewUserInfo;
import com.belvivia.shanyi.feature.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the index feed: banners, icon menu, newcomer reward and games, the "chaka" cards
 * and the game modules, the hot words of the search box, plus the floating ad of the page.
 */
public class IndexPageResponse extends PageResult {

    @SerializedName("nav")
    private List<BannerInfo> navItems;

    @SerializedName("icons")
    private List<IndexIcon> icons;

    @SerializedName("new_user_reward")
    private RewardNewUserInfo newUserReward;

    @SerializedName("newbie_games")
    private ArrayList<Game> newbieGames;

    @SerializedName("chaka")
    private ArrayList<IndexHomeData> chakaList;

    @SerializedName("modules")
    private List<IndexModule> modules;

    @SerializedName("type")
    private ArrayList<HotWord> type;

    @SerializedName("total")
    private IndexPopupAd total;

    public List<BannerInfo> getNavItems() {
        return navItems;
    }

    public List<IndexIcon> getIcons() {
        return icons;
    }

    public RewardNewUserInfo getNewUserReward() {
        return newUserReward;
    }

    public ArrayList<Game> getNewbieGames() {
        return newbieGames;
    }

    public ArrayList<IndexHomeData> getChakaList() {
        return chakaList == null ? new ArrayList<IndexHomeData>() : chakaList;
    }

    public List<IndexModule> getModules() {
        return modules == null ? new ArrayList<IndexModule>() : modules;
    }

    /** The hot words shown in the search box. */
    public ArrayList<HotWord> getType() {
        return type;
    }

    /** The floating ad of this page, or null. */
    public IndexPopupAd getTotal() {
        return total;
    }
}
