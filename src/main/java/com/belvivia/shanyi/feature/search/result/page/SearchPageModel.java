/*
 * Turns a loaded page of search results into list items for the search tab. The presenter stores
 * the keyword, search type and filter id here before loading, and bindData picks the branch for
 * the current search type. When nothing is found, game and lite-game searches add an inline empty
 * item. User, topic, circle and news searches instead report an error state whose message
 * highlights the keyword.
 */
package com.belvivia.shanyi.feature.search.result.page;

import android.graphics.Color;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.information.Information;
import com.belvivia.shanyi.feature.information.item.InformationItem;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;
import com.belvivia.shanyi.feature.search.SearchType;
import com.belvivia.shanyi.feature.search.result.topic.SearchTopicItemModel;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

/**
 * 各搜索分页结果 Model。
 *
 */
public class SearchPageModel extends CollectionModel<SearchPageData> {

    /**
     * Search text, which is also placed in the empty-result tip and highlighted there.
     */
    private String keyword;

    /**
     * Selects both the request the presenter sends and the branch bindData takes, so it must be
     * set before data arrives.
     */
    private SearchType searchType;

    /**
     * Extra filter sent only with the game search request; the presenter stores 0 when the tab
     * argument is absent.
     */
    private int filterId;

    /**
     * Puts the keyword in double quotes into the search_empty_tip format string, then has
     * LinkBuilder color the keyword text with no underline. For example, keyword abc yields the
     * tip containing "abc", with abc colored.
     */
    private CharSequence buildEmptyTip() {
        String tip = ResourceHelper.getFormattedString(R.string.search_empty_tip, "\"" + keyword + "\"");
        return LinkBuilder.from(AppContext.getContext(), tip)
                .addLink(new Link(keyword)
                        .setTextColor(Color.parseColor("#2196f3"))
                        .setUnderlined(false))
                .build();
    }

    public String getKeyword() {
        return keyword;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public int getFilterId() {
        return filterId;
    }

    @Override
    protected void bindData(SearchPageData data, List<CollectionItem> items) {
        // With no data, no items are added and no error is set.
        if (data == null) {
            return;
        }
        switch (searchType) {
            case GAME:
                // An empty game list still produces a visible page: the empty item first, then
                // recommendations if there are any.
                if (StringUtils2.isEmpty(data.getGames())) {
                    //设置空布局
                    EmptyItemModel emptyItem = new EmptyItemModel();
                    emptyItem.setMessageRes(R.string.search_no_game);
                    emptyItem.setLayoutId(R.layout.app_item_empty_second);
                    emptyItem.setImageRes(R.mipmap.app_img_search_empty);
                    items.add(emptyItem);
                    //设置猜你喜欢
                    if (StringUtils2.isEmpty(data.getRecommendedGames())) {
                        return;
                    }
                    // Recommendations are framed by transparent dividers around a guess-you-like
                    // column header. For example, three recommended games give, after the empty
                    // item, a divider, the header, three game rows and a divider.
                    items.add(DividerItemModel.TRANSPARENT);

                    ColumnItemModel activityItemModel = new ColumnItemModel();
                    activityItemModel.setTextResId(R.string.guess_you_like);
                    activityItemModel.setLayoutId(R.layout.app_item_column_no_divider);
                    items.add(activityItemModel);

                    for (Game game : data.getRecommendedGames()) {
                        GameItem item = new GameItem(game);
                        // Recommended rows use their own tracking event name, distinct from the
                        // one used for normal results below.
                        item.setPrimary(TrackEvent.withName("search_results_worklist"));
                        item.setLayoutId(R.layout.app_item_game_no_divider);
                        items.add(item);
                    }
                    items.add(DividerItemModel.TRANSPARENT);

                    return;
                }
                // Normal results give one game row per entry, followed by a single transparent
                // divider.
                for (Game game : data.getGames()) {
                    GameItem item = new GameItem(game);
                    item.setPrimary(TrackEvent.withName("game_tag_search_game_item"));
                    item.setLayoutId(R.layout.app_item_game_no_divider);
                    items.add(item);
                }
                items.add(DividerItemModel.TRANSPARENT);

                break;
            // Mini and lite searches share one branch, and both read liteGames.
            case MINI:
            case LITE:
                // Unlike the game branch there are no recommendations here, and the empty item is
                // followed by a divider.
                if (StringUtils2.isEmpty(data.getLiteGames())) {
                    //设置空布局
                    EmptyItemModel emptyItem = new EmptyItemModel();
                    emptyItem.setMessageRes(R.string.search_no_lite);
                    emptyItem.setLayoutId(R.layout.app_item_empty_second);
                    emptyItem.setImageRes(R.mipmap.app_img_search_empty);
                    items.add(emptyItem);
                    items.add(DividerItemModel.TRANSPARENT);

                    return;

                }
                for (LiteGame game : data.getLiteGames()) {
                    LiteReadHorModel item = new LiteReadHorModel(game);
                    item.setPrimary(TrackEvent.withName("search_results_litework"));
                    item.setLayoutId(R.layout.app_item_horizontal_lite);
                    items.add(item);
                }
                items.add(DividerItemModel.TRANSPARENT);

                break;
            // The user, topic, circle and news branches share one shape. A non-empty paged list
            // gives one row per entry; otherwise setError is called with the keyword tip instead
            // of adding an empty item.
            case USER:
                PagedList<UserInfo> users = data.getUsers();
                if (!StringUtils2.isEmpty(users)) {
                    for (UserInfo ui : users.getList()) {
                        LinkedItem item = new AttentionItem(ui, false);
                        item.setPrimary(TrackEvent.withName("search_results_author"));
                        items.add(item);
                    }
                } else {
                    setError(-997, buildEmptyTip());
                }
                break;
            case TOPIC:
                PagedList<Topic> topics = data.getTopics();
                if (!StringUtils2.isEmpty(topics)) {
                    for (Topic topic : topics.getList()) {
                        LinkedItem item = new SearchTopicItemModel(topic);
                        item.setPrimary(TrackEvent.withName("search_results_topic"));
                        items.add(item);
                    }
                } else {
                    setError(-997, buildEmptyTip());
                }
                break;
            case CIRCLE:
                PagedList<Circle> circles = data.getCircles();
                if (!StringUtils2.isEmpty(circles)) {
                    for (Circle circle : circles.getList()) {
                        // Circle rows use the my-circle layout with the badge shown.
                        CircleItem item = new CircleItem(circle);
                        item.setLayoutId(R.layout.app_item_circle_my);
                        item.setPrimary(TrackEvent.withName("search_results_circle"));
                        item.setShowBadge(true);
                        items.add(item);
                    }
                } else {
                    setError(-997, buildEmptyTip());
                }
                break;
            case NEWS:
                PagedList<Information> informations = data.getInformation();
                if (!StringUtils2.isEmpty(informations)) {
                    for (Information information : informations.getList()) {
                        LinkedItem item = new InformationItem(information, true);
                        item.setPrimary(TrackEvent.withName("search_results_information"));
                        items.add(item);
                    }
                } else {
                    setError(-997, buildEmptyTip());
                }
                break;
        }

    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

}
