/*
 * Drives the circle detail screen. loadPage fetches circle info first on page 1, or whenever no
 * circle is loaded yet, and then chains into the topic request; later pages fetch topics only.
 * Each topic page passes through mergeCachedTopics before a CollectionLoader binds it. Switching
 * tabs resets to page 1 and reloads topics, with the loader positioned relative to the tab item.
 * Bus events for new, deleted and commented topics, follow changes and shares edit the model's
 * items in place, and refresh the list when no topic items remain.
 */
package com.belvivia.shanyi.feature.circle.circle.detail;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.RefreshEvent;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.tab.TabItemModel;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.TopicDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentInsertEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;
import com.belvivia.shanyi.feature.circle.topic.sender.NewTopicEvent;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CircleDetailPresenter
        extends CollectionPresenter<CircleDetailContract.CircleDetailView, CircleDetailModel, PageView>
        implements CircleDetailContract.Presenter {

    /**
     * Cleared only in renderContent. Until then every circle load moves a non-official circle to tab 2.
     */
    private boolean firstLoad;

    /**
     * 70dp converted to pixels, passed as the loader's extent when a tab switch reloads topics.
     */
    private int padding;

    public CircleDetailPresenter() {
        getModel().setRefreshEnabled(true);
        getModel().setLoadMoreEnabled(true);
        firstLoad = true;
        padding = DimenUtils.dpToPx(70.0F);
    }


    /**
     * With loadTopic false, only the circle header items are refreshed and no topics are fetched.
     * With loadTopic true, the topic request starts only after the circle arrives.
     */
    private void loadCircle(int page, final boolean loadTopic) {
        AppServices.getCircleService().getCircleInfo(getModel().getCircleId()).subscribe(new ErrorHandlingObserver<Circle>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                ToastHelper.showMessage(e.getMessage());
                // On a pull-to-refresh, the error is only toasted. Otherwise a CollectionLoader
                // also reports it, so the list can show its error state.
                if (getModel().getLoadType() != ContentState.TYPE_REFRESH) {
                    new CollectionLoader<>(CircleDetailPresenter.this).onApiError(e);
                }
            }

            @Override
            public void onNext(Circle circle) {
                super.onNext(circle);
                getModel().setCircle(circle);
                if (circle == null || !circle.isAvailable()) {
                    getView().hidePostButton();
                }
                if (!loadTopic) {
                    forEachItem(CircleItem.class, (position, item) -> {
                        item.setCircle(circle);
                        getView().notifyDataSetChanged();
                        return true;
                    });
                } else {
                    // A non-official circle starts on tab 2 for every load until renderContent
                    // clears firstLoad, so the first topic request already uses that sort.
                    if (!circle.isOfficial() && firstLoad) {
                        getModel().setTab(2);
                    }
                    loadTopics(page);
                }
            }


        });

    }


    private void loadTopics(int page) {

        CollectionLoader loader = new CollectionLoader<>(this);
        // The offset is applied only after a tab switch and once the list holds at least
        // tabPosition items, meaning the header was already bound.
        if (getModel().isPendingReload() && getModel().getItemCount() >= getModel().getTabPosition()) {

            int offset = (getModel().isScrollToTop()) ? 0 : getModel().getTabPosition();
            getModel().setScrollToTop(false);
            loader.setOffset(offset);
            loader.setExtent(padding);
            loader.setFlipped(true);

        }

        // The map step merges cached topics into every page result before the loader sees it; the
        // merge itself does nothing outside tab 1.
        AppServices.getCircleService().getCircleTopics(getModel().getCircleId(), getModel().getTab(), page).map((PagedList<Topic> result) -> {
            //如果有缓存的topic
            getModel().mergeCachedTopics(result);
            return result;
        }).subscribe(loader);

    }


    @Override
    protected void renderContent() {
        super.renderContent();
        getView().updateTabBar(0);
        // Mirrors the tab 2 switch in the view and clears firstLoad, which ends the automatic
        // switch in loadCircle.
        if (!getModel().getCircle().isOfficial() && firstLoad) {
            getModel().setTab(2);
            getView().setCurrentTab(2);
            firstLoad = false;
        }
    }

    @Override
    protected void loadPage(int page) {
        getModel().setPendingReload(false);
        // Page 1 also reloads the circle, so a refresh updates the header as well as the topics.
        if (page == 1 || (null == getModel().getCircle())) {
            loadCircle(page, true);
        } else {
            loadTopics(page);
        }
    }

    @Override
    public void selectTag(final String topicId) {
        //在圈子详情中移除话题
        Analytics.trackEvent("circle_circlelist_remove");
        // Unlinks the topic from this circle on the server. On success, the item is removed, the
        // cached entry and record are dropped, and the list refreshes if no topic items are left.
        AppServices.getCircleService().removeCircleFromTopic(topicId, getModel().getCircle().getId()).subscribe(
                new ErrorHandlingObserver<Object>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Object topic) {
                        ToastHelper.show("已移除");
                        TopicDeleteEvent.removeTopicItem(topicId, CircleDetailPresenter.this);
                        getModel().removeTopic(topicId);
                        if (!containsItem(TopicItemData.class)) {
                            refresh();
                        }
                    }
                });
    }

    @Override
    public void selectTab(int tab) {
        // Reselecting the current tab does nothing, so no analytics event or reload happens.
        if (getModel().getTab() == tab) {
            return;
        }
        String eventId = null;
        switch (tab) {
            case 1:
                eventId = "circle_circlelist_new";
                break;
            case 2:
                eventId = "circle_circlelist_popular";
                break;
            case 3:
                eventId = "circle_circlelist_fine";
                break;

        }
        if (eventId != null) {
            Analytics.trackEvent(eventId);
        }
        // The tab item is updated in place only if the item at tabPosition really is a
        // TabItemModel; then topics reload from page 1 as a refresh, with pendingReload causing
        // loadTopics to set the loader offset.
        getModel().setPage(1);
        getModel().setTab(tab);
        getView().setCurrentTab(tab);
        getModel().setPendingReload(true);
        if (getModel().getItem(getModel().getTabPosition()) instanceof TabItemModel) {
            ((TabItemModel) getModel().getItem(getModel().getTabPosition())).setSelectedIndex(tab);
        }
        //触发数据加载，设置加载状态，默认第一页
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        loadTopics(1);

    }

    @Override
    public void onListScrolled(int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount) {
        super.onVisibleRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition);
        // After each scroll, the tab bar is updated from the tab item's index, so the view can
        // decide whether to pin it.
        getView().updateTabBar(getModel().getTabPosition());
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Loads the stored pending-topic map for this circle and replaces the model's cache with
        // it; errors go to the default observer handling.
        AppServices.getCircleService().getTopicMap(getModel().getCircleId()).subscribe(new ErrorHandlingObserver<LinkedHashMap>() {
            @Override
            public void onNext(LinkedHashMap map) {
                getModel().setTopicMap(map);
            }
        });
    }


    @Override
    public void onScrolledOffset(int position, int offset, int total) {
        super.onScrolledOffset(position, offset, total);
        // The toolbar only reacts to scroll offsets of the header at position 0; the title stays
        // empty until a circle is loaded.
        if (position == 0) {
            String title = "";
            if (getModel().getCircle() != null) {
                title = getModel().getCircle().getName();
            }
            getView().updateToolbar(offset, total, title);

        }
    }

    @Override
    public void postTopic() {
        Analytics.trackEvent("circle_circlelist_release");
        // The release event is tracked even when posting is blocked because the circle is missing
        // or unavailable.
        if (getModel().getCircle() == null || !getModel().getCircle().isAvailable()) {
            return;
        }
        // A logged-in muted user gets a tip with their nickname instead of the sender. Otherwise
        // the sender opens with the circle's id, its name, and whether its type equals "1".
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserInfo().isMuted()) {
            String content = ResourceHelper.getFormattedString(R.string.topic_post_failed_tip, AccountManager.getInstance().getUserInfo().getNickname());
            ToastHelper.showMessage(content);
        } else {
            getRouter().openTopicSender(getModel().getCircle().getId(), getModel().getCircle().getName(), "1".equals(getModel().getCircle().getType()));
        }
    }


    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.applyUpdate(event, this);
    }

    @Override
    protected void onViewBound(boolean initialized, boolean fromCache, boolean dataNotChanged) {
        super.onViewBound(initialized, fromCache, dataNotChanged);
        getView().addTabs(getModel().getTabNames());

    }

    public void onEvent(RefreshEvent event) {
        // Only type 3 is handled, and only the circle header is reloaded; the page argument 0 is
        // unused on that path.
        if (event.getType() == 3) {
            loadCircle(0, false);
        }
    }

    public void onEvent(LoginStateEvent event) {
        // 加载数据
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        onDataLoad();
    }

    public void onEvent(CommentInsertEvent event) {
        if (event.getTopic() == null) {
            return;
        }
        CommentInsertEvent.refreshTopicComment(event, this);
    }


    /**
     * Skipped when the event has no circle id or no loaded circle, or when the event's circle id
     * does not contain this circle's id. If the topic carries a circle list, that list must also
     * include this circle.
     */
    public void onEvent(NewTopicEvent event) {
        if (StringUtils2.isEmpty(event.getCircleId())) {
            return;
        }
        if (null == getModel().getCircle()) {
            return;
        }
        if (!event.getCircleId().contains(getModel().getCircle().getId())) {
            return;
        }
        Topic newTopic = event.getTopic();
        if (!StringUtils2.isEmpty(newTopic.getCircleList())) {
            boolean contains = false;
            for (CircleTag tag : newTopic.getCircleList()) {
                if (tag.getId().equals(getModel().getCircle().getId())) {
                    contains = true;
                }
            }
            if (!contains) {
                return;
            }

        }
        // The topic is cached before any list change, so a later reload of tab 1 can merge it back
        // at the top.
        getModel().setScrollToTop(true);
        getModel().cacheTopic(newTopic);
        // On another tab, the switch to tab 1 reloads it, and the merge places the cached topic
        // first.
        if (getModel().getTab() != 1) {
            selectTab(1);
            return;
        }

        // On tab 1, the topic goes right after the tab item, followed by a transparent divider.
        // Example: tabPosition 4 puts the topic at 5 and the divider at 6, then the list scrolls
        // to the top.
        int insertPos = getModel().getTabPosition() + 1;

        TopicItemData topic = new TopicItemData(event.getTopic());
        topic.setUserLevel(getModel().getCircle().getLevel());
        topic.setTagId(getModel().getCircle().getId());
        topic.setCircleId(getModel().getCircle().getId());
        getModel().getData().add(insertPos, topic);
        getView().insertItemAt(insertPos);
        getModel().getData().add(insertPos + 1, DividerItemModel.TRANSPARENT);
        getView().insertItemAt(insertPos + 1);
        getView().smoothScrollTo(0);

    }

    public void onEvent(TopicDeleteEvent event) {
        if (event == null) {
            return;
        }
        TopicDeleteEvent.removeTopicItem(event.getTopicId(), this);
        // The cache entry and stored record go too, so a later merge cannot bring the deleted
        // topic back.
        getModel().removeTopic(event.getTopicId());
        if (!containsItem(TopicItemData.class)) {
            refresh();
        }

    }


    public void onEvent(ShareEvent event) {
        // Records a share for the current circle; the request's result is ignored.
        AppServices.getCircleService().recordCircleShare(getModel().getCircle().getId()).subscribe();

    }

    public void onEvent(AttentionEntry entry) {
        if (entry == null || StringUtils2.isEmpty(entry.getUid())) {
            return;
        }
        // Each topic item whose author uid matches the followed user gets the new relation status
        // and is redrawn.
        forEachItem(TopicItemData.class, (position, item) -> {
            if (item.getTopic() != null && entry.getUid().equals(item.getTopic().getTopicUid())) {
                item.getTopic().setRelationStatus(entry.getType());
                getView().refreshItem(position);

            }
            return false;
        });
    }


    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // After the reply dialog closes, the keyboard is hidden 200 ms later on the main
            // thread, but only if a view is still attached.
            Observable.timer(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
                @Override
                public void onNext(Long aLong) {
                    if (getView() != null) {
                        getView().hideKeyboard();
                    }
                }
            });
        }
    }
}
