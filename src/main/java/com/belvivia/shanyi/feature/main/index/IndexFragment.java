/*
 * Builds the home screen with one pager page per channel and restyles the top bar, search box and
 * tab texts for the selected page. initItems first takes the channels from JSON cached in
 * SharedPrefs. showChannels later rebuilds the pages from the presenter's list and reselects the
 * presenter's current position. Channels with a negative id become LiteIndexGroup pages and all
 * others become SelectedTab pages. Two FloatView instances, a home float and a channel float, are
 * switched by showFloatView according to the current channel, and their taps reach the presenter
 * through listeners set in initData. The top bar's background fades in with scrolling through
 * updateTopBarAlpha.
 */
package com.belvivia.shanyi.feature.main.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.Group;
import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BadgeView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.BlurCircleShape;
import com.belvivia.shanyi.feature.lite.page.index.LiteIndexGroup;
import com.belvivia.shanyi.feature.main.index.channel.Channel;
import com.belvivia.shanyi.feature.main.index.selected.SelectedTab;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.AnimationUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import zhy.com.highlight.HighLight;

/**
 * 首页。
 */
public class IndexFragment extends GroupFragment<IndexContract.Presenter> implements IndexContract.IndexView {

    @BindView(R.id.index_search_layout)
    View search;
    @BindView(R.id.index_search_word)
    TextView searchWord;
    @BindView(R.id.tab_download)
    ImageView downloadIcon;
    @BindView(R.id.index_search_icon)
    ImageView searchIcon;
    @BindView(R.id.index_bar_icon)
    ImageView topBarIcon;
    @BindView(R.id.tab_channel)
    ImageView channelIcon;
    @BindView(R.id.tab_download_red_point)
    BadgeView redPoint;
    @BindView(R.id.tab_background)
    View tabBg;
    @BindView(R.id.top_view_stub)
    View topViewStub;
    @BindView(R.id.float_view)
    FloatView<IndexPopupAd> floatView;
    @BindView(R.id.float_view_channel)
    FloatView<IndexPopupAd> channelFloatView;

    /**
     * These values are set in the constructor so the base class has them before the view is
     * created.
     */
    public IndexFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_main_index);
        getConfig().setTitleRes(0);
        setOffscreenPageLimit(3);
    }

    @Override
    public void showChannels() {
        List<Channel> channels = getPresenter().getChannels();
        if (!StringUtils2.isEmpty(channels)) {
            // The pages are rebuilt from scratch. The loop index i is passed to SelectedTab, so a
            // channel at index 2 gets 2 even when earlier channels became LiteIndexGroup pages.
            List<Group> groups = new ArrayList<>();
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                if (channels.get(i).getChannelId() < 0) {
                    LiteIndexGroup liteIndexGroup = new LiteIndexGroup(channels.get(i));
                    groups.add(liteIndexGroup);
                } else {
                    SelectedTab selectedTab = new SelectedTab(i, channels.get(i));
                    groups.add(selectedTab);
                }
            }
            setItems(groups);
            // The style must follow the selected page, because initData applied the position
            // 0 style.
            int currentItem = getPresenter().getCurrentPosition();
            selectPage(currentItem);
            updateTabStyle(currentItem, true);
        } else {
            // With an empty list the existing pages stay as they are and only the error toast is
            // shown.
            ToastHelper.showMessage("获取数据出错，请重新启动应用");
        }
    }

    @Override
    public void showRedPoint(int progress) {
        redPoint.setVisibility(View.VISIBLE);
        // A progress of 0 keeps the badge visible but empty; 3 shows "3". A fixed locale is used
        // so the digits do not depend on the device setting.
        if (progress == 0) {
            redPoint.setText("");
        } else {
            redPoint.setText(String.format(Locale.CHINESE, "%d", progress));
        }
    }

    /**
     * 当前频道与 channelType 一致时，在首页浮窗与频道浮窗之间切换。
     */
    public void showFloatView(IndexPopupAd data, int channelType) {
        // Nothing changes unless the current page's channel id equals channelType. An empty
        // channel list instead hides both floats.
        List<Channel> channels = getPresenter().getChannels();
        if (!StringUtils2.isEmpty(channels)) {
            // getCurrentItem indexes the channel list directly, which relies on the pages matching
            // the channels one to one, as initItems and showChannels build them.
            int channelId = channels.get(getCurrentItem()).getChannelId();
            if (channelId == channelType) {
                if (data != null) {
                    if (floatView != null) {
                        floatView.hide();
                    }
                    if (channelFloatView != null) {
                        // show runs before setData, so on a first call with null data it sets the
                        // view GONE. setData then calls refresh, which shows the view when the
                        // network and check-in conditions allow.
                        channelFloatView.show();
                        channelFloatView.setData(data);
                        // The close button is offered only for negative channel types, which are
                        // the channels built as LiteIndexGroup pages.
                        channelFloatView.setNeedDeleteView(channelType < 0);
                    }
                } else {
                    // Without a channel ad, the home float comes back only when the presenter
                    // still holds home float data.
                    IndexPopupAd indexPopupAd = getPresenter().getFloatData();
                    if (floatView != null) {
                        if (indexPopupAd != null) {
                            floatView.show();
                        } else {
                            floatView.hide();
                        }
                    }
                    if (channelFloatView != null) {
                        channelFloatView.hide();
                    }
                }
            }
        } else {
            if (floatView != null) {
                floatView.hide();
            }
            if (channelFloatView != null) {
                channelFloatView.hide();
            }
        }

    }

    @Override
    public void updateTabStyle(int position, boolean selected) {
        // Position 0 when selected gets white icons and text and no tab background. Any other
        // case, including position 0 when not selected, gets gray icons, dark text and a visible
        // background.
        if (position == 0 && selected) {
            channelIcon.setImageResource(R.mipmap.app_iocn_category_bs36);
            downloadIcon.setImageResource(R.mipmap.app_icon_download_bs36);
            searchIcon.setImageResource(R.mipmap.app_iocn_search_s16);
            // The top icon image reloads only when a link is stored. Its visibility is set once,
            // in initData.
            String iconLink = SharedPrefs.getString2("index_fade_image_link");
            if (!TextUtils.isEmpty(iconLink)) {
                GlideImageLoader.load(topBarIcon, iconLink);
            }
            ViewUtils.setTextColorRes(searchWord, R.color.white);
            ViewUtils.setVisibleOrGone(tabBg, false);
            search.setBackgroundResource(R.drawable.app_shape_rect_angle_white_20t);
            updateTabTextStyle(position, R.color.white, 22, R.color.white, 14);
        } else {
            channelIcon.setImageResource(R.mipmap.app_iocn_category_gray_bs36);
            downloadIcon.setImageResource(R.mipmap.app_icon_download_gray_bs36);
            searchIcon.setImageResource(R.mipmap.app_iocn_search_gray_s16);
            String iconLink = SharedPrefs.getString2("index_main_image_link");
            if (!TextUtils.isEmpty(iconLink)) {
                GlideImageLoader.load(topBarIcon, iconLink);
            }
            ViewUtils.setTextColorRes(searchWord, R.color.font_gray_fans);
            ViewUtils.setVisibleOrGone(tabBg, true);
            search.setBackgroundResource(R.drawable.app_shape_rect_angle_f7f7fc);
            updateTabTextStyle(position, R.color.font_black, 22, R.color.font_dark, 14);
        }
    }

    /**
     * 设置广告悬浮窗的显示类型
     */
    public void updateFloatVisibility(int channelId) {
        if (floatView != null) {
            // Channel id 0 puts both floats in logo mode; any other id, such as 5 or -1, puts them
            // in side mode.
            floatView.updateMode(channelId != 0);
        }
        if (channelFloatView != null) {
            channelFloatView.updateMode(channelId != 0);
        }
    }

    public void updateTopBarAlpha(int offset) {
        // The sign is dropped, so scrolling in either direction fades in the same way.
        int offsetAbsolute = offset;
        if (offset < 0) {
            offsetAbsolute = -offset;
        }
        // Alpha grows linearly up to 120dp but never drops below 0.4. For example, 60dp gives 0.5,
        // 24dp is raised to 0.4, and from 120dp on the alpha is fixed at 0.98.
        if (offsetAbsolute < DimenUtils.dpToPx(120.0f)) {
            tabBg.setAlpha(Math.max((float) offsetAbsolute / (float) DimenUtils.dpToPx(120.0f), 0.4f));
        } else {
            tabBg.setAlpha(0.98f);
        }
    }

    @Override
    protected void initItems() {
        // Reads the cached channel JSON. If parsing yields an empty or null list, no pages are
        // added and the error toast is shown.
        String channelJson = SharedPrefs.getString2("index_channel");
        List<Channel> channels = JsonUtils.fromJsonArray(Channel[].class, channelJson);
        if (!StringUtils2.isEmpty(channels)) {
            List<Group> groups = new ArrayList<>();
            for (int i = 0, size = channels.size(); i < size; i++) {
                if (channels.get(i).getChannelId() < 0) {
                    LiteIndexGroup liteIndexGroup = new LiteIndexGroup(channels.get(i));
                    groups.add(liteIndexGroup);
                } else {
                    SelectedTab selectedTab = new SelectedTab(i, channels.get(i));
                    groups.add(selectedTab);
                }
            }
            setItems(groups);
        } else {
            ToastHelper.showMessage("获取数据出错，请重新启动应用");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // floatView and channelFloatView are used below without null checks, so the view bindings
        // must already be in place when this runs.
        super.initData(savedInstanceState);
        ViewUtils.setLayoutHeightStatusBar(topViewStub);
        String iconLink = SharedPrefs.getString2("index_fade_image_link");
        // Starts in the position 0 selected style; showChannels later applies the style for the
        // presenter's current position.
        updateTabStyle(0, true);
        // The top bar icon's visibility is decided only here, from whether a fade image link is
        // stored.
        ViewUtils.setVisibleOrGone(topBarIcon, !TextUtils.isEmpty(iconLink));
        // Both listeners forward to onFloatClick and differ only in the analytics event they
        // record.
        floatView.setOnFloatListener(new FloatView.FloatListener<IndexPopupAd>() {
            @Override
            public void onItemClick(IndexPopupAd data) {
                Analytics.trackEvent("action_home_suspension");
                getPresenter().onFloatClick(data);
            }
        });
        channelFloatView.setOnFloatListener(new FloatView.FloatListener<IndexPopupAd>() {
            @Override
            public void onItemClick(IndexPopupAd data) {
                Analytics.trackEvent("action_channel_mobilemaker");
                getPresenter().onFloatClick(data);
            }
        });
    }

    @OnClick(R.id.tab_download)
    void startDownloadPage() {
        getPresenter().onDownloadClick();
    }

    @OnClick(R.id.index_bar_icon)
    void onBarIconClick() {
        // The link is read at click time, so the value stored most recently is used.
        String jumpLink = SharedPrefs.getString2("index_jump_link");
        getPresenter().onBarIconClick(jumpLink);
    }

    @OnClick(R.id.tab_channel)
    void onChannelClick() {
        getPresenter().onChannelClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice playback stops whenever the screen is paused.
        VoicePlayer.stopPlayback(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (floatView != null) {
            // Re-checks the network and check-in state each time the screen resumes. Only the home
            // float is refreshed here.
            floatView.refresh();
        }
    }

    @OnClick(R.id.index_search_layout)
    void onSearchClick() {
        getPresenter().onSearchClick();
    }

    @Override
    public void hideRedPoint() {
        // INVISIBLE keeps the badge's layout space, unlike GONE.
        redPoint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFloat(IndexPopupAd data) {
        // Passing null changes nothing on screen, because setData acts only on non-null data.
        floatView.setData(data);
    }

    @Override
    public void showSearchWord(String word) {
        ViewUtils.setTextString(searchWord, word);
    }

    @Override
    public void showNewUserTip() {
        // If HighLight throws IllegalArgumentException, the tip flag is set just as on a normal
        // dismissal.
        try {
            HighLight highlight = new HighLight(getActivity())
                    .autoRemove(true)
                    .intercept(true)
                    .setOnRemoveCallback(() -> {
                        // On dismissal the flag is stored first. The novice image dialog then
                        // opens for logged-out users and for newbie accounts.
                        SharedPrefs.putBoolean2("new.app.tip.show", true);
                        if (!AccountManager.getInstance().isLoggedIn() || AccountManager.getInstance().getUserInfo().isNewbie()) {
                            DialogHelper.getInstance().showImageDialog(getActivity(), R.mipmap.app_img_entry_diagram,
                                    new NovicePopupCallback(this));
                        }
                    });
            highlight.addHighLight(downloadIcon, R.layout.app_view_index_download_tip, (x, y, bounds, view) -> {
                // The right margin is x plus half the icon's width, and the top margin is the
                // icon's bottom edge; for example, bounds with top 40 and height 30 give 70.
                view.rightMargin = x + bounds.width() / 2;
                view.topMargin = bounds.top + bounds.height();
            }, new BlurCircleShape());
            highlight.show();
        } catch (IllegalArgumentException e) {
            SharedPrefs.putBoolean2("new.app.tip.show", true);
        }
    }

    @Override
    public void slideSearchDown() {
        // Differs from slideSearchUp only in the second pair of offsets: 25 to 0 here, and 0 to
        // -25 there, with the same duration of 600.
        AnimationUtils2.startTranslate(0, 0, 25, 0, 600, searchWord);
    }

    @Override
    public void slideSearchUp() {
        AnimationUtils2.startTranslate(0, 0, 0, -25, 600, searchWord);
    }
}
