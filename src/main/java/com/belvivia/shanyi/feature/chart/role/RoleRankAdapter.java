/*
 * Builds the role-rank list from each page of ChartsData and holds the filter state the presenter
 * sends with requests: time type, time label and time span. On a first page whose rank list is
 * non-empty, it replaces the items with a header and a white divider. The header is either a fixed
 * tip for the total board or a time filter built from the server's time ranges. Those ranges are
 * cached in a preferences file, so a later response without them reuses the last saved list. Every
 * page then appends one role row per entry, each carrying a tracking event.
 */
package com.belvivia.shanyi.feature.chart.role;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.chart.role.item.RoleItemModel;
import com.belvivia.shanyi.feature.chart.time.TimeFilterModel;
import com.belvivia.shanyi.feature.chart.time.TimeRange;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

public class RoleRankAdapter extends CollectionModel<ChartsData> {

    /**
     * timeType starts as "month". timeLabel stays null until setTimeType or setTimeLabel assigns
     * it.
     */
    private String timeType = "month", timeLabel;

    private int timeSpan;

    public RoleRankAdapter() {
    }

    /**
     * Key under which the last received time ranges are saved as JSON in the "shanyi" preferences
     * file.
     */
    private final String cacheKey = "select_role_times";

    public String getCacheKey() {
        return cacheKey;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public String getTimeType() {
        return timeType;
    }

    @Override
    protected void bindData(ChartsData data, List<CollectionItem> items) {
        // The header is rebuilt only on the first page and only when StringUtils2.isEmpty reports
        // the rank list as not empty. items.clear first drops anything the list already held.
        if (!StringUtils2.isEmpty(data.getRankList()) && isFirstPage()) {
            items.clear();
            if ("total".equals(timeType)) {
                CollectionItem model = new TextViewItemModel("角色守护值排行，实时更新");
                model.setLayoutId(R.layout.app_item_textview_rank_tip);
                items.add(model);
            } else {
                List<TimeRange> times;
                // Fresh ranges from the response overwrite the cache. When the response has none,
                // the cached JSON is read back, using an empty-string default if nothing was
                // saved.
                if (StringUtils2.isEmpty(data.getSelectTimes())) {
                    times = JsonUtils.fromJsonArray(TimeRange[].class,
                            SharedPrefs.getStringFromFile("shanyi", cacheKey, ""));
                } else {
                    times = data.getSelectTimes();
                    SharedPrefs.putStringInFile("shanyi", cacheKey, JsonUtils.toJson2(data.getSelectTimes()));
                }
                // With no ranges from either source, a fixed monthly tip replaces the filter.
                if (StringUtils2.isEmpty(times)) {
                    CollectionItem model = new TextViewItemModel("本月角色守护值排行，实时更新");
                    model.setLayoutId(R.layout.app_item_textview_rank_tip);
                    items.add(model);
                } else {
                    // The filter receives the current type, the ranges, the selected span and the
                    // tab number from getColumnCount.
                    items.add(new TimeFilterModel(timeType, times, timeSpan, getColumnCount()));
                }
            }

            items.add(DividerItemModel.WHITE);
        }

        // A null list stops here, and an empty list adds no rows in the loop.
        if (data.getRankList() == null) {
            return;
        }
        for (RankItem rankItem : data.getRankList()) {
            LinkedItem roleItem = new RoleItemModel(rankItem);
            roleItem.setPrimary(
                    TrackEvent.create("action_leaderboards_list", "type", "角色列表"));
            items.add(roleItem);
        }
    }


    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    /**
     * 根据tab切换来修改时间段类型
     *
     * @param timeType "month" :月榜； "total" :总榜；
     */
    public void setTimeType(String timeType) {
        // Clearing the label and span makes the next request after a tab switch ask for the new
        // type with an empty label, and the filter header start at span 0.
        this.timeType = timeType;
        this.timeLabel = "";
        this.timeSpan = 0;
    }

    /**
     * Returns 2. The presenter compares event tab ids with this value to decide whether an event
     * is meant for this chart, and the value is also handed to TimeFilterModel.
     */
    public int getColumnCount() {
        return 2;
    }

}
