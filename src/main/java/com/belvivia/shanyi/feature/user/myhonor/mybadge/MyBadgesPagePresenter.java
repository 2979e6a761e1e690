/*
 * Loads and refreshes the badges page, which shows one of two lists chosen by the model's wear
 * mode: mode 0 shows badge groups from the honor detail, and mode 1 shows the user's owned badges
 * as a single group. Results from onDataLoad and from the event handlers all reach the view
 * through one shared CollectionLoader, while the model caches both lists so events can redraw
 * without refetching.
 */
package com.belvivia.shanyi.feature.user.myhonor.mybadge;

import android.os.Handler;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.HonorData;
import com.belvivia.shanyi.feature.user.myhonor.HonorMessage;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeUpdateEvent;
import com.belvivia.shanyi.feature.user.myhonor.wear.BadgeWearModel;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成就奖章页 绑定事件和填充数据
 */
public class MyBadgesPagePresenter extends CollectionPresenter<MyBadgesPageContract.View2,
        MyBadgeCollection, PageView> implements MyBadgesPageContract.Presenter {

    //初始化的时候无论什么情况都需要刷新
    private boolean needsReload;

    /**
     * Created once and reused by every fetch and cached push on this page.
     */
    private CollectionLoader loader;

    {
        // Refresh and load-more are off, so this page does not page through data.
        getModel().setCapacity(3);
        getModel().setRefreshEnabled(false);
        getModel().setLoadMoreEnabled(false);
        needsReload = true;
        loader = new CollectionLoader<>(this);
    }

    @Override
    protected void onDataLoad() {
        // The base load runs each time; the fetch below is skipped once needsReload has been
        // cleared.
        super.onDataLoad();
        if (!needsReload) {
            //不需要刷新
            return;
        }
        // Mode 0 loads honor detail; any other mode loads owned badges.
        if (getModel().getWearMode() == 0) {
            AppServices.getAccountService()
                    .getHonorDetail()
                    .subscribe(new ErrorHandlingObserver<HonorData>() {

                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showMessage(exception.getMessage());
                            // The error toast is shown, then onLoadError sets needsReload again so
                            // the next onDataLoad retries.
                            onLoadError(exception);
                        }

                        @Override
                        public void onNext(HonorData data) {
                            if (data == null) {
                                return;
                            }
                            // Only this success path clears needsReload; the owned-badges path
                            // below leaves it set, so in mode 1 each onDataLoad fetches again.
                            needsReload = false;
                            // Both lists are cached in the model so later events can redraw
                            // without a fetch.
                            getModel().setBadges(data.getAdornedBadge());
                            getModel().setBadgeGroups(data.getBadgeList());
                            loader.onNext(PagedList.of(data.getBadgeList()));
                        }
                    });
        } else {
            AppServices.getAccountService().getOwnedBadges().subscribe(new ErrorHandlingObserver<PagedList<Badge>>() {
                @Override
                protected void onApiError(CodedException exception) {
                    ToastHelper.showMessage(exception.getMessage());
                    onLoadError(exception);
                }

                @Override
                public void onNext(PagedList<Badge> result) {
                    if (result == null) {
                        return;
                    }
                    // Owned badges are wrapped in one BadgeGroup so the loader receives the same
                    // group-list shape as in mode 0.
                    List<HonorData.BadgeGroup> groups = new ArrayList<>();
                    HonorData.BadgeGroup group = new HonorData.BadgeGroup();
                    group.setChild(result.getList());
                    groups.add(group);
                    getModel().setGroupList(new ArrayList<>(groups));
                    //佩戴当前显示才需要要刷新界面
                    if (getModel().getWearMode() == 1) {
                        // The push is guarded by a mode 1 check, since setType may switch the mode
                        // while the request is in flight.
                        loader.onNext(PagedList.of(groups));
                    }
                }
            });
        }
    }

    /**
     * Sets needsReload so the next onDataLoad fetches again, then forwards the error to the shared
     * loader.
     */
    public void onLoadError(CodedException exception) {
        needsReload = true;
        loader.onApiError(exception);
    }

    /**
     * 更新徽章数据
     */
    public void updateBadges(List<Badge> badges) {
        getModel().setBadges(badges);
        if (!StringUtils2.isEmptyList(getModel().getData())) {
            // Only a BadgeWearModel in row 0 receives the badges, and only that row is refreshed;
            // with any other first row only the model changes.
            Object firstRow = getModel().getData().get(0);
            if (firstRow instanceof BadgeWearModel) {
                ((BadgeWearModel) (getModel().getData().get(0))).setSeatBadges(badges);
                //仅仅刷头部项
                getView().refreshItem(0);
            }
        }
    }

    /**
     * 更新徽章子项
     */
    public void updateWearItems(List<HonorData.BadgeGroup> groups) {
        loader.onNext(PagedList.of(groups));
    }

    /**
     * 分享
     */
    @Override
    public void share() {
        // The event is tracked before the router's share call, whose share link appends the
        // current user's uid from AccountManager.
        Analytics.trackEvent("h_share");
        // 分享
        getRouter().showShareWithImage(
                "晒一晒我的徽章",
                "快看看我获得的徽章",
                "我在星河获得了这么多的徽章，速来围观~~",
                "http://pic.example/s1/admin/20190725/a63bdae8875066e7588510aa3b6d6597.jpg",
                "http://wap.example/?m=share&op=index&ac=badge&uid="+AccountManager.getInstance().getUserInfo().getUid(),
                "action_h_share");
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Without parameters the uid and the mode both default to 0.
        int uid = getModel().hasParams() ? getParameters().getInt(Constants.EXTRA_UID, 0) : 0;
        getModel().setUid(uid);
        int type = getModel().hasParams() ? getParameters().getInt("type", 0) : 0;
        // The "type" parameter becomes the wear mode that onDataLoad and every event handler
        // check.
        getModel().setWearMode(type);
    }

    public void onEvent(BadgeUpdateEvent event) {
        // The event is first passed to BadgeUpdateEvent.register with this presenter; the model
        // changes are then posted to a Handler on the current thread's looper, so they run after
        // this method returns.
        BadgeUpdateEvent.register(event, this);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // An adorned badge is added to the model's badge list, otherwise it is removed by
                // id; in both cases the badge is then updated inside the cached groups and the
                // first group before the whole list is redrawn.
                if (event.isAdorned()) {
                    getModel().addBadge(event.getBadge());
                } else {
                    getModel().removeBadge(event.getBadgeId());
                }
                getModel().updateBadgeInGroups(event.getBadge());
                getModel().updateBadgeInFirstGroup(event.getBadge());
                getView().notifyDataSetChanged();
            }
        });
        // This TYPE_ALL reload is triggered right away, without waiting for the posted model
        // update.
        onEvent(new BadgeEvent(BadgeEvent.TYPE_ALL));
    }

    //切换称号和徽章
    @Override
    public void setType(int type) {
        // No fetch or loader push happens in this method itself.
        getModel().setWearMode(type);
    }

    public void onEvent(HonorMessage message){
        // An empty badge id triggers a full reload: the owned-badge cache is cleared, the load
        // type is set to refresh and needsReload is forced so onDataLoad fetches again.
        if (StringUtils2.isEmpty(message.getBadgeId())){
            getModel().setGroupList(null);
            //没有徽章 id 时重新加载数据
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            needsReload = true;
            onDataLoad();
        }else {
            // A selected message refetches honor detail and redraws only in mode 0; this request
            // does not call onLoadError, so needsReload is unchanged on failure.
            if (message.isSelected()){
                AppServices.getAccountService().getHonorDetail().subscribe(new ErrorHandlingObserver<HonorData>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(HonorData honorData) {
                        if (honorData == null) {
                            return;
                        }
                        getModel().setBadges(honorData.getAdornedBadge());
                        getModel().setBadgeGroups(honorData.getBadgeList());
                        if (getModel().getWearMode() == 0){
                            loader.onNext(PagedList.of(honorData.getBadgeList()));
                        }

                    }
                });
            }else {
                HonorMessage.bindAdornListener(message,this);
            }
            // Clearing the owned-badge cache in both branches makes the next TYPE_BADGES event
            // fetch from the network.
            getModel().setGroupList(null);

        }
    }

    public void onEvent(BadgeEvent event){
        // TYPE_HONOR redraws from the cached badge groups and fetches honor detail only when that
        // cache is empty.
        if (event.getType()== BadgeEvent.TYPE_HONOR){
            //称号列表为空时从网络加载
            if (StringUtils2.isEmptyList(getModel().getBadgeGroups())){
                AppServices.getAccountService().getHonorDetail().subscribe(new ErrorHandlingObserver<HonorData>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                        onLoadError(exception);
                    }

                    @Override
                    public void onNext(HonorData data) {
                        if (data == null) {
                            return;
                        }
                        getModel().setBadges(data.getAdornedBadge());
                        getModel().setBadgeGroups(data.getBadgeList());
                        // The cache is filled in any mode, but the list is redrawn only while mode
                        // 0 is shown.
                        if (getModel().getWearMode() == 0) {
                            loader.onNext(PagedList.of(data.getBadgeList()));
                        }
                    }
                });
            }else {
                // The cached groups are pushed whatever the current mode is.
                loader.onNext(PagedList.of(getModel().getBadgeGroups()));
            }
        }else if (event.getType() == BadgeEvent.TYPE_BADGES){
            //勋章未加载 / 强制重新加载   需要加载网络

            if (!StringUtils2.isEmptyList(getModel().getGroupList()) && !event.isForceReload()){
                // TYPE_BADGES reuses the cached owned-badge groups unless the cache is empty or
                // the event sets forceReload; a forced event always refetches.
                loader.onNext(PagedList.of(getModel().getGroupList()));
            }else {
                // Failures here only show a toast; neither the loader nor needsReload is touched.
                AppServices.getAccountService().getOwnedBadges().subscribe(new ErrorHandlingObserver<PagedList<Badge>>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(PagedList<Badge> result) {
                        if (result == null) {
                            return;
                        }
                        List<HonorData.BadgeGroup> groups = new ArrayList<>();
                        HonorData.BadgeGroup group = new HonorData.BadgeGroup();
                        group.setChild(result.getList());
                        groups.add(group);
                        getModel().setGroupList(new ArrayList<>(groups));
                        //佩戴当前显示才需要要刷新界面
                        if (getModel().getWearMode() == 1) {
                            loader.onNext(PagedList.of(groups));
                        }
                    }
                });
            }
        }else if (event.getType() == BadgeEvent.TYPE_ALL){
            // TYPE_ALL fetches honor detail first and requests owned badges only from its success
            // callback, so a failed or null honor response skips the owned-badge refresh too.
            AppServices.getAccountService().getHonorDetail().subscribe(new ErrorHandlingObserver<HonorData>() {
                @Override
                protected void onApiError(CodedException exception) {
                    ToastHelper.showMessage(exception.getMessage());
                }

                @Override
                public void onNext(HonorData honorData) {
                    if (honorData == null) {
                        return;
                    }
                    getModel().setBadges(honorData.getAdornedBadge());
                    getModel().setBadgeGroups(honorData.getBadgeList());
                    if (getModel().getWearMode() == 0){
                        //佩戴当前显示才需要要刷新界面
                        loader.onNext(PagedList.of(honorData.getBadgeList()));
                    }
                    AppServices.getAccountService().getOwnedBadges().subscribe(new ErrorHandlingObserver<PagedList<Badge>>() {
                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showMessage(exception.getMessage());
                        }

                        @Override
                        public void onNext(PagedList<Badge> result) {
                            if (result == null) {
                                return;
                            }
                            List<HonorData.BadgeGroup> groups = new ArrayList<>();
                            HonorData.BadgeGroup group = new HonorData.BadgeGroup();
                            group.setChild(result.getList());
                            groups.add(group);
                            // The owned-badge cache is replaced in any mode, but the list is
                            // pushed only while mode 1 is shown.
                            getModel().setGroupList(new ArrayList<>(groups));
                            //佩戴当前显示才需要要刷新界面
                            if (getModel().getWearMode() == 1) {
                                loader.onNext(PagedList.of(groups));
                            }
                        }
                    });
                }
            });
        }
    }

}
