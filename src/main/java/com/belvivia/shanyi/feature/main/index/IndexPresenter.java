package com.belvivia.shanyi.feature.main.index;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.feature.app.event.StringValue;
import com.belvivia.shanyi.feature.main.index.channel.Channel;
import com.belvivia.shanyi.feature.main.index.channel.ChannelSelectEvent;
import com.belvivia.shanyi.feature.main.index.selected.SelectedItems;
import com.belvivia.shanyi.feature.main.index.selected.TopVisibilityEvent;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

/**
 * 首页 Presenter.
 * <p>
 * Shows the channels cached in the "index_channel" pref at once, then loads the user's channel
 * list (index/page/user_channel_list) and shows it; each channel page (SelectedFragment, or the
 * lite page for a negative id) loads its own feed. It also loads the home float ad
 * (index/index/pin_recommend, position 1), keeps the download badge, rotates the hot words that
 * the selected feed posts in the search bar, and switches channel on a channel link
 * ("index_module_channel&lt;id&gt;") or a pick on the channel page.
 */
public class IndexPresenter extends GroupPresenter<IndexContract.IndexView, IndexState, PageView>
        implements IndexContract.Presenter {

    /** Position of the home float ad for pin_recommend. */
    private static final int FLOAT_POSITION = 1;

    private static final String CHANNEL_PREFIX = "index_module_channel";

    /** Shown word stays 3 s, the slide takes 0.6 s. */
    private static final long WORD_SHOW_MILLIS = 3000;
    private static final long WORD_SLIDE_MILLIS = 600;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean floatLoaded;

    /** Whether the first channel's list stands at its top (its bar then clears over the banner). */
    private boolean firstAtTop = true;

    private final Runnable slideUp = new Runnable() {
        @Override
        public void run() {
            if (getModel().getHotWords().size() < 2 || getView() == null) {
                return;
            }
            getView().slideSearchUp();
            handler.postDelayed(nextWord, WORD_SLIDE_MILLIS);
        }
    };

    private final Runnable nextWord = new Runnable() {
        @Override
        public void run() {
            List<HotWord> words = getModel().getHotWords();
            if (words.isEmpty() || getView() == null) {
                return;
            }
            int index = (getModel().getHotWordIndex() + 1) % words.size();
            getModel().setHotWordIndex(index);
            getView().showSearchWord(words.get(index).getWord());
            getView().slideSearchDown();
            handler.postDelayed(slideUp, WORD_SHOW_MILLIS);
        }
    };

    public IndexPresenter() {
        // The channel list is not a paged list, so there is nothing to pull to refresh.
        getModel().setRefreshEnabled(false);
        // Channel events may arrive before the first load.
        getModel().setEventEnabled(true);
    }

    @Override
    protected void onDataLoad() {
        loadChannels();
        refreshFloat();
        updateBadge();
        if (!SharedPrefs.getBoolean2("new.app.tip.show")) {
            getView().showNewUserTip();
        }
    }

    @Override
    public void loadChannels() {
        // The cached list first, so the pages match what initItems built from the same pref.
        List<Channel> cached = JsonUtils.fromJsonArray(Channel[].class, SharedPrefs.getString2("index_channel"));
        if (cached != null && !cached.isEmpty() && getModel().getChannels().isEmpty()) {
            getModel().setChannels(cached);
        }
        AppServices.getSettingsService().fetchUserChannelList().subscribe(new ErrorHandlingObserver<ChannelListData>() {
            @Override
            public void onNext(ChannelListData data) {
                List<Channel> channels = data == null ? null : data.getChannelList();
                // An empty answer keeps the channels already shown.
                if (channels == null || channels.isEmpty()) {
                    return;
                }
                SharedPrefs.putString2("index_channel", JsonUtils.toJson2(channels));
                showChannels(channels);
            }
        });
    }

    private void showChannels(List<Channel> channels) {
        // The selected channel stays selected when it is still in the new list.
        int selectedId = -1;
        List<Channel> old = getModel().getChannels();
        int position = getModel().getCurrentPosition();
        if (position >= 0 && position < old.size()) {
            selectedId = old.get(position).getChannelId();
        }
        getModel().setChannels(channels);
        int pending = getModel().getPendingChannelId();
        int target = getModel().indexOfChannel(pending >= 0 ? pending : selectedId);
        getModel().setPendingChannelId(-1);
        getModel().setCurrentPosition(Math.max(target, 0));
        getView().showChannels();
    }

    @Override
    public List<Channel> getChannels() {
        return getModel().getChannels();
    }

    @Override
    public int getCurrentPosition() {
        return getModel().getCurrentPosition();
    }

    @Override
    public void refreshFloat() {
        AppServices.getSettingsService().fetchPinRecommend(FLOAT_POSITION).subscribe(new ErrorHandlingObserver<IndexPopupAd>() {
            @Override
            public void onNext(IndexPopupAd data) {
                floatLoaded = true;
                getModel().setFloatData(data);
                if (data != null) {
                    getView().showFloat(data);
                }
            }
        });
    }

    @Override
    public boolean isFloatAvailable() {
        return getModel().getFloatData() != null;
    }

    @Override
    public IndexPopupAd getFloatData() {
        return getModel().getFloatData();
    }

    @Override
    public void onFloatClick(IndexPopupAd data) {
        if (data == null) {
            return;
        }
        // Type 1 is the sign-in float and opens sign-in; any other type follows its link.
        if (data.getType() == 1) {
            getRouter().openSignIn();
        } else if (!TextUtils.isEmpty(data.getJumpLink())) {
            getRouter().openUrl(data.getJumpLink());
        }
    }

    @Override
    public void onDownloadClick() {
        Analytics.trackEvent("action_home_download");
        getRouter().openDownloadManager();
    }

    @Override
    public void onBarIconClick(String jumpLink) {
        if (!TextUtils.isEmpty(jumpLink)) {
            getRouter().openUrl(jumpLink);
        }
    }

    @Override
    public void onChannelClick() {
        Analytics.trackEvent("action_home_channel");
        getRouter().openChannel();
    }

    @Override
    public void onSearchClick() {
        Analytics.trackEvent("index_search");
        getRouter().openSearch();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        getModel().setCurrentPosition(position);
        getView().updateTabStyle(position, position != 0 || firstAtTop);
    }

    private void updateBadge() {
        if (DownloadBadge.getInstance().hasPending()) {
            getView().showRedPoint(DownloadBadge.getInstance().getCount());
        } else {
            getView().hideRedPoint();
        }
    }

    private void selectChannel(int channelId) {
        int position = getModel().indexOfChannel(channelId);
        if (position < 0) {
            // Not loaded yet: selected when the list arrives.
            getModel().setPendingChannelId(channelId);
            return;
        }
        getModel().setCurrentPosition(position);
        getView().selectPage(position);
        getView().updateTabStyle(position, true);
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // 14: the download count changed.
        if (event.getType() == 14) {
            updateBadge();
        }
    }

    /** A channel link: "index_module_channel12" selects channel 12. */
    public void onEvent(StringValue value) {
        String text = value.getText();
        if (text == null) {
            return;
        }
        int at = text.indexOf(CHANNEL_PREFIX);
        if (at < 0) {
            return;
        }
        String id = text.substring(at + CHANNEL_PREFIX.length()).trim();
        try {
            selectChannel(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // not a channel id
        }
    }

    /** A channel picked on the channel page. */
    public void onEvent(ChannelSelectEvent event) {
        if (event.getChannel() != null) {
            selectChannel(event.getChannel().getChannelId());
        }
    }

    /** The channel list was edited: load it again. */
    public void onEvent(IndexRefreshEvent event) {
        loadChannels();
    }

    /** The hot words of the selected feed, shown one by one in the search bar. */
    public void onEvent(SelectedItems items) {
        handler.removeCallbacks(slideUp);
        handler.removeCallbacks(nextWord);
        getModel().setHotWords(items.getItems());
        List<HotWord> words = getModel().getHotWords();
        if (words.isEmpty()) {
            return;
        }
        getView().showSearchWord(words.get(0).getWord());
        if (words.size() > 1) {
            handler.postDelayed(slideUp, WORD_SHOW_MILLIS);
        }
    }

    /**
     * The first channel's list left or returned to its top: grey words over the shown bar, or
     * white words over the banner.
     */
    public void onEvent(TopVisibilityEvent event) {
        firstAtTop = event.isTop();
        if (getModel().getCurrentPosition() == 0) {
            getView().updateTabStyle(0, event.isTop());
        }
    }

    /** The float ad is loaded again when the network comes back, until one load succeeded. */
    public void onEvent(NetworkType type) {
        if (!floatLoaded && NetworkUtils.isNetworkAvailable()) {
            refreshFloat();
        }
    }

    @Override
    protected void onDestroyHook() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyHook();
    }
}
