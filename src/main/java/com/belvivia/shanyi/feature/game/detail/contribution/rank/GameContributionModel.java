/*
 * Model for the weekly contribution ranking of one game. It keeps the header values (game name,
 * weekly rank, contribution), the current tag and time filter, and the time ranges the filter
 * offers. bindData turns each server page into list rows: the time filter and tag rows on the
 * first page only, then one game row per ranked entry or an empty-state row. The time ranges are
 * cached in shared preferences, so the filter can still be built when the server sends none.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.rank;

import com.google.gson.Gson;
import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.tag.TagItemModel;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.chart.time.TimeFilterModel;
import com.belvivia.shanyi.feature.chart.time.TimeRange;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameItem;

import java.util.List;

public class GameContributionModel extends CollectionModel<ChartsData> {

    /**
     * Header values are seeded by loadFromParams and replaced by the server's game rank info
     * whenever a page carries it.
     */
    private int contribution;
    private int rankWeek;
    private String gameName;
    private int gameId;
    private int tagId;
    /**
     * Sent to the server as the time filter and set from the chosen TimeRange's index, while
     * selectedIndex keeps the position highlighted in the filter row.
     */
    private String timeRange;
    private int selectedIndex = 0;
    private  List<TimeRange> ranges;
    private final String timesKey = "select_times";

    public int getContribution() {
        return contribution;
    }

    public int getGameId() {
        return gameId;
    }

    public void loadFromParams(){
        // Without params the fields keep their current values.
        if(hasParams()){
            gameName = getParams().getString(GameConstants.GAME_NAME_EXTRA);
            gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA);
            rankWeek = getParams().getInt(GameConstants.RANK_WEEK_EXTRA);
            contribution = getParams().getInt(GameConstants.GAME_CONTRIBUTION_EXTRA);
        }
    }

    public String getGameName() {
        return gameName;
    }

    public String getTimesKey() {
        return timesKey;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public List<TimeRange> getRanges() {
        return ranges;
    }

    public int getRankWeek() {
        return rankWeek;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setRanges(List<TimeRange> ranges) {
        this.ranges = ranges;
    }

    public void setRankWeek(int rankWeek) {
        this.rankWeek = rankWeek;
    }

    @Override
    protected void bindData(ChartsData data, List<CollectionItem> items) {
        if(data == null){
            return;
        }
        if(data.getGameRankInfo() != null){
            setContribution(data.getGameRankInfo().getContributionValue());
            setRankWeek(data.getGameRankInfo().getRank());
        }

        if(isFirstPage()){
            // 时间筛选项优先取接口数据，没有时使用本地缓存
            if(StringUtils2.isEmpty(ranges)){
                if(StringUtils2.isEmpty(data.getSelectTimes())){
                    String json = SharedPrefs.getStringFromFile("shanyi", timesKey, "");
                    ranges = JsonUtils.fromJsonArray(TimeRange[].class, json);
                }else{
                    ranges = data.getSelectTimes();
                    if(!StringUtils2.isEmpty(ranges)) {
                        Gson gson = new Gson();
                        String json = gson.toJson(data.getSelectTimes());
                        SharedPrefs.putStringInFile("shanyi", timesKey, json);
                    }
                }
            }

            // The time filter row always comes first on page one, with selectedIndex keeping the
            // last chosen range highlighted after a refresh.
            TimeFilterModel timeFilterModel = new TimeFilterModel("week", ranges, selectedIndex);
            items.add(timeFilterModel);

            if(!StringUtils2.isEmpty(data.getSelectTags())){
                TagItemModel tagItemModel = new TagItemModel(data.getSelectTags());
                // The tag row is added only when the server sends tags. It is marked as a rank row
                // and preselects the current tagId.
                tagItemModel.setRank(true);
                tagItemModel.setSelectedTagId(tagId);
                items.add(tagItemModel);
            }
        }

        if(StringUtils2.isEmpty(data.getRankList())){
            EmptyItemModel emptyItemModel = new EmptyItemModel();
            emptyItemModel.setLayoutId(R.layout.app_item_empty_two_hint_one_button);
            emptyItemModel.setImageRes(R.mipmap.app_img_no_data);
            emptyItemModel.setMessageRes(R.string.wait_work);
            emptyItemModel.setSecondMessageRes(R.string.contribution_rank_empty);
            items.add(emptyItemModel);
        }else{

            // Each RankItem becomes an expanded horizontal game row carrying the leaderboard
            // tracking event. For example, a first page with tags and three entries yields five
            // rows: time filter, tags and three games.
            for(RankItem rankItem : data.getRankList()){
                GameItem gameItem = new GameItem(rankItem);
                gameItem.setLayoutId(R.layout.app_item_game_horizontal);
                gameItem.setExpanded(true);
                gameItem.setPrimary(TrackEvent.create("action_leaderboards_list",
                        "type", "贡献列表"));
                items.add(gameItem);
            }
        }
    }
}
