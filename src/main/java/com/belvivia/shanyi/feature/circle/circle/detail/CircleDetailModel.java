/*
 * Holds the state behind a circle detail list and turns one page of topics into list items. The
 * state is the loaded circle, the selected sort tab, the tab labels, the tab item and an
 * insertion-ordered cache of pending topics. On the first page, bindData puts the circle header,
 * up to three hot topics, an optional game row and the tab item before the topics, and records
 * where the tab item sits. The presenter fills the cache through cacheTopic or setTopicMap. Before
 * each page is bound, mergeCachedTopics places unread cached topics at the top of tab 1.
 */
package com.belvivia.shanyi.feature.circle.circle.detail;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.tab.TabItemModel;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.information.item.InformationItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircleDetailModel extends CollectionModel<PagedList<Topic>> {

    /**
     * Set true by the presenter's selectTab and cleared at the start of loadPage; while true,
     * loadTopics gives the loader an offset, extent and flip.
     */
    private boolean pendingReload;

    /**
     * One-shot flag set when a new topic arrives; loadTopics reads it, resets it and uses offset 0
     * instead of the tab item's index.
     */
    private boolean scrollToTop;

    /**
     * 圈子详情。
     */
    private Circle circle;

    /**
     * Index of the tab item in the data list, recorded in bindData on the first page; the
     * presenter uses it for loader offsets, the tab bar and the insert position of new topics.
     */
    private int tabPosition;

    //////////////////////////////////////////////////// 排序

    private int tab = 1;

    /**
     * Three labels shown as the sort tabs; the tab value itself is 1, 2 or 3, matching the new,
     * popular and fine analytics events in selectTab.
     */
    private List<String> tabNames = new ArrayList<>(Arrays.asList("最新", "热门", "精华"));

    /**
     * Keyed by topic id, in insertion order; null until cacheTopic or setTopicMap runs.
     */
    private LinkedHashMap<String, Topic> pendingTopics;

    /**
     * Kept across binds so a rebind only changes its selected index instead of creating a new tab
     * model.
     */
    private TabItemModel tabItem;

    /**
     * Putting an id that is already cached replaces the topic but keeps its original place in the
     * LinkedHashMap order.
     */
    public void cacheTopic(Topic topic) {
        if (pendingTopics == null)
            pendingTopics = new LinkedHashMap<>();

        pendingTopics.put(topic.getId(), topic);
    }

    /**
     * Linear scan comparing ids with equals; for example, ids [5, 7] and newId 7 returns true on
     * the second element.
     */
    public boolean containsTopic(List<Topic> topics, String newId) {
        for (Topic topic : topics) {
            if (topic.getId().equals(newId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only on tab 1. Each unread cached topic missing from the page is inserted at index 0, so
     * later entries end up first. Example: A then B gives B, A, then the page. Read or already
     * listed topics go through removeTopic, which also calls deleteTopicRecord on the service.
     */
    public void mergeCachedTopics(PagedList<Topic> page) {
        if (!StringUtils2.isEmpty(pendingTopics) && getTab() == 1) {
            // iterate over a copy, removeTopic() modifies pendingTopics
            Iterator iterator = new ArrayList<>(pendingTopics.entrySet()).iterator();
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                // A topic is kept only when it is still unread and the page does not already list
                // it; otherwise it leaves the cache for good.
                if (!((Topic) next.getValue()).isRead() && !containsTopic(page.getList(), next.getKey().toString())) {
                    page.getList().add(0, pendingTopics.get(next.getKey()));
                } else {
                    removeTopic(next.getKey().toString());
                }
            }
        }
    }

    public Circle getCircle() {
        return circle;
    }

    /**
     * Returns 0 when no params exist at all, and 1 when params exist but have no "id" entry.
     */
    int getCircleId() {
        return hasParams() ? getParams().getInt("id", 1) : 0;
    }

    public int getTabPosition() {
        return tabPosition;
    }


    public List<String> getTabNames() {
        return tabNames;
    }

    public int getTab() {
        return tab;
    }

    public boolean isPendingReload() {
        return pendingReload;
    }

    public boolean isScrollToTop() {
        return scrollToTop;
    }

    @Override
    protected void bindData(PagedList<Topic> pagedList, List<CollectionItem> dataList) {
        // Until a circle is loaded and available, nothing is added, so the list stays empty even
        // if topics were fetched.
        if (circle == null || !circle.isAvailable()) {
            return;
        }
        if (isFirstPage()) {
            CircleItem circleItem;
            if (circle != null) {
                circleItem = new CircleItem(circle);
            } else {
                circleItem = new CircleItem();
            }
            circleItem.setLayoutId(R.layout.app_item_circle_detail);
            dataList.add(circleItem);

            if (null != circle && !StringUtils2.isEmpty(circle.getTopics())) {
                dataList.add(DividerItemModel.WHITE);
                // Caps the hot topics at three: with five topics, only indices 0 to 2 are added.
                for (int i = 0; i < circle.getTopics().size(); i++) {
                    if (i == 3) {
                        break;
                    }
                    InformationItem informationItem = new InformationItem(circle.getTopics().get(i));
                    informationItem.setLayoutId(R.layout.app_item_information_simple);
                    informationItem.setHot(true);
                    informationItem.setPrimary(TrackEvent.withName("circle_circlelist_top"));
                    dataList.add(informationItem);
                }
                dataList.add(DividerItemModel.WHITE);

            }

            dataList.add(DividerItemModel.TRANSPARENT);

            if (circle.getGame() != null) {
                //////////游戏
                GameItem gameItem = new GameItem(new Game(circle.getGame()));
                gameItem.setLayoutId(R.layout.app_item_game_horizontal_simple);
                gameItem.setPrimary(TrackEvent.withName("circle_circlelist_product"));
                // The game row is shown but disabled.
                gameItem.setEnabled(false);
                dataList.add(gameItem);
                dataList.add(DividerItemModel.TRANSPARENT);
            }


            if (tabItem == null) {
                tabItem = new TabItemModel(tabNames, tab);
            } else {
                tabItem.setSelectedIndex(tab);
            }
            // The index is taken before the add, so it is the tab item's own position. Example: a
            // header at 0, no hot topics, a divider at 1 and no game gives tabPosition 2.
            tabPosition = dataList.size();
            dataList.add(tabItem);

        }
        // An empty page adds ten transparent dividers below the tab and shows the no-topic tip as
        // the load-more text.
        if (StringUtils2.isEmpty(pagedList.getList())) {
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            dataList.add(DividerItemModel.TRANSPARENT);
            setMoreIcon(R.string.no_topic_tip);
        } else {
            setMoreIcon(R.string.load_more_empty);
            for (Topic topic : pagedList.getList()) {
                TopicItemData item = new TopicItemData(topic);
                // Both the tag id and the circle id are set to this circle's id, and the circle's
                // level becomes the user level.
                item.setTagId(circle.getId());
                item.setCircleId(circle.getId());
                item.setUserLevel(circle.getLevel());
                // On tab 3, items hide the reply button and cannot be clicked.
                if (getTab() == 3) {
                    item.setShowReplyButton(false);
                    item.setClickable(false);
                }
                item.setPrimary(TrackEvent.withName("circle_circlelist_list"));
                dataList.add(item);
            }
        }

    }


    /**
     * Also deletes the topic's local read record, not only from the cache.
     */
    public void removeTopic(String topicId) {
        if (pendingTopics != null) {
            pendingTopics.remove(topicId);
        }
        // The delete request is subscribed with no observer, so its result and any error are
        // ignored.
        AppServices.getCircleService().deleteTopicRecord(topicId).subscribe();
    }


    public void setCircle(Circle circle) {
        this.circle = circle;
    }


    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }

    public void setScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

    /**
     * Replaces the whole cache, dropping anything cacheTopic added earlier.
     */
    public void setTopicMap(LinkedHashMap map) {
        this.pendingTopics = map;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }


}
