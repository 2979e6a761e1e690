/*
 * Holds the picker's state: launch options read from the arguments, the current keyword, ids
 * preselected by the caller and users picked in this session. bindData turns each loaded page into
 * AttentionItem rows, marked added when their id was preselected. It saves the server version only
 * for keyword-less pages, so the next history request can send it. loadPreferences has to run
 * before any load, because the presenter's checks read these fields.
 */
package com.belvivia.shanyi.feature.user.select;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectUserModel extends CollectionModel<PagedList<UserInfo>> {

    /**
     * Users picked in this session; this list is returned to the caller on back.
     */
    private ArrayList<UserInfo> selectedUsers = new ArrayList<>();
    /**
     * Uids passed in by the caller. They block reselection and count toward the limit.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private String keyword;
    private boolean multiSelect;
    private boolean showFollowState;
    /**
     * Without arguments this stays 0, so addSelectedUser rejects every user.
     */
    private int maxCount;
    /**
     * These defaults match the ones loadPreferences uses when a key is missing.
     */
    private boolean officialAllowed = true;
    private boolean searchEnabled = true;
    private String attentionVersion;


    public boolean addSelectedUser(UserInfo user) {
        // With maxCount 3, one preselected id and two picks, 1 + 2 >= 3 rejects the next user. The
        // limit is checked before the duplicate test, so a repeat pick at the limit also shows the
        // toast.
        if (selectedUsers.size() + selectedIds.size() >= maxCount) {
            ToastHelper.show("最多添加" + maxCount + "个哦~");
            return false;
        }
        // Duplicate detection relies on UserInfo equality, not on uid.
        if (!selectedUsers.contains(user)) {
            selectedUsers.add(user);
            return true;
        }
        return false;
    }

    public ArrayList<UserInfo> getSelectedUsers() {
        return selectedUsers;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }


    public String getKeyword() {
        return keyword;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getAttentionVersion() {
        return attentionVersion;
    }

    void loadPreferences() { // 在onRender时读取数据
        // Read on every render from shared preferences; bindData writes it back after each history
        // load.
        attentionVersion = SharedPrefs.getString2(Constants.EXTRA_ATTENTION_VERSION);
        if (hasParams()) {
            maxCount = getParams().getInt("MAX_COUNT", 1);
            multiSelect = getParams().getBoolean(Constants.EXTRA_MUL_SELECT, false);
            showFollowState = getParams().getBoolean(AppConstants.EXTRA_NEED_BUTTON, false);
            searchEnabled = getParams().getBoolean(Constants.EXTRA_DEFAULT_DATA, true);
            // The null check below covers a missing EXTRA_UID, so later contains calls always have
            // a list.
            selectedIds = getParams().getIntegerList(Constants.EXTRA_UID);
            officialAllowed = getParams().getBoolean(Constants.EXTRA_OFFICIAL, true);
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            }
        }
    }


    public boolean isSelectedId(int id) {
        if (StringUtils2.isEmptyList(selectedIds)) {
            return false;
        }
        return selectedIds.contains(id);
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isOfficialAllowed() {
        return officialAllowed;
    }

    @Override
    protected void bindData(PagedList<UserInfo> data, List<CollectionItem> items) {
        // Empty data adds no rows and leaves the stored version untouched.
        if (StringUtils2.isEmpty(data)) {
            return;
        }

        if (StringUtils2.isEmpty(keyword)) {
            // 仅历史记录保存版本号
            String version = data.getVersion();
            if (!StringUtils2.isEmpty(version)) {
                SharedPrefs.putString2(Constants.EXTRA_ATTENTION_VERSION, version);
            }
        }

        for (UserInfo user : data.getList()) {
            AttentionItem item = new AttentionItem(user, true);
            item.setLayoutId(R.layout.app_item_user_simple);
            // The row's visible flag follows the showFollowState launch option.
            item.setVisible(showFollowState);
            // Only ids preselected at launch mark a row as added; the presenter sets the flag on
            // existing rows for users picked in this session.
            item.setAdded(isSelectedId(user.getUidAsInt()));
            items.add(item);
        }
    }

    public void setSelectedUsers(ArrayList<UserInfo> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setOfficialAllowed(boolean officialAllowed) {
        this.officialAllowed = officialAllowed;
    }

    public boolean isShowFollowState() {
        return showFollowState;
    }

    public void setShowFollowState(boolean showFollowState) {
        this.showFollowState = showFollowState;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setAttentionVersion(String attentionVersion) {
        this.attentionVersion = attentionVersion;
    }
}
