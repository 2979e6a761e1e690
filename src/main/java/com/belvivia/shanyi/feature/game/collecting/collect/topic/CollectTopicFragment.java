/*
 * Shows a user's collected topics and relays edit-mode control to the host CollectFragment. The
 * constructor sets the empty and logged-out states for the viewer's own collection. onCreate
 * relaxes them when the uid argument names another user. The presenter calls back to show the
 * delete confirmation and to switch the host's edit, delete and select-all controls. Tab
 * visibility changes cancel editing and restore the edit control.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.collecting.collect.CollectFragment;
import com.belvivia.shanyi.feature.game.collecting.collect.topic.item.CollectTopicItemAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

public class CollectTopicFragment extends CollectionDialogFragment<CollectTopicContract.Presenter> implements
        CollectTopicContract.CollectTopicView {

    /**
     * The defaults assume the viewer's own collection with a login prompt; onCreate may change
     * that once the arguments are readable.
     */
    public CollectTopicFragment() {
        getDefaultState().setNeedLogin(true);
        getEmptyState().setNeedLogin(true);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setTitleRes(R.string.topic_collecting_empty_title);
        getDefaultState().setMessageRes(R.string.topic_collecting_empty_message);

        getEmptyState().setIconRes(R.mipmap.app_img_guide_empty);
        getEmptyState().setMessageRes(R.string.not_login_empty_collecting_message_topic);

        // Registers the adapters for the row types this list can show, including the topic rows
        // and dividers that CollectTopicModel produces.
        addCollectionType(GameAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(CollectTopicItemAdapter.class);
    }

    @Override
    public void showDeleteConfirm() {
        // The positive button is the only path from this dialog to deletion; the presenter opens
        // it only for code 3 with a non-empty selection.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.confirm_delete_selected_topic)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    getPresenter().deleteCollected();
                })
                .show();
    }

    @Override
    public boolean isEditable() {
        // The presenter checks this before touching the host's controls, so only the tab marked
        // visible to the user drives them.
        return getUserVisibleHint();
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        // If the host is not a CollectFragment, the cast throws and the update is dropped.
        try {
            if (getHostFragment() != null) {
                ((CollectFragment) getHostFragment()).setDeleteEnabled(enabled);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setSelectAllEnabled(boolean enabled) {
        // Forwards to the host's select-all check state; the presenter passes isAllSelected.
        try {
            if (getHostFragment() != null) {
                ((CollectFragment) getHostFragment()).setSelectAllChecked(enabled);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when EXTRA_UID is absent, which keeps the own-collection
            // defaults.
            int uid = getArguments().getInt(Constants.EXTRA_UID);
            if (uid > 0) {
                // Another user's list, for example a positive uid that differs from the current
                // one, gets no login prompt, a generic empty title and no messages.
                if (!AccountManager.isCurrentUserId(uid)) {
                    getDefaultState().setMessageRes(0);
                    getDefaultState().setTitleRes(R.string.empty_ta_collect);
                    getEmptyState().setMessageRes(0);
                    getDefaultState().setNeedLogin(false);
                    getEmptyState().setNeedLogin(false);
                }
            }

        }
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        // Shows or hides the host's edit control; renderContent passes false for an empty list.
        try {
            if (getHostFragment() != null) {
                ((CollectFragment) getHostFragment()).setEditVisible(checked);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Editing is cancelled both when this tab leaves and when it returns, and the list is redrawn
     * so no checkboxes stay shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 当Tab切换时，先退出编辑模式或重置Presenter状态
        if (getPresenter() instanceof CollectTopicPresenter) {
            getPresenter().cancelEditing();
        }
        // 强制刷新UI以显示退出编辑状态
        notifyDataSetChanged();

        // 新的标签页变为可见时再刷新一次状态
        if (isVisibleToUser && getPresenter() instanceof CollectTopicPresenter) {
            // super runs last, so isEditable still reports the old hint here; refreshEditState
            // restores the control from the model's selectable flag without checking it.
            getPresenter().refreshEditState();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
