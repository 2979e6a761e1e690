/*
 * Builds the list items of a role guard page from a GuardRankBoard result and from state set
 * beforehand through setters and loadPrefs: role list, gift and backpack data, the per-role
 * GuardRankResponse and display flags. bindData takes one of two paths. With no board, or a board
 * flagged -1, it appends a single-role preview built from guardRank. Otherwise it clears the list
 * and builds a banner over all roles, a gift section and a month/total rank list.
 * refreshGiftSection and refreshRankSection later patch the live list in place by removing items
 * by type or header text and appending the sections again at the end. The data each path reads
 * must be set before binding: guardRank for the preview, roleList for the full layout, and
 * giftList and backpackList for both.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse.Banner;
import com.belvivia.shanyi.feature.circle.plaza.banner.GalleryData;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.role.gift.RoleGift;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftData;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftItemModel;
import com.belvivia.shanyi.feature.game.role.guard.horizontal.HorRoleInfoData;
import com.belvivia.shanyi.feature.game.role.guard.info.RoleInfoItem;
import com.belvivia.shanyi.feature.game.role.guard.rank.RankItem;
import com.belvivia.shanyi.feature.game.role.list.RoleListData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.belvivia.shanyi.feature.game.GameConstants.GAME_ID_EXTRA;
import static com.belvivia.shanyi.feature.game.GameConstants.ROLE_ID_EXTRA;

/**
 * 角色名片详情，角色详情的合辑
 */
public class RoleGuardPage extends CollectionModel<GuardRankBoard> {

    /**
     * Read from GAME_ID_EXTRA in loadPrefs. Here it is only stored and exposed.
     */
    private int pageType;
    /**
     * 角色id
     */
    private int currentRoleId;
    private String activity;
    /**
     * Passed to every RoleInfoItem, RankItem and HorRoleInfoData. When params exist, loadPrefs
     * replaces this 0 with "type", defaulting to 3.
     */
    private int viewType = 0;
    /**
     * 默认竖版
     */
    private boolean portraitMode = true;
    /**
     * 入口标记
     */
    private boolean fromEntry = false;
    /**
     * This header text is also the marker removeRankEntries matches, so the header built and the
     * header removed always agree.
     */
    private final String guardRankTitle = "守护榜";
    /**
     * This header text is also the marker removeGiftEntries matches when it strips the gift
     * section.
     */
    private final String sweetGuardTitle = "甜蜜守护";
    /**
     * Both gift sources must be non-null before addGiftSection runs. refreshGiftSection checks
     * this, but bindData does not.
     */
    private RoleGiftData giftList;
    private RoleGiftData backpackList;
    /**
     * Assigned by bindData on the full path and read by addRankList. refreshRankSection treats
     * null as "no full rank list to rebuild".
     */
    private GuardRankBoard guardData;
    /**
     * Passed to the month/total tabs of the rank header.
     */
    private com.belvivia.shanyi.feature.app.item.column.ColumnListener rankTabItem;
    private com.belvivia.shanyi.feature.app.item.column.ColumnListener giftTabItem;

    /**
     * 为 true 时显示总榜，否则显示月榜
     */
    private boolean monthMode;
    /**
     * Picks backpackList over giftList in addGiftSection. It is also handed to each gift item as
     * setVipOpened or setVipCard.
     */
    private boolean showBackpack;
    /**
     * 榜单
     */
    private GuardRankResponse guardRank;

    /**
     * 自动滚动一次
     */
    private boolean autoScroll = true;

    /**
     * Required on the full path. Its anchor key gives the initially shown role.
     */
    private RoleListData roleList;

    /**
     * Load-more is off, so bindData and the two refresh methods are the only places the list is
     * built.
     */
    public RoleGuardPage() {
        super();
        setCapacity(4);
        setLoadMoreEnabled(false);
    }

    /**
     * The preview path appends to data without clearing it and leaves guardData untouched. The
     * full path stores result, clears data and rebuilds every section.
     */
    @Override
    protected void bindData(GuardRankBoard result, List<CollectionItem> data) {
        // setGuardRank must have been called before this branch runs, since it reads guardRank
        // directly.
        if (result == null || result.getMonthIndex() == -1) {
            // 无榜单数据时，展示单个角色及其守护榜预览
            GameRoleInfo roleInfo = guardRank.getRoleInfo();
            final List<Banner> banners = new ArrayList<>();
            Banner banner = new Banner();
            banner.setTitle(NumberUtils.formatCount(roleInfo.getTotalGuardianValue()));
            banner.setImageLink(roleInfo.getCoverUrl());
            banner.setRarity(roleInfo.getLevel());
            banner.setAudio(roleInfo.getAudioLink());
            banners.add(banner);
            GalleryData gallery = new GalleryData(banners);
            gallery.setLayoutId(R.layout.app_item_gallery_role);
            gallery.setAspectRatio(0.85);
            // Height is width / 0.85, matching the aspect ratio. For a 1080-pixel screen the width
            // is 540 and the height is 540 / 0.85 ≈ 635.3, truncated to 635.
            gallery.setItemWidth(DimenUtils.getScreenWidth() / 2);
            gallery.setItemHeight((int) (DimenUtils.getScreenWidth() / 2 / 0.85));
            gallery.setScale(0.6f);
            gallery.setAutoPlay(false);
            gallery.setLoop(false);
            data.add(gallery);
            RoleInfoItem roleInfoItem = new RoleInfoItem(roleInfo, viewType);
            // Opened from an entry, the role info starts expanded.
            roleInfoItem.setExpanded(fromEntry);
            data.add(roleInfoItem);
            String comment = roleInfo.getAuthorComment();
            // The header and comment text appear only for a non-empty comment. The text uses
            // app_item_textview_url, the layout removeRankEntries skips, so a rank refresh keeps
            // it.
            if (!StringUtils2.isEmpty(comment)) {
                ColumnItemModel model = new ColumnItemModel();
                model.setUnpaddedTopLayout();
                model.setLayoutId(R.layout.app_item_column_no_divider);
                model.setText("作者留言板");
                data.add(model);
                TextViewItemModel textViewItemModel = new TextViewItemModel(comment);
                textViewItemModel.setLayoutId(R.layout.app_item_textview_url);
                textViewItemModel.setPadding(DimenUtils.dp2px(14.0F), DimenUtils.dp2px(10.0F), DimenUtils.dp2px(14.0F), DimenUtils.dp2px(6.0F));
                textViewItemModel.setBackgroundRes(R.drawable.app_shape_rect_round_navigation);
                textViewItemModel.setTextSize(13);
                textViewItemModel.setLineSpacing(2);
                textViewItemModel.setTextColor(R.color.font_dark);
                textViewItemModel.setMaxLines(3);
                data.add(textViewItemModel);
                data.add(new DividerItemModel(R.color.white));
            }
            addGiftSection(data);
            addRankPreview(data);
            // Returning here keeps the full-path steps below from running, so guardData and
            // currentRoleId stay as they were.
            return;
        }
        this.guardData = result;
        //当前角色位置
        int position = roleList.getAnchorKey() < roleList.getRoles().size() ? roleList.getAnchorKey() : 0;
        // A role id of 0, the loadPrefs default, means no role was requested, so the role at
        // position becomes current.
        if (currentRoleId == 0) {
            currentRoleId = roleList.getRoles().get(position).getRoleId();
        }
        // Cleared so the full layout replaces anything an earlier bind appended.
        data.clear();
        addRoleBanner(data, position);
        addGiftSection(data);
        addRankList(data);
    }

    //角色展示和信息
    private void addRoleBanner(List<CollectionItem> data, int position) {
        if (portraitMode) {
            // Starts with the role at position. The loop swaps in the role whose id equals
            // currentRoleId, if one exists.
            RoleInfoItem roleInfo = new RoleInfoItem(roleList.getRoles().get(position), viewType);
            final List<Banner> banners = new ArrayList<>();
            for (GameRoleInfo role : roleList.getRoles()) {
                Banner banner = new Banner();
                banner.setTitle(NumberUtils.formatCount(role.getTotalGuardianValue()));
                banner.setImageLink(role.getCoverUrl());
                banner.setRarity(role.getLevel());
                banner.setAudio(role.getAudioLink());
                banners.add(banner);
                if (role.getRoleId() == currentRoleId) {
                    roleInfo.setInfo(role);
                }
            }

            GalleryData gallery = new GalleryData(banners);
            gallery.setLayoutId(R.layout.app_item_gallery_role);
            gallery.setAspectRatio(0.85);
            gallery.setItemWidth(DimenUtils.getScreenWidth() / 2);
            gallery.setItemHeight((int) (DimenUtils.getScreenWidth() / 2 / 0.85));
            gallery.setScale(0.6f);
            gallery.setAutoPlay(false);
            gallery.setLoop(false);
            // Only the first bind jumps the gallery to position. The flag then turns false, so
            // later rebinds do not reset it unless setAutoScroll re-arms it.
            if (autoScroll) {
                autoScroll = false;
                gallery.setPosition(position);
            }
            data.add(gallery);

            data.add(roleInfo);
        } else {
            data.add(new HorRoleInfoData(roleList.getRoles(), position, viewType));
        }
    }

    //守护榜
    private void addRankList(List<CollectionItem> data) {
        ColumnItemModel rankTab = new ColumnItemModel();
        rankTab.setText(guardRankTitle);
        rankTab.setFlagVisible(true);
        rankTab.setFlagRoute(Environment2.getInstance().getCdnHost() + "/html/role_ranking.html");
        rankTab.setLeftIconRes(-1);
        rankTab.setLayoutId(R.layout.app_item_column_action_switch);
        rankTab.setTabs(false, "月榜", "总榜", rankTabItem);
        data.add(rankTab);
        List<GuardRankItem> ranks;
        // monthMode true picks the total list, false the monthly one.
        if (monthMode) {
            ranks = guardData.getTotalList();
        } else {
            ranks = guardData.getMonthList();
        }
        // An empty list gets a single 130dp "暂无相关数据" text. removeRankEntries removes it again
        // because its layout is not app_item_textview_url.
        if (StringUtils2.isEmptyList(ranks)) {
            TextViewItemModel no = new TextViewItemModel("暂无相关数据");
            no.setHeight(DimenUtils.dp2px(130.0F));
            no.setTextColor(R.color.font_gray_fans);
            no.setTextSize(15);
            data.add(no);
        } else {
            for (GuardRankItem item : ranks) {
                data.add(new RankItem(item, viewType));
            }
        }
    }

    //守护榜预览
    private void addRankPreview(List<CollectionItem> data) {
        ColumnItemModel rankTab = new ColumnItemModel();
        rankTab.setUnpaddedTopLayout();
        rankTab.setLayoutId(R.layout.app_item_column_action);
        rankTab.setText(guardRankTitle);
        rankTab.setFlagVisible(true);
        rankTab.setFlagRoute(Environment2.getInstance().getCdnHost() + "/html/role_activity_ranking.html");
        data.add(rankTab);
        List<GuardRankItem> ranks = guardRank.getRank();
        if (StringUtils2.isEmptyList(ranks)) {
            TextViewItemModel no = new TextViewItemModel("暂无相关数据");
            no.setHeight(DimenUtils.dp2px(130.0F));
            no.setTextColor(R.color.font_gray_fans);
            no.setTextSize(15);
            data.add(no);
        } else {
            for (GuardRankItem item : ranks) {
                data.add(new RankItem(item, viewType));
            }
        }
    }

    public boolean getShowBackpack() {
        return showBackpack;
    }

    public boolean getPortraitMode() {
        return portraitMode;
    }

    //礼物赠送
    private void addGiftSection(List<CollectionItem> data) {
        ColumnItemModel spoil = new ColumnItemModel();
        spoil.setText(sweetGuardTitle);
        spoil.setFlagVisible(true);
        spoil.setFlagRoute(Environment2.getInstance().getCdnHost() + "/html/role_guard.html");
        spoil.setLeftIconRes(-1);
        spoil.setLayoutId(R.layout.app_item_column_action_switch);
        spoil.setTabs(true, "礼物", "背包", giftTabItem);
        data.add(spoil);
        if (showBackpack) {
            if (StringUtils2.isEmptyList(backpackList.getGiftList())) {
                EmptyItemModel empty = new EmptyItemModel();
                empty.setLayoutId(R.layout.app_item_empty_role_guard_gift);
                empty.setImageRes(R.mipmap.app_img_role_gift_empty);
                empty.setMessageRes(R.string.gift_backpack_empty);
                data.add(empty);
            } else {
                addGiftItems(data, backpackList);
            }
        } else {
            if (StringUtils2.isEmptyList(giftList.getGiftList())) {
                EmptyItemModel empty = new EmptyItemModel();
                empty.setLayoutId(R.layout.app_item_empty_role_guard_gift);
                empty.setImageRes(R.mipmap.app_img_role_gift_empty);
                empty.setMessageRes(R.string.gift_backpack_empty);
                data.add(empty);
            } else {
                addGiftItems(data, giftList);
            }
        }
    }

    /**
     * Portrait adds one RoleGiftItemModel per gift, each carrying the account balance, the
     * free-gift remaining and total counts, currentRoleId and quantity 1, and then passes the gift
     * count to fillBlankItems. Landscape adds one horizontal item holding the whole list.
     */
    private void addGiftItems(List<CollectionItem> data, RoleGiftData gifts) {
        if (portraitMode) {
            for (RoleGift gift : gifts.getGiftList()) {
                RoleGiftItemModel itemModel = new RoleGiftItemModel(gift);
                itemModel.setVipOpened(showBackpack);
                itemModel.setBalance(gifts.getAccount());
                itemModel.setFreeGiftEnabled(gifts.isCardVip());
                itemModel.setAppFreeGiftRemain(gifts.getAppFreeGiftRemain());
                itemModel.setVipFreeGiftRemain(gifts.getVipFreeGiftRemain());
                itemModel.setStarGiftRemain(gifts.getStarGiftRemain());
                itemModel.setAppFreeGiftTotal(gifts.getAppFreeGiftTotal());
                itemModel.setVipFreeGiftTotal(gifts.getVipFreeGiftTotal());
                itemModel.setStarGiftTotal(gifts.getStarGiftTotal());
                itemModel.setRoleId(currentRoleId);
                itemModel.setQuantity(1);
                data.add(itemModel);
            }
            fillBlankItems(gifts.getGiftList().size());
        } else {
            com.belvivia.shanyi.feature.game.role.gift.horizontal.RoleGiftItemModel itemModel = new com.belvivia.shanyi.feature.game.role.gift.horizontal.RoleGiftItemModel();
            itemModel.setVipCard(showBackpack);
            itemModel.setGifts(gifts.getGiftList());
            itemModel.setAccount(gifts.getAccount());
            itemModel.setExpired(gifts.isCardVip());
            itemModel.setAppFreeGiftRemain(gifts.getAppFreeGiftRemain());
            itemModel.setVipFreeGiftRemain(gifts.getVipFreeGiftRemain());
            itemModel.setStarGiftRemain(gifts.getStarGiftRemain());
            itemModel.setAppFreeGiftTotal(gifts.getAppFreeGiftTotal());
            itemModel.setVipFreeGiftTotal(gifts.getVipFreeGiftTotal());
            itemModel.setStarGiftTotal(gifts.getStarGiftTotal());
            itemModel.setRoleId(currentRoleId);
            data.add(itemModel);
        }
    }

    /**
     * 刷新礼物板块
     */
    void refreshGiftSection() {
        // Rank entries are removed together with the gift entries, so the gift section appended
        // next lands before the rank section that refreshRankSection appends after it. That keeps
        // the gift-then-rank order at the end of the list.
        if (giftList != null && backpackList != null) {
            // 添加礼物和排行榜前清空之前的列表
            if (getData() != null) {
                removeGiftEntries();
                removeRankEntries();
                addGiftSection(getData());
                refreshRankSection();
            }
        }
    }

    /**
     * 刷新排行榜
     */
    void refreshRankSection() {
        // The preview rank section is preferred when opened from an entry and the role's rank list
        // exists. Otherwise the full list is rebuilt if guardData is set. If neither holds,
        // nothing is removed or added here.
        if (getData() != null) {
            if (fromEntry && guardRank != null && guardRank.getRank() != null) {
                removeRankEntries();
                addRankPreview(getData());
                return;
            }
            if (guardData != null) {
                removeRankEntries();
                addRankList(getData());
            }
        }
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setGiftTabItem(com.belvivia.shanyi.feature.app.item.column.ColumnListener giftTabItem) {
        this.giftTabItem = giftTabItem;
    }

    public void setFromEntry(boolean fromEntry) {
        this.fromEntry = fromEntry;
    }

    public void setShowBackpack(boolean showBackpack) {
        this.showBackpack = showBackpack;
    }

    public void setBackpackList(RoleGiftData backpackList) {
        this.backpackList = backpackList;
    }

    public void setPortraitMode(boolean portraitMode) {
        this.portraitMode = portraitMode;
    }

    public void setRankTabItem(com.belvivia.shanyi.feature.app.item.column.ColumnListener rankTabItem) {
        this.rankTabItem = rankTabItem;
    }

    public void setGiftList(RoleGiftData giftList) {
        this.giftList = giftList;
    }

    public void setCurrentRoleId(int currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    /**
     * Needed before any bind that takes the preview path.
     */
    public void setGuardRank(GuardRankResponse guardRank) {
        this.guardRank = guardRank;
    }

    /**
     * Needed before any bind that takes the full path.
     */
    public void setRoleList(RoleListData roleList) {
        this.roleList = roleList;
    }

    public void setGuardData(GuardRankBoard guardData) {
        this.guardData = guardData;
    }

    public void setMonthMode(boolean monthMode) {
        this.monthMode = monthMode;
    }

    public String getActivity() {
        return activity;
    }

    public int getViewType() {
        return viewType;
    }

    public String getSweetGuardTitle() {
        return sweetGuardTitle;
    }

    public int getPageType() {
        return pageType;
    }

    public com.belvivia.shanyi.feature.app.item.column.ColumnListener getGiftTabItem() {
        return giftTabItem;
    }

    public RoleGiftData getBackpackList() {
        return backpackList;
    }

    public String getGuardRankTitle() {
        return guardRankTitle;
    }

    public com.belvivia.shanyi.feature.app.item.column.ColumnListener getRankTabItem() {
        return rankTabItem;
    }

    public RoleGiftData getGiftList() {
        return giftList;
    }

    public int getCurrentRoleId() {
        return currentRoleId;
    }

    public GuardRankResponse getGuardRank() {
        return guardRank;
    }

    public RoleListData getRoleList() {
        return roleList;
    }

    public GuardRankBoard getGuardData() {
        return guardData;
    }

    public boolean getMonthMode() {
        return monthMode;
    }

    /**
     * Does nothing without params. Defaults: game id 0, role id 0, activity "", type 3, portrait
     * true. fromEntry is set only when "entry" equals 1. It must run before bindData to affect the
     * first build.
     */
    void loadPrefs() {
        if (hasParams()) {
            pageType = getParams().getInt(GAME_ID_EXTRA, 0);
            currentRoleId = getParams().getInt(ROLE_ID_EXTRA, 0);
            activity = getParams().getString("activity", "");
            viewType = getParams().getInt("type", 3);
            portraitMode = getParams().getBoolean("portrait", true);
            fromEntry = getParams().getInt("entry", 0) == 1;
        }
    }

    /**
     * 移除礼物板块的条目
     */
    private void removeGiftEntries() {
        // Removing through the iterator lets items be dropped mid-loop without breaking the
        // traversal. Every EmptyItemModel goes, not only the gift placeholder, along with the
        // header titled sweetGuardTitle.
        Iterator<CollectionItem> iterator = getData().iterator();
        while (iterator.hasNext()) {
            CollectionItem next = iterator.next();
            if (next instanceof RoleGiftItemModel || next instanceof com.belvivia.shanyi.feature.game.role.gift.horizontal.RoleGiftItemModel || next instanceof EmptyItemModel) {
                iterator.remove();
            }
            if (next instanceof ColumnItemModel) {
                // Concatenating with "" yields a String, so equals compares text even when getText
                // returns another CharSequence, and a null text becomes "null" instead of
                // throwing.
                if (sweetGuardTitle.equals("" + ((ColumnItemModel) next).getText())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Strips the rank rows, the empty-list placeholder and the header titled guardRankTitle, while
     * the layout test keeps the author-comment text.
     */
    private void removeRankEntries() {
        Iterator<CollectionItem> iterator = getData().iterator();
        while (iterator.hasNext()) {
            CollectionItem next = iterator.next();
            // A TextViewItemModel is removed unless its layout id equals
            // R.layout.app_item_textview_url. As in removeGiftEntries, at most one remove may
            // happen per element.
            if (next instanceof RankItem || (next instanceof TextViewItemModel && ((TextViewItemModel) next).getLayoutId() != R.layout.app_item_textview_url)) {
                iterator.remove();
            }
            if (next instanceof ColumnItemModel) {
                if (guardRankTitle.equals("" + ((ColumnItemModel) next).getText())) {
                    iterator.remove();
                }
            }
        }
    }

    public boolean getAutoScroll() {
        return autoScroll;
    }

    public boolean getFromEntry() {
        return fromEntry;
    }
}
