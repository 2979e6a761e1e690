/*
 * Builds the list items for a badge-collection page from a paged list of badge groups, and keeps
 * badge state that survives rebuilds. bindData always starts with a wear header, which shows the
 * worn-badge slots and the selected tab. For each group it then adds an optional titled header
 * with an owned/total count, one clickable item per badge, and either dividers or an empty
 * placeholder. The package-private methods edit that state in place, so the next bindData shows
 * the changes.
 */
package com.belvivia.shanyi.feature.user.myhonor.mybadge;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.HonorData;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeItem;
import com.belvivia.shanyi.feature.user.myhonor.wear.BadgeWearModel;

import java.util.ArrayList;
import java.util.List;

public class MyBadgeCollection extends CollectionModel<PagedList<HonorData.BadgeGroup>> {

    /**
     * 已佩戴的勋章列表
     */
    private List<Badge> badges;
    /**
     * 所有勋章列表
     */

    private List<HonorData.BadgeGroup> badgeGroups;

    /**
     * 已选的tab序列
     */
    private int wearMode = 0;

    /**
     * Kept apart from badgeGroups; only updateBadgeInFirstGroup reads it, and only element 0.
     */
    private ArrayList<HonorData.BadgeGroup> groupList;
    /**
     * Only stored and returned; nothing here reads it.
     */
    private int totalCount3;

    /**
     * 勋章所属用户
     */
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public List<HonorData.BadgeGroup> getBadgeGroups() {
        return badgeGroups;
    }

    public int getWearMode() {
        return wearMode;
    }

    public ArrayList<HonorData.BadgeGroup> getGroupList() {
        return groupList;
    }

    public int getTotalCount3() {
        return totalCount3;
    }

    @Override
    protected void bindData(PagedList<HonorData.BadgeGroup> model, List<CollectionItem> items) {
        //创建tab
        BadgeWearModel badgeWearModel = new BadgeWearModel();
        // Passes the badges field, which addBadge and removeBadge edit in place.
        badgeWearModel.setSeatBadges(badges);
        badgeWearModel.setTabIndex(wearMode);
        items.add(badgeWearModel);

        // A null group list yields only the wear header, without the closing white dividers.
        if (model.getList() == null) {
            return;
        }

        // Starts true and turns false at the first named group, never back. So only unnamed groups
        // before any named group become owner items and can show the empty placeholder.
        boolean isHasBadge = true;
        for (int i = 0; i < model.getList().size(); i++) {
            HonorData.BadgeGroup group = model.getList().get(i);

            if (!StringUtils2.isEmptyText(group.getName())) {
                //有分组名时，显示标题
                //计算标题用的数量，如：（ 1/4 ）
                int totalCount = 0;
                int ownCount = 0;
                // Example: four children, one reporting isStatusEnded, gives (1/4); null children
                // count toward the total only, and no children gives (0/0).
                if (group.getChild() != null && group.getChild().size() > 0) {
                    totalCount = group.getChild().size();
                    for (Badge badge : group.getChild()) {
                        if (badge != null && badge.isStatusEnded()) {
                            ownCount++;
                        }
                    }
                }
                //设置标题模型
                ColumnItemModel columnItemModel = new ColumnItemModel();
                columnItemModel.setLayoutId(R.layout.app_item_column_prompt_text);
                columnItemModel.setText(group.getName());
                columnItemModel.setPrompt("(" + ownCount + "/" + totalCount + ")");
                columnItemModel.setLeftIconRes(-1);
                items.add(columnItemModel);

                isHasBadge = false;
            }

            // A null child list is treated as empty, adding no badge items.
            for (Badge badge : group.getChild() != null ? group.getChild() : new ArrayList<Badge>()) {
                BadgeItem badgeItem = new BadgeItem(badge);
                badgeItem.setClickable(true);
                badgeItem.setHeight(1);
                badgeItem.setOwner(isHasBadge);
                items.add(badgeItem);
            }
            if (isHasBadge) {
                // An unnamed, childless group met before any named group adds the placeholder and
                // returns, skipping later groups and the closing dividers.
                if (StringUtils2.isEmptyList(group.getChild())) {
                    //设置没有的模型
                    // 收集里没有数据显示空界面
                    EmptyItemModel emptyItemModel = new EmptyItemModel();
                    emptyItemModel.setImageRes(R.mipmap.app_img_new_user_empty);
                    emptyItemModel.setMessageRes(R.string.adorn_badge_empty);
                    emptyItemModel.setBackgroundColor(R.color.white);
                    emptyItemModel.setLayoutId(R.layout.app_item_empty_vertical_little);
                    items.add(emptyItemModel);
                    return;
                }
            } else {
                // With three named groups, dividers follow the first and second but not the last.
                if (i < model.getList().size() - 1) {
                    DividerItemModel mLineDivider = DividerItemModel.LINE_LEFT_RIGHT_STROKE;
                    items.add(mLineDivider);
                }
            }
        }
        items.add(DividerItemModel.HORIZONTAL_WHITE);
        items.add(DividerItemModel.HORIZONTAL_WHITE);
    }

    /**
     * Treats the worn list as slots: an empty or null list becomes two null slots. The badge goes
     * to slot 0 if it is null or has a null id, else to slot 1 under the same test. [A, null]
     * becomes [A, B]; two filled slots leave the list unchanged.
     */
    void addBadge(Badge badge) {
        if (StringUtils2.isEmptyList(badges)) {
            badges = new ArrayList<>();
            badges.add(null);
            badges.add(null);
        }
        if (badges.get(0) == null || badges.get(0).getId() == null) {
            badges.set(0, badge);
        } else if (badges.size() > 1 && (badges.get(1) == null || badges.get(1).getId() == null)) {
            badges.set(1, badge);
        }
        //若全空，默认放第一个
    }

    /**
     * @param id 要删除的id
     */
    void removeBadge(String id) {
        // Sets matching slots to null rather than removing them, so the size and the other slot
        // stay put; id must be non-null.
        if (!StringUtils2.isEmptyList(badges)) {
            for (int i = 0; i < badges.size(); i++) {
                if (badges.get(i) != null && id.equals(badges.get(i).getId())) {
                    badges.set(i, null);
                }
            }
        }
    }

    void updateBadgeInGroups(Badge badge) {
        setBadgeFlagInGroups(badge.getId(), badge.isAdorned());
    }

    /**
     * Sets the flag on every child whose id matches, across all groups, and skips null or
     * childless groups. id and each child in a non-empty group must be non-null.
     */
    void setBadgeFlagInGroups(String id, boolean adorned) {
        if (!StringUtils2.isEmptyList(badgeGroups)) {
            for (int i = 0; i < badgeGroups.size(); i++) {
                if (badgeGroups.get(i) == null || StringUtils2.isEmptyList(badgeGroups.get(i).getChild())) {
                    continue;
                }
                for (int j = 0; j < badgeGroups.get(i).getChild().size(); j++) {
                    if (id.equals(badgeGroups.get(i).getChild().get(j).getId())) {
                        badgeGroups.get(i).getChild().get(j).setAdorned(adorned);
                    }
                }
            }
        }
    }

    /**
     * 更新第一组的勋章状态
     *
     * @param badge 勋章
     */
    void updateBadgeInFirstGroup(Badge badge) {
        if (!StringUtils2.isEmptyList(groupList)) {
            // Only the first group is searched; a null or childless one makes this a no-op, and
            // badge.getId() must be non-null.
            HonorData.BadgeGroup group = groupList.get(0);
            if (group == null || StringUtils2.isEmptyList(group.getChild())) {
                return;
            }
            List<Badge> badges = group.getChild();
            for (int i = 0; i < badges.size(); i++) {
                if (badge.getId().equals(badges.get(i).getId())) {
                    badges.get(i).setAdorned(badge.isAdorned());
                }
            }
        }
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    public void setBadgeGroups(List<HonorData.BadgeGroup> badgeGroups) {
        this.badgeGroups = badgeGroups;
    }

    public void setWearMode(int wearMode) {
        this.wearMode = wearMode;
    }

    public void setGroupList(ArrayList<HonorData.BadgeGroup> groupList) {
        this.groupList = groupList;
    }

    public void setTotalCount3(int totalCount3) {
        this.totalCount3 = totalCount3;
    }
}
