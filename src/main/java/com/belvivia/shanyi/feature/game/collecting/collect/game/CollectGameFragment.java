/*
 * Shows a user's collected games or mini games as a list and relays edit-mode control to the host
 * CollectFragment. The constructor sets the empty and logged-out states for the signed-in user's
 * own collection. onCreate then rewrites those states from the uid and mini arguments. The
 * presenter calls back here to show the delete confirmation and to switch the host's edit, delete
 * and select-all controls. Every tab visibility change cancels editing, redraws the list and, when
 * the tab becomes visible, restores the edit control.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.game;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.collecting.collect.CollectFragment;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

public class CollectGameFragment extends CollectionDialogFragment<CollectGameContract.Presenter> implements
        CollectGameContract.CollectGameView {

    /**
     * Read from the GAME_TYPE_EXTRA argument in onCreate and used only there, to choose the
     * mini-game empty texts.
     */
    private boolean mini;

    /**
     * The defaults assume the viewer's own collection with a login prompt; onCreate may drop the
     * prompt and swap texts once the arguments are readable.
     */
    public CollectGameFragment() {
        getDefaultState().setNeedLogin(true);
        getEmptyState().setNeedLogin(true);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setTitleRes(R.string.game_collecting_empty_title);
        getDefaultState().setMessageRes(R.string.game_collecting_empty_message);

        getEmptyState().setIconRes(R.mipmap.app_img_guide_empty);
        getEmptyState().setMessageRes(R.string.not_login_empty_collecting_message);

        // Registers the adapters for the row types this list can show.
        addCollectionType(GameAdapter.class);
        addCollectionType(MiniGameItemAdapter.class);
        addCollectionType(DividerAdapter.class);
    }

    @Override
    public void showDeleteConfirm() {
        // The positive button is the only path from this dialog to deletion; the presenter opens
        // it only for event code 3 with a non-empty selection.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    getPresenter().deleteCollected();
                })
                .show();
    }

    @Override
    public boolean isEditable() {
        // The presenter checks this before touching the host's controls, so only the tab marked
        // visible to the user can drive them.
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
        // Forwards to the host's select-all check state; the presenter passes isAllSelected, so
        // true here means every row is selected.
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
        // Bundle.getInt returns 0 when EXTRA_UID is absent, and 0 skips the other-user branch
        // below.
        if (getArguments() != null) {
            int uid = getArguments().getInt(Constants.EXTRA_UID);
            // A positive uid that is not the current user's means someone else's list: no login
            // prompt, a generic empty title and no messages.
            if (uid > 0) {
                if (!AccountManager.isCurrentUserId(uid)) {
                    getDefaultState().setMessageRes(0);
                    getDefaultState().setTitleRes(R.string.empty_ta_collect);
                    getEmptyState().setMessageRes(0);
                    getDefaultState().setNeedLogin(false);
                    getEmptyState().setNeedLogin(false);
                }
            }
            mini = getArguments().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
            // Mini texts apply only to the viewer's own list. For example, mini with uid 0 or with
            // the current uid gets them, while mini with another user's uid keeps the texts set
            // just above.
            if (mini && (uid == 0 || AccountManager.isCurrentUserId(uid))) {
                getDefaultState().setTitleRes(R.string.mini_game_collecting_empty_title);
                getDefaultState().setMessageRes(R.string.mini_game_collecting_empty_message);
                getEmptyState().setMessageRes(R.string.mini_game_not_login_empty_collecting_message);
            }
        }
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        // Shows or hides the host's edit control; renderContent passes false when the list is
        // empty.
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
        if (getPresenter() instanceof CollectGamePresenter) {
            getPresenter().cancelEditing();
        }
        // 强制刷新UI以显示退出编辑状态
        notifyDataSetChanged();

        // 新的标签页变为可见时再刷新一次状态
        if (isVisibleToUser && getPresenter() instanceof CollectGamePresenter) {
            // super runs last, so isEditable still returns the previous hint at this point;
            // refreshEditState does not consult it and restores the edit control from the model's
            // selectable flag.
            getPresenter().refreshEditState();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
