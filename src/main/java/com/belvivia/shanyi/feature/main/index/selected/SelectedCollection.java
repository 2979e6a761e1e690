/*
 * Turns one index page response into the ordered list of feed rows for a home-style page,
 * appending them to the list that bindData receives. The rows always come in this order: a banner
 * or single image, an icon menu of at most ten icons, an optional new-user reward row, an optional
 * newbie games row, each content module followed by one chaka block, any chaka blocks left over,
 * and a closing "more" tile with spacer dividers. pageIndex (set by setPageIndex or loadSettings)
 * chooses the banner style, and moreMode is passed into every module footer, so both must be set
 * before data is bound. bindData also keeps the response, the home banner, the last game name and
 * the rank lists in fields that the getters and updateLastGameBanner read later.
 */
package com.belvivia.shanyi.feature.main.index.selected;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.more.MoreItemModel;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.item.banner.BannersItem;
import com.belvivia.shanyi.feature.app.item.chaka.ChaKaItem;
import com.belvivia.shanyi.feature.app.item.chaka.ChaKaType;
import com.belvivia.shanyi.feature.app.item.chaka.info.InfoHotItemModel;
import com.belvivia.shanyi.feature.app.item.chaka.rank.IndexRankItemModel;
import com.belvivia.shanyi.feature.app.item.chaka.rank.column.RankColumnModel;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemModel;
import com.belvivia.shanyi.feature.app.item.image.ImageItemModel;
import com.belvivia.shanyi.feature.app.item.menu.MenuGroupItem;
import com.belvivia.shanyi.feature.app.item.morechange.MoreAndChangeItem;
import com.belvivia.shanyi.feature.app.item.reward.RewardNewUserItem;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.circle.topic.info.TopicInfoModel;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.category.CategoryActivity;
import com.belvivia.shanyi.feature.game.item.GameItem;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemModel;
import com.belvivia.shanyi.feature.game.mini.group.MiniGameGroupActivity;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;
import com.belvivia.shanyi.feature.main.index.IndexHomeData.IndexItem;
import com.belvivia.shanyi.feature.main.index.IndexIcon;
import com.belvivia.shanyi.feature.main.index.IndexModule;
import com.belvivia.shanyi.feature.main.index.IndexPageResponse;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses CollectionModel with IndexPageResponse as its response type; the fields below carry
 * state from bindData to updateLastGameBanner and to the page's callers through getters and
 * setters.
 */
public class SelectedCollection extends CollectionModel<IndexPageResponse> {

    /**
     * Value 60, handed to setCapacity by the constructor.
     */
    public static final int            CACHE_SECONDS = 60;
    public static final int            COLUMN_COUNT  = 4;
    /**
     * Prepended to a module's jump link when its jump type is 2, for both the header's action and
     * the footer's link; with no separator, a link "x" becomes "index_module_channelx".
     */
    public static final String         CHANNEL_PREFIX        = "index_module_channel";

    /**
     * Created only when pageIndex is 0 and the response has nav items, unless setBanner assigns
     * it; while it is null, updateLastGameBanner does nothing and returns false.
     */
    private BannersItem                banner;
    /**
     * Last game name read from the "shanyi" preference file at bind time; updateLastGameBanner
     * compares the file's current value against it to detect a change.
     */
    private String                     lastGameName;
    /**
     * Starts true; bindData overwrites it from the user info only when no account is logged in, so
     * a logged-in user keeps whatever value was last set.
     */
    private boolean                    showPromotion = true;
    /**
     * Holds the reward row from the last bind that showed one; a later bind that hides the row
     * does not clear it.
     */
    private RewardNewUserItem          rewardItem;
    /**
     * 0 selects the home banner titled with the last game; any other value selects a single image
     * or the game-layout banner.
     */
    private int                        pageIndex;

    /**
     * Null until the first bindData call, then the latest response.
     */
    private IndexPageResponse          indexData;
    /**
     * Both rank lists are filled only by a RANK chaka block; without one they keep their previous
     * values, null at first.
     */
    private ArrayList<IndexItem>       rankList;
    private ArrayList<IndexItem>       topRankList;

    /**
     * Read from params in loadSettings and passed unchanged to every MoreAndChangeItem footer
     * built by bindData.
     */
    private int                        moreMode;
    /**
     * Not read by bindData; only stored for callers through setShowGuide and isShowGuide.
     */
    private boolean                    showGuide;
    /**
     * Gates updateLastGameBanner, and is the value the banner's selected state is set to whenever
     * a last game name exists.
     */
    private boolean                    showLastGameFlag = true;

    /**
     * Load-more is disabled, and CACHE_SECONDS (60) is passed to setCapacity.
     */
    public SelectedCollection() {
        setLoadMoreEnabled(false);
        setCapacity(CACHE_SECONDS);
    }

    /**
     * Must be set before bindData runs, because bindData branches on it when building the banner
     * rows.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public BannersItem getBanner() {
        return banner;
    }

    public int getMoreMode() {
        return moreMode;
    }

    /**
     * Returns the devote list from the last RANK block, or null if none has been bound.
     */
    public ArrayList<IndexItem> getRankList() {
        return rankList;
    }

    public String getLastGameName() {
        return lastGameName;
    }

    /**
     * Returns the hot list from the last RANK block, or null if none has been bound.
     */
    public ArrayList<IndexItem> getTopRankList() {
        return topRankList;
    }

    public IndexPageResponse getIndexData() {
        return indexData;
    }

    public RewardNewUserItem getRewardItem() {
        return rewardItem;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Each key falls back to 0 when absent; without params both fields keep their current values.
     */
    public void loadSettings() {
        if (hasParams()) {
            pageIndex = getParams().getInt(GameConstants.TAG_ID_EXTRA, 0);
            moreMode = getParams().getInt(AppConstants.EXTRA_ID, 0);
        }
    }

    public boolean isShowLastGame() {
        return showLastGameFlag;
    }

    public boolean isShowPromotion() {
        return showPromotion;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    /**
     * Precondition: response is non-null, since its nav items, icons and modules are read without
     * a null check. Rows are only appended, never removed, and the rank fields are replaced only
     * when a RANK block is present.
     */
    @Override
    protected void bindData(IndexPageResponse response, List<CollectionItem> items) {
        indexData = response;
        // Banner rows need a non-empty nav list; with none, the page starts at the icon menu.
        if (!StringUtils2.isEmpty(response.getNavItems())) {
            if (pageIndex == 0) {
                banner = new BannersItem(response.getNavItems());
                // An empty default means no last game; then the banner keeps its own title and
                // selected state.
                lastGameName = SharedPrefs.getStringFromFile("shanyi", "last.game.name", "");
                if(!TextUtils.isEmpty(lastGameName)){
                    banner.setTitle(lastGameName);
                    banner.setSelected(showLastGameFlag);
                }
                banner.setPrimary(TrackEvent.withNameAndValue("index_banner", "title"));
                // On the home variant a transparent divider always follows the banner.
                items.add(banner);
                items.add(DividerItemModel.TRANSPARENT);
            } else {
                // A single nav entry becomes one image row using its image, game link and title;
                // the entry is cast to BannerInfo, so nav items must be of that type.
                if (response.getNavItems().size() == 1) {
                    BannerInfo info = (BannerInfo) response.getNavItems().get(0);
                    ImageItemModel itemModel = new ImageItemModel();
                    itemModel.setLayoutId(R.layout.app_item_image_single_banner);
                    itemModel.setImageUrl(info.getImageUrl());
                    itemModel.setRoute(info.getGameLink());
                    itemModel.setName(info.getTitle());
                    items.add(itemModel);
                } else {
                    // Two or more entries keep the carousel with the game banner layout; this item
                    // is not stored in the banner field, so updateLastGameBanner never touches it.
                    CollectionItem bannerItem = new BannersItem(response.getNavItems());
                    bannerItem.setLayoutId(R.layout.app_item_banners_game);
                    items.add(bannerItem);
                }
            }
        }

        List<IndexIcon> icons = response.getIcons();
        if (!StringUtils2.isEmpty(icons)) {
            // Caps the menu at ten icons: with 12 icons, subList(0, 10) keeps indices 0 to 9 as a
            // view backed by the response's list; with 10 or fewer the list is used as is.
            icons = icons.size()>10?icons.subList(0, 10):icons;
            MenuGroupItem menuGroupItem = new MenuGroupItem(icons);
            items.add(menuGroupItem);
        }

        // Only a logged-out user refreshes the flag from user info; logged-in binds keep the
        // previous value.
        if (!AccountManager.getInstance().isLoggedIn()) {
            showPromotion = AccountManager.getInstance().getUserInfo().isShowNewUserReward();
        }
        // The reward row needs the flag on, a reward object and a non-empty reward list; either
        // way the user info records whether it was shown.
        if (showPromotion && response.getNewUserReward() != null && !response.getNewUserReward().getList().isEmpty()) {
            rewardItem = new RewardNewUserItem(response.getNewUserReward());
            // items.size() before the add is the index the reward row will occupy; after a home
            // banner, divider and menu it is 3.
            rewardItem.setSelectedIndex(items.size());
            items.add(rewardItem);
            AccountManager.getInstance().getUserInfo().setNewUserRewardShown(true);
        }else{
            AccountManager.getInstance().getUserInfo().setNewUserRewardShown(false);
        }

        ArrayList<Game> newbieList = response.getNewbieGames();
        // Newbie rows appear only when both preference flags are false, which is also their
        // default, and the response has newbie games.
        boolean showflag = SharedPrefs.getBooleanWithDefault("user.update.version", false);
        boolean isLogged = SharedPrefs.getBooleanWithDefault("user.logout.action", false);
        if(!isLogged && !showflag && !StringUtils2.isEmpty(newbieList)){
            ColumnItemModel selectedModel = new ColumnItemModel();
            selectedModel.setDefaultPadding();
            // -999 marks the newbie-only module on the "more" page
            selectedModel.setActionTextAndColor(ResourceHelper.getString(R.string.more),new UrlBuilder("more").putInt(GameConstants.MODULE_ID_EXTRA, -999).appendParam(AppConstants.EXTRA_TITLE, "新人专属").toString(), R.color.gray_818e99, true);
            selectedModel.setRightIconRes(R.mipmap.app_icon_more_gray);
            selectedModel.setText("新人专属");
            selectedModel.setLeftIconRes(-1);
            items.add(selectedModel);
            // The header above and this horizontal list are always added as a pair.
            HorizontalItemModel itemModel1 = new HorizontalItemModel();
            itemModel1.setNewbieGames(response.getNewbieGames());
            itemModel1.setLayoutId(R.layout.app_view_recycleview_newbie);
            items.add(itemModel1);
        }

        // Chaka blocks are paired with modules by position; index counts how many blocks have been
        // used so far.
        ArrayList<IndexHomeData> chakaList = response.getChakaList();
        int index = 0;
        // mini is reassigned for every module, so after the loop it reflects only the last module:
        // 1 when that module's style type is 3 or 4. With no modules it stays 0.
        int mini = 0;
        for (IndexModule module : response.getModules()) {
            mini = (module.getStyleType() == 3 || module.getStyleType() == 4)?1:0;
            ColumnItemModel gameModel = new ColumnItemModel();
            // Jump type chooses the header's "more" action: 1 or 3 open the "more" route with
            // channel, module, module type and title; 2 or 5 need a non-empty jump link; 6 adds a
            // boolean that is true for style 3 or 4. Any other type, or 2 or 5 with an empty link,
            // leaves the header without an action.
            if (module.getJumpType() == 1 || module.getJumpType() == 3) {
                gameModel.setActionTextAndColor(ResourceHelper.getString(R.string.more),new UrlBuilder("more").putInt(GameConstants.CHANNEL_ID_EXTRA,
                        module.getChannelId()).putInt(GameConstants.MODULE_ID_EXTRA, module.getModuleId())
                        .appendParam(GameConstants.MODULE_TYPE_EXTRA, module.getModuleType()).appendParam(AppConstants.EXTRA_TITLE, module.getTitle()).toString(), R.color.gray_818e99, true);
                gameModel.setRightIconRes(R.mipmap.app_icon_more_gray);
            } else if ((module.getJumpType() == 2 ||module.getJumpType() ==5) && !TextUtils.isEmpty(module.getJumpLink())) {
                // Type 2 links get CHANNEL_PREFIX in front; type 5 links are used as given.
                if(module.getJumpType() == 2) {
                    gameModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), CHANNEL_PREFIX + module.getJumpLink(),
                            R.color.gray_818e99, true);
                }else{
                    gameModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), module.getJumpLink(),
                            R.color.gray_818e99, true);
                }
                gameModel.setRightIconRes(R.mipmap.app_icon_more_gray);
            } else if (module.getJumpType() == 6) {
                gameModel.setActionTextAndColor(ResourceHelper.getString(R.string.more),new UrlBuilder("more").putInt(GameConstants.CHANNEL_ID_EXTRA, module.getChannelId())
                        .putInt(GameConstants.MODULE_ID_EXTRA, module.getModuleId()).appendParam(GameConstants.MODULE_TYPE_EXTRA, module.getModuleType()).putBoolean(GameConstants.GAME_TYPE_EXTRA, module.getStyleType()==3 || module.getStyleType()==4).appendParam(AppConstants.EXTRA_TITLE, module.getTitle()).toString(), R.color.gray_818e99, true);
                gameModel.setRightIconRes(R.mipmap.app_icon_more_gray);
            }
            gameModel.setLeftIconRes(-1);
            gameModel.setDefaultPadding();
            gameModel.setText(module.getTitle());
            // Every module header gets the same tracking event, whatever its jump type.
            gameModel.setPrimary(TrackEvent.create("aciton_home_recommend", "more", ResourceHelper.getString(R.string.more)));
            items.add(gameModel);

            // left carries over between iterations; client-two games do not update it.
            boolean left = true;
            // Null games are skipped but still advance i, so alignment and span follow the raw
            // list position.
            for (int i = 0; i < module.getGames().size(); i++) {
                Game game = (Game) module.getGames().get(i);
                if (game != null) {
                    // Client-two games become mini cards whatever the detail type: the selected
                    // index cycles 0, 1, 2 by position (i = 4 gives 1) and the span is 20.
                    if(game.isClientTwo()){
                        MiniGameCKItemModel itemModel1 = new MiniGameCKItemModel(game);
                        itemModel1.setPosition(module.getModuleId());
                        itemModel1.setSelectedIndex(i%3);
                        itemModel1.setSpanSize(20);
                        itemModel1.setPrimary(TrackEvent.withName("action_litechannel_work"));
                        items.add(itemModel1);
                    }else{
                        // Even positions align left (1) and odd positions right (2); style 2 flips
                        // this. For style 2, i = 0 gives right with span 60, i = 1 left with span
                        // 30, i = 2 right with span 30.
                        left = i % 2 == 0;
                        if (module.getStyleType() == 2) {
                            left = !left;
                        }
                        // Detail type 1 builds a game card; 2 or 3 build an image card; any other
                        // detail type adds nothing for that game.
                        if (module.getDetailType() == 1) {
                            GameItem gameItem = new GameItem(game);
                            gameItem.setPosition(module.getModuleId());
                            gameItem.setSpanSize((module.getStyleType() == 2 && i == 0) ? 60 : 30);
                            gameItem.setAlignment(left ? 1 : 2);
                            gameItem.setPrimary(TrackEvent.withName("aciton_home_recommend"));
                            items.add(gameItem);
                        } else if (module.getDetailType() == 2 || module.getDetailType() == 3) {
                            ImageItemModel itemModel = new ImageItemModel();
                            itemModel.setImageUrl(game.getDisplayImage());
                            // The image card always routes to the game detail route keyed by game
                            // id, independent of the module's jump type.
                            itemModel.setRoute(new UrlBuilder("gameDetail").putInt("id", game.getGameId()).toString());
                            itemModel.setName(game.getDisplayName());
                            itemModel.setDesc(game.getExtendContent());

                            itemModel.setIndex(module.getModuleId());
                            itemModel.setCorner(game.getCorner());
                            itemModel.setAlignment(left ? 1 : 2);
                            itemModel.setSpanSize((module.getStyleType() == 2 && i == 0) ? 60 : 30);
                            itemModel.setPrimary(TrackEvent.create("aciton_home_recommend", "param", game.getDisplayName()));
                            items.add(itemModel);
                        }
                    }
                }
            }
            // The size of the module's game list is handed to fillBlankItems once all of the
            // module's cards have been added.
            int size = ListUtils.sizeOf(module.getGames());
            fillBlankItems(size);
            // Style 4 modules get no footer. Otherwise the footer link repeats the header's
            // jump-type mapping, so a change to one must be mirrored in the other; type 6 footers
            // are also highlighted for style 3 or 4.
            if (module.getStyleType() != 4) {
                if (module.getJumpType() == 1 || module.getJumpType() == 3) {
                    MoreAndChangeItem moreChangeItem = new MoreAndChangeItem(moreMode, module.getModuleId(), module.getModuleType(),
                            module.getPage());
                    moreChangeItem.setLink(new UrlBuilder("more").putInt(GameConstants.CHANNEL_ID_EXTRA,
                            module.getChannelId()).putInt(GameConstants.MODULE_ID_EXTRA, module.getModuleId())
                            .appendParam(GameConstants.MODULE_TYPE_EXTRA, module.getModuleType()).appendParam(AppConstants.EXTRA_TITLE, module.getTitle()).toString());
                    items.add(moreChangeItem);
                } else if ((module.getJumpType() == 2 ||module.getJumpType() ==5) && !TextUtils.isEmpty(module.getJumpLink())) {
                    MoreAndChangeItem moreChangeItem = new MoreAndChangeItem(moreMode, module.getModuleId(), module.getModuleType(),
                            module.getPage());
                    if(module.getJumpType() == 2){
                        moreChangeItem.setLink(CHANNEL_PREFIX + module.getJumpLink());
                    }else{
                        moreChangeItem.setLink(module.getJumpLink());
                    }
                    items.add(moreChangeItem);
                } else if (module.getJumpType() == 6) {
                    MoreAndChangeItem moreChangeItem = new MoreAndChangeItem(moreMode, module.getModuleId(), module.getModuleType(),
                            module.getPage());
                    moreChangeItem.setLink(new UrlBuilder("more").putInt(GameConstants.CHANNEL_ID_EXTRA,
                            module.getChannelId()).putInt(GameConstants.MODULE_ID_EXTRA, module.getModuleId())
                            .appendParam(GameConstants.MODULE_TYPE_EXTRA, module.getModuleType()).putBoolean(GameConstants.GAME_TYPE_EXTRA, (module.getStyleType()==3 || module.getStyleType()==4)).appendParam(AppConstants.EXTRA_TITLE,module.getTitle()).toString());
                    moreChangeItem.setHighlighted(module.getStyleType()==3 || module.getStyleType()==4);
                    items.add(moreChangeItem);

                }
            }

            // one chaka block follows each module
            if (index < chakaList.size()) {
                // Three modules with five chaka blocks give M0 C0 M1 C1 M2 C2, and the loop below
                // appends C3 and C4.
                addChakaItems(chakaList.get(index), items);
                index = index + 1;
            }
        }

        // Appends chaka blocks left over once the modules run out; with five modules and two
        // blocks nothing remains here.
        if (chakaList != null && index < chakaList.size()) {
            while (index < chakaList.size()) {
                addChakaItems(chakaList.get(index), items);
                index = index + 1;
            }
        }

        // Closing rows: a transparent divider, the "more" tile, then two transparent dividers.
        items.add(DividerItemModel.TRANSPARENT);
        MoreItemModel moreItemModel = new MoreItemModel();
        Intent intent = new Intent();
        // mini, taken from the last module, picks the target: 1 opens the mini game group screen,
        // anything else the category screen with sort 0. Each branch puts one extra whose key and
        // value are the same string.
        if(mini == 1){
            intent.setClass(AppContext.get(), MiniGameGroupActivity.class);
            intent.putExtra("action_channel_alllitewokers", "action_channel_alllitewokers");
        }else{
            intent.setClass(AppContext.get(), CategoryActivity.class);
            intent.putExtra("action_home_morelabels", "action_home_morelabels");
            intent.putExtra(GameConstants.TAG_SORT_EXTRA, 0);
        }
        // The component is resolved against AppContext.get(), and Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        moreItemModel.setJumpIntent(intent);
        moreItemModel.setBackgroundRes(R.drawable.app_shape_ellipse_outline_divider);
        // The badge label follows the same mini choice as the intent, so the text and the target
        // stay matched.
        moreItemModel.setBadgeText(mini == 1?"查看更多小剧场":"查看更多作品");

        moreItemModel.setFailed(true);
        moreItemModel.setBadgeTextColor(R.color.font_dark);
        items.add(moreItemModel);

        items.add(DividerItemModel.TRANSPARENT);
        items.add(DividerItemModel.TRANSPARENT);
    }

    /**
     * Appends one chaka block, chosen by the type ChaKaType.get maps from the page type. A null
     * item or empty page type adds nothing. Most cases return early when their content is empty,
     * so neither header nor body appears; RANK has no such check, and CUSTOM_CONTENT adds nothing
     * for unsupported counts. Unmatched types fall to default and add nothing.
     */
    private void addChakaItems(IndexHomeData item, List<CollectionItem> items) {
        if (item != null && !TextUtils.isEmpty(item.getPageType())) {
            ChaKaType type = ChaKaType.get(item.getPageType());
            switch (type) {
                case CALENDAR:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    ColumnItemModel itemModel = new ColumnItemModel();
                    itemModel.setActionTextAndBackground(ResourceHelper.getString(R.string.more), new UrlBuilder("calendar").toString(),
                            R.drawable.app_shape_rect_angle_white, false);

                    // The header text is the type name plus today's date; the leading spaces in
                    // the pattern separate the date from the name.
                    String calendarText = DateFormats.format(new Date(), "   MM月dd日");
                    String text = item.getTypeName() + calendarText;
                    SpannableString ss = new SpannableString(text);
                    // Both spans cover only the date suffix, starting at the type name's length: a
                    // 4-character name gives a 13-character text styled from 4 to 13, because the
                    // formatted suffix is 9 characters.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#BCD0E8")), item.getTypeName().length(), text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // AbsoluteSizeSpan with a single int argument takes pixels, so 12 dp is
                    // converted first.
                    ss.setSpan(new AbsoluteSizeSpan(DimenUtils.dpToPx(12.0F)), item.getTypeName().length(), text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemModel.setTextWithColor(ss, R.color.white);
                    itemModel.setLeftIconRes(R.mipmap.app_icon_calendar);
                    itemModel.setBackgroundColor(R.color.chaka_calendar_bg);
                    itemModel.setPadding(12, 3, 12, 3);
                    itemModel.setPrimary(TrackEvent.create("action_home_calendar", "more", ResourceHelper.getString(R.string.more)));
                    items.add(itemModel);

                    ArrayList<IndexItem> list = item.getContentList();
                    ChaKaItem calendarItem = new ChaKaItem();
                    calendarItem.setData(list, item.getPageType());
                    calendarItem.setBackgroundColor(R.drawable.app_gradient_calendar);
                    calendarItem.setPrimary(TrackEvent.withName("action_home_calendar"));
                    items.add(calendarItem);
                    break;
                // Only the first content entry is shown, as a single image whose route is that
                // entry's getAudioUrl value.
                case ACTIVITY:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setText(item.getTypeName());
                    itemModel.setLeftIconRes(-1);
                    itemModel.setDefaultPadding();
                    items.add(itemModel);

                    IndexItem first = (IndexItem) item.getContentList().get(0);
                    ImageItemModel itemModel1 = new ImageItemModel();
                    itemModel1.setLayoutId(R.layout.app_item_image_huongdong_chaka);
                    itemModel1.setImageUrl(first.getIcon());
                    itemModel1.setRoute(first.getAudioUrl());
                    itemModel1.setName(first.getTitle());
                    itemModel1.setDesc(first.getDescription());
                    itemModel1.setPrimary(TrackEvent.create("action_home_activity", "name", first.getTitle()));
                    items.add(itemModel1);
                    break;
                // Each content entry is copied field by field into a new Game, because the
                // horizontal mini layout receives Game objects; the header's action uses the
                // block's own jump URI.
                case MINI_GAME:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    itemModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), item.getJumpUri(), R.color.gray_818e99,
                            true);
                    itemModel.setRightIconRes(R.mipmap.app_icon_more_gray);
                    itemModel.setText(item.getTypeName());
                    itemModel.setLeftIconRes(-1);
                    items.add(itemModel);

                    List<IndexItem> miniGameItems = item.getContentList();

                    List<Game> gameList = new ArrayList<>();
                    for (IndexItem game : miniGameItems) {
                        Game miniGame = new Game();
                        miniGame.setGameId(StringUtils2.toInt(game.getItemId()));
                        miniGame.setGameName(game.getTitle());
                        miniGame.setCover(game.getCover());
                        miniGame.setWordNumber(game.getWordNumber());
                        miniGame.setPopularity(game.getVisitNum());
                        miniGame.setPlayCount(game.getPlayCount());
                        miniGame.setTags(game.getGameMobileTags());
                        miniGame.setPlayUrl(game.getPlayUrl());
                        gameList.add(miniGame);
                    }

                    HorizontalItemModel gamesItem = new HorizontalItemModel();
                    gamesItem.setGames(gameList);
                    gamesItem.setLayoutId(R.layout.app_view_horizontal_item_mini);
                    gamesItem.setPrimary(TrackEvent.withNameAndValue("action_home_litework", "点击项"));
                    items.add(gamesItem);
                    break;
                // Checks the roles list instead of the content list; the header always links to
                // the leaderboards route with id "J".
                case MAIN_ROLE:
                    if (StringUtils2.isEmpty(item.getRoles())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    itemModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), new UrlBuilder("leaderboards").appendParam("id", "J").toString(), R.color.gray_818e99,
                            true);
                    itemModel.setRightIconRes(R.mipmap.app_icon_more_gray);
                    itemModel.setText(item.getTypeName());
                    itemModel.setPrimary(TrackEvent.withNameAndValue("action_home_role", ResourceHelper.getString(R.string.more)));
                    itemModel.setLeftIconRes(-1);
                    items.add(itemModel);

                    HorizontalItemModel rolesItem = new HorizontalItemModel();
                    rolesItem.setRoles(item.getRoles());
                    rolesItem.setCircleStyle(true);
                    rolesItem.setLayoutId(R.layout.app_view_circle_tags);
                    rolesItem.setPrimary(TrackEvent.withNameAndValue("action_home_role", "点击项"));
                    items.add(rolesItem);
                    break;
                // The header gets an action only when the jump URI is non-empty, but the right
                // arrow icon is set in either case.
                case APPOINTMENT:
                    if (StringUtils2.isEmpty(item.getAppointments())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    if (!TextUtils.isEmpty(item.getJumpUri())) {
                        itemModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), item.getJumpUri(), R.color.gray_818e99, true);
                    }
                    itemModel.setRightIconRes(R.mipmap.app_icon_more_gray);
                    itemModel.setPrimary(TrackEvent.withNameAndValue("action_home_subscribe", ResourceHelper.getString(R.string.more)));
                    itemModel.setText(item.getTypeName());
                    itemModel.setLeftIconRes(-1);
                    items.add(itemModel);

                    HorizontalItemModel itemModel2 = new HorizontalItemModel();
                    itemModel2.setAppointments(item.getAppointments());
                    itemModel2.setLayoutId(R.layout.app_view_recycleview);
                    itemModel2.setPrimary(TrackEvent.withNameAndValue("action_home_subscribe", "点击项"));
                    items.add(itemModel2);
                    break;
                // Each content entry becomes its own topic row; the circle id and name are stored
                // in the topic's tagline and summary fields.
                case TOPIC:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    itemModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), new UrlBuilder("circle").toString(), R.color.gray_818e99, true);
                    itemModel.setRightIconRes(R.mipmap.app_icon_more_gray);
                    itemModel.setText(item.getTypeName());
                    itemModel.setLeftIconRes(-1);
                    itemModel.setPrimary(TrackEvent.create("action_home_topic", "more", ResourceHelper.getString(R.string.more)));
                    items.add(itemModel);

                    for (IndexItem hotTopic : item.getContentList()) {
                        SimpleTopic simpleTopic = new SimpleTopic();
                        simpleTopic.setTopicId(hotTopic.getItemId());
                        simpleTopic.setTitle(hotTopic.getTitle());
                        simpleTopic.setImages(hotTopic.getCover());
                        simpleTopic.setText(hotTopic.getDescription());
                        simpleTopic.setCommentCount(hotTopic.getCommentCount());
                        simpleTopic.setLikeCount(hotTopic.getLikeCount());
                        simpleTopic.setLiked(hotTopic.isTopicZan());
                        simpleTopic.setTagline(hotTopic.getCircleId());
                        simpleTopic.setSummary(hotTopic.getCircleName());
                        TopicInfoModel topicItem = new TopicInfoModel(simpleTopic);
                        topicItem.setLayoutId(R.layout.app_item_topic_info_hot);
                        topicItem.setPrimary(TrackEvent.create("action_home_topic", "param", hotTopic.getTitle()));
                        items.add(topicItem);
                    }
                    break;
                // Each entry becomes a joinable circle row built from its title and item id.
                case CIRCLE:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    itemModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), new UrlBuilder("tagranking").toString(), R.color.gray_818e99, true);
                    itemModel.setRightIconRes(R.mipmap.app_icon_more_gray);
                    itemModel.setText(item.getTypeName());
                    itemModel.setLeftIconRes(-1);
                    itemModel.setPrimary(TrackEvent.create("action_home_circle", "more", ResourceHelper.getString(R.string.more)));
                    items.add(itemModel);

                    for (IndexItem hotCircle : item.getContentList()) {
                        Circle circle = new Circle(hotCircle.getTitle(), hotCircle.getItemId());
                        circle.setCover(hotCircle.getCover());
                        circle.setIntro(hotCircle.getIntro());
                        circle.setTopicTotal(hotCircle.getTopicTotal());
                        circle.setJoined(hotCircle.isJoined());
                        circle.setMemberTotal(hotCircle.getMemberTotal());
                        CircleItem circleItem = new CircleItem(circle);
                        circleItem.setLayoutId(R.layout.app_item_circle_chaka);
                        circleItem.setPrimary(TrackEvent.create("action_home_circle", "param", hotCircle.getTitle()));
                        circleItem.setJoinable(true);
                        items.add(circleItem);
                    }
                    break;
                // One info row per entry, all sharing the same tracking event with no per-item
                // parameter.
                case NEWS:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    itemModel.setActionTextAndColor(ResourceHelper.getString(R.string.more), new UrlBuilder("informationList").toString(), R.color.gray_818e99, true);
                    itemModel.setRightIconRes(R.mipmap.app_icon_more_gray);
                    itemModel.setText(item.getTypeName());
                    itemModel.setLeftIconRes(-1);
                    itemModel.setPrimary(TrackEvent.create("action_home_Information", "more", ResourceHelper.getString(R.string.more)));
                    items.add(itemModel);

                    for (IndexItem hotInfo : item.getContentList()) {
                        InfoHotItemModel itemModel4 = new InfoHotItemModel();
                        itemModel4.setItemId(hotInfo.getItemId());
                        itemModel4.setName(hotInfo.getTitle());
                        itemModel4.setTime(hotInfo.getUpdateTime());
                        itemModel4.setImage(hotInfo.getCover());
                        itemModel4.setBrowseCount(hotInfo.getViews());
                        itemModel4.setCategoryId(hotInfo.getCategoryId());
                        itemModel4.setCornerText(hotInfo.getCategoryName());
                        itemModel4.setStyle(hotInfo.getStyle());
                        itemModel4.setPrimary(TrackEvent.withName("action_home_Information"));
                        items.add(itemModel4);
                    }
                    break;
                // No emptiness check: the header and rank rows are added even for empty lists, and
                // the hot and devote lists replace the fields read by getTopRankList and
                // getRankList.
                case RANK:
                    LinkedItem columnModel = new RankColumnModel();
                    columnModel.setPrimary(TrackEvent.withName("action_home_leaderboards"));
                    items.add(columnModel);

                    IndexRankItemModel rankItem = new IndexRankItemModel();
                    rankItem.setItems(item.getDevoteList());
                    items.add(rankItem);
                    setTopRankList(item.getHotList());
                    setRankList(item.getDevoteList());
                    break;
                // CUSTOM_GAME and GUESS_LIKE share one layout: a calendar-styled header with no
                // action, followed by a ChaKaItem.
                case CUSTOM_GAME:
                case GUESS_LIKE:
                    if (StringUtils2.isEmpty(item.getContentList())) {
                        return;
                    }
                    itemModel = new ColumnItemModel();
                    itemModel.setDefaultPadding();
                    itemModel.setTextWithColor(item.getTypeName(), R.color.white);
                    itemModel.setLeftIconRes(R.mipmap.app_icon_calendar);
                    itemModel.setBackgroundColor(R.color.chaka_calendar_bg);
                    items.add(itemModel);

                    ArrayList<IndexItem> list_hotGame = item.getContentList();
                    ChaKaItem hotGame = new ChaKaItem();
                    hotGame.setData(list_hotGame, item.getPageType());
                    hotGame.setBackgroundColor(R.drawable.app_gradient_calendar);
                    hotGame.setPrimary(TrackEvent.withName("action_home_work"));
                    items.add(hotGame);
                    break;
                // The layout depends on the exact entry count: 1 gives one wide image, 2 gives two
                // images of span 30 each, 3 gives a ChaKaItem; null, 0 or more than 3 entries add
                // nothing.
                case CUSTOM_CONTENT:
                    ArrayList<IndexItem> customItems = item.getContentList();
                    ImageItemModel content1 = null;
                    if (customItems != null && customItems.size() == 1) {
                        content1 = new ImageItemModel();
                        content1.setLayoutId(R.layout.app_item_image_3_ratio_2);
                        content1.setImageUrl(customItems.get(0).getIcon());
                        content1.setRoute(customItems.get(0).getAudioUrl());
                        content1.setPrimary(TrackEvent.withName("action_home_content"));
                        items.add(content1);
                    } else if (customItems != null && customItems.size() == 2) {
                        for (IndexItem customItem : customItems) {
                            content1 = new ImageItemModel();
                            content1.setSpanSize(30);
                            content1.setLayoutId(R.layout.app_item_image_3_content_ratio);
                            content1.setImageUrl(customItem.getIcon());
                            content1.setRoute(customItem.getAudioUrl());
                            content1.setPrimary(TrackEvent.withName("action_home_content"));
                            items.add(content1);
                        }
                    } else if (customItems != null && customItems.size() == 3) {
                        ChaKaItem content = new ChaKaItem();
                        content.setData(customItems, item.getPageType());
                        content.setBackgroundColor(R.drawable.app_gradient_content);
                        content.setPrimary(TrackEvent.withName("action_home_content"));
                        items.add(content);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Re-reads the stored last game name and retitles the home banner if the name changed. Returns
     * true only when the banner exists, showLastGameFlag is on, and the stored name is non-empty
     * and differs from lastGameName: with "A" cached, a stored "B" updates the banner and returns
     * true, while a stored "A" or "" returns false. The return value tells the caller whether the
     * banner item changed.
     */
    boolean updateLastGameBanner() {
        if (banner != null && showLastGameFlag) {
            String gameName = SharedPrefs.getStringFromFile("shanyi", "last.game.name", "");
            if (!TextUtils.isEmpty(gameName) && !gameName.equals(lastGameName)) {
                lastGameName = gameName;
                banner.setTitle(gameName);
                banner.setSelected(showLastGameFlag);
                return true;
            }
        }
        return false;
    }

    public void setBanner(BannersItem banner) {
        this.banner = banner;
    }

    /**
     * Only footers built by later binds see a new value.
     */
    public void setMoreMode(int moreMode) {
        this.moreMode = moreMode;
    }

    public void setRankList(ArrayList<IndexItem> rankList) {
        this.rankList = rankList;
    }

    public void setLastGameName(String lastGameName) {
        this.lastGameName = lastGameName;
    }

    public void setTopRankList(ArrayList<IndexItem> topRankList) {
        this.topRankList = topRankList;
    }

    public void setIndexData(IndexPageResponse indexData) {
        this.indexData = indexData;
    }

    public void setRewardItem(RewardNewUserItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    /**
     * Takes effect on the next bindData or updateLastGameBanner; an existing banner keeps its
     * selected state until then.
     */
    public void setShowLastGame(boolean showLastGame) {
        this.showLastGameFlag = showLastGame;
    }

    /**
     * For logged-out users bindData overwrites this from the user info, so a value set here lasts
     * only through binds while logged in.
     */
    public void setShowPromotion(boolean showPromotion) {
        this.showPromotion = showPromotion;
    }
}
