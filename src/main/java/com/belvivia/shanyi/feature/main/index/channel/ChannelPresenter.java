/*
 * Loads the user's channels and the addable channels from the settings service into ChannelModel
 * and shows them. Add and remove move a channel between the two lists. Saving compares the current
 * ids with the last saved ones and calls the server only when they differ. On success it caches
 * the list in shared preferences, resets the baseline and posts IndexRefreshEvent. Opening a
 * channel posts ChannelSelectEvent and leaves the page, and a login event reloads the data.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.main.index.IndexRefreshEvent;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

/**
 * @desc：频道Presenter
 */
public class ChannelPresenter extends ContentPresenter<ChannelContract.ChannelView, ChannelModel, PageView> implements ChannelContract.Presenter {


    {
        getModel().setRefreshEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        AppServices.getSettingsService().fetchChannelList()
                .subscribe(new ErrorHandlingObserver<ChannelListResult>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        // Load errors go to the view's error state with the exception message.
                        getView().showError(exception.getMessage());
                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        // The same list becomes both the baseline and the current list.
                        // setSavedChannels copies it, so later edits change only the current list.
                        getModel().setSavedChannels(channelListResult.getMyChannelList());
                        getModel().setMyChannels(channelListResult.getMyChannelList());
                        getModel().setRecommendChannels(channelListResult.getOtherChannelList());
                        getView().showMyChannels(getModel().getMyChannels());
                        getView().showRecommendChannels(getModel().getRecommendChannels());
                        getView().showContent();
                    }
                });
    }


    @Override
    public void addChannel(Channel channel) {
        // Both grids are redrawn after the move so each one shows the model's list.
        getModel().addMyChannel(channel);
        getModel().removeRecommendChannel(channel);
        getView().showMyChannels(getModel().getMyChannels());
        getView().showRecommendChannels(getModel().getRecommendChannels());

    }

    @Override
    public void removeChannel(Channel channel) {
        getModel().removeMyChannel(channel);
        getModel().addRecommendChannel(channel);
        getView().showMyChannels(getModel().getMyChannels());
        getView().showRecommendChannels(getModel().getRecommendChannels());
    }

    @Override
    public void openChannel(Channel channel) {
        EventBus2.post(new ChannelSelectEvent(channel));
        getRouter().exit();
    }

    @Override
    public void saveChannels(List<Channel> channelList, boolean isFinish) {
        // The view's order becomes the model's current list before the comparison.
        getModel().setMyChannels(channelList);

        StringBuilder builder = new StringBuilder();

        // Joins ids with commas: channels 3, 1, 2 give "3,1,2". Against a saved "1,2,3" the
        // strings differ, so a pure reorder is still sent.
        for (int i = 0; i < channelList.size(); i++) {
            builder.append(channelList.get(i).getChannelId());
            if (i < channelList.size() - 1) {
                builder.append(",");
            }
        }

        List<Channel> saveChannels = getModel().getSavedChannels();

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < saveChannels.size(); i++) {
            buffer.append(saveChannels.get(i).getChannelId());
            if (i < saveChannels.size() - 1) {
                buffer.append(",");
            }
        }

        // Equal strings mean the same ids in the same order, so no request is made.
        if (builder.toString().equals(buffer.toString())) {
            loggerBuilder.d("没有修改，直接关闭");
            if (isFinish) {
                getView().finish();
            }
            return;
        }

        AppServices.getSettingsService().setChannel(builder.toString())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        // 缓存起来
                        SharedPrefs.putString2("index_channel", JsonUtils.toJson2(channelList));
                        // The sent list becomes the new baseline, so a later save with no change
                        // skips the request.
                        getModel().setSavedChannels(channelList);
                        // 通知刷新，
                        EventBus2.post(new IndexRefreshEvent());
                        // Closing waits for onNext, so the view stays open until the server
                        // accepts the new order.
                        if (isFinish) {
                            getView().finish();
                        }
                    }
                });
    }

    /**
     * After a login the lists are fetched again; logout events are ignored.
     */
    public void onEvent(LoginStateEvent event) {
        if (event.isLoggedIn()) {
            onDataLoad();
        }
    }
}
