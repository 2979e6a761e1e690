/*
 * Holds the contribution ranking's filter state (tag, period type, selected time range and its
 * index, sort index) and turns each ChartsData page into list items. The presenter reads this
 * state to build its request and changes it when filter events arrive. bindData then rebuilds the
 * header items on the first page and appends one GameItem per rank entry. The period defaults to
 * week, and setTimeType clears the selected range whenever the period changes. getChartType
 * returns 0, the tab id that events must carry to reach this chart.
 */
package com.belvivia.shanyi.feature.chart.contribution;

import com.google.gson.Gson;
import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.tag.TagItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.chart.time.TimeFilterModel;
import com.belvivia.shanyi.feature.chart.time.TimeRange;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class ContributionRankAdapter extends CollectionModel<ChartsData> {

    private int tagId;
    private String timeValue;
    private String timeType = "week";
    private int timeIndex;
    private int sortIndex;
    /**
     * Key under which the last non-empty list of time ranges is stored as JSON in the shanyi
     * preference file.
     */
    private final String cacheKey = "select_times";

    public int getSortIndex() {
        return sortIndex;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public int getChartType() {
        return 0;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public String getTimeType() {
        return timeType;
    }

    /**
     * Sent to the request as a separate flag; it is true only while timeType is exactly "week",
     * which is also the default.
     */
    public boolean isWeekType() {
        return "week".equals(timeType);
    }

    @Override
    protected void bindData(ChartsData data, List<CollectionItem> list) {
        // Headers are rebuilt only on the first page, and only when its rank list is non-empty.
        // Clearing the list first stops a refresh from stacking new headers and rows on top of old
        // ones.
        if (!StringUtils2.isEmpty(data.getRankList()) && isFirstPage()) {
            list.clear();
            // A time filter row appears when the period isn't "total" and the response offers time
            // ranges. Otherwise the contribution tip text takes its place, so exactly one of the
            // two heads the list.
            if (!"total".equals(timeType) && !StringUtils2.isEmpty(data
                    .getSelectTimes())) {
                List<TimeRange> times = null;
                if (StringUtils2.isEmpty(data.getSelectTimes())) {
                    // fall back to the time ranges cached from an earlier response
                    times = JsonUtils.fromJsonArray(TimeRange[].class, SharedPrefs
                            .getStringFromFile("shanyi",
                                    cacheKey,""));
                } else {
                    // Non-empty time ranges from the response are saved as JSON under cacheKey,
                    // then used for the filter row.
                    times = data.getSelectTimes();
                    if (!StringUtils2.isEmpty(times)){
                        SharedPrefs.putStringInFile("shanyi", cacheKey,new Gson().toJson(data.getSelectTimes()));
                    }
                }
                // timeIndex marks the selected range; it is 0 after any period change.
                TimeFilterModel filterModel = new TimeFilterModel(timeType, times, timeIndex,
                        getChartType());
                list.add(filterModel);
            } else {
                CollectionItem model = new TextViewItemModel(R.string.contribution_rank_tip);
                model.setLayoutId(R.layout.app_item_textview_rank_tip);
                list.add(model);
            }
            // The tag row appears only when the response offers tags, with the current tagId
            // marked as selected.
            if (!StringUtils2.isEmpty(data.getSelectTags())) {
                TagItemModel model = new TagItemModel(data.getSelectTags());
                model.setRank(true);
                model.setSelectedTagId(tagId);
                list.add(model);
            }
        }
        // A null rank list adds no rows. An empty first page also leaves the list as it was,
        // because the header branch needs a non-empty list.
        if (data.getRankList() == null) {
            return;
        }
        // Each rank entry becomes an expanded horizontal game item carrying the same list
        // analytics event, appended after any headers.
        for (RankItem brief : data.getRankList()) {
            GameItem item = new GameItem(brief);
            item.setLayoutId(R.layout.app_item_game_horizontal);
            item.setExpanded(true);
            item.setPrimary(TrackEvent.create("action_leaderboards_list",
                    "type", "贡献列表"));
            list.add(item);
        }
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    /**
     * A period change resets timeValue to an empty string and timeIndex to 0, since a range picked
     * for the old period doesn't belong to the new one.
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
        this.timeValue = "";
        this.timeIndex = 0;
    }
}
