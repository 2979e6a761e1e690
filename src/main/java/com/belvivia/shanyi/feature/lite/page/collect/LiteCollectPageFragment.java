/*
 * Shows a user's collected lite games in a list and relays edit-mode state to whichever fragment
 * hosts it. The constructor fixes the layout, the empty states and the row adapters, and onCreate
 * relaxes those states when the page belongs to another user. The presenter's edit-bar, select-all
 * and delete-button calls go either to a ChaseFragment reached through a GameCollectionFragment
 * host or straight to a CollectFragment host; with any other host they do nothing. Each visibility
 * change drops edit mode, and the delete dialog hands confirmation back to the presenter.
 */
package com.belvivia.shanyi.feature.lite.page.collect;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.collecting.collect.CollectFragment;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorAdapter;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.feature.main.chase.collection.GameCollectionFragment;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

/**
 * 轻游戏收藏页面
 */
public class LiteCollectPageFragment extends
        CollectionDialogFragment<LiteCollectPageContract.Presenter> implements
        LiteCollectPageContract.LiteCollectPageView {

    public LiteCollectPageFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_record);
        // Both states start out requiring login; onCreate turns this off when viewing someone
        // else's collection.
        getDefaultState().setNeedLogin(true);
        getEmptyState().setNeedLogin(true);
        getDefaultState().setTitleRes(R.string.lite_collecting_empty_title);
        getDefaultState().setMessageRes(R.string.lite_collecting_empty);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getEmptyState().setMessageRes(R.string.lite_not_login_empty_collecting_message);
        getEmptyState().setIconRes(R.mipmap.app_img_guide_empty);
        // Registers one adapter for each row kind the model produces: dividers, game rows and
        // column headers.
        addCollectionType(DividerAdapter.class);
        addCollectionType(LiteReadHorAdapter.class);
        addCollectionType(ColumnAdapter.class);
    }

    @Override
    public void updateEditBar(boolean flag, boolean isEditing) {
        // A ChaseFragment two levels up gets both flags, while a CollectFragment host learns only
        // whether the bar is visible. Exceptions from the host calls are caught and ignored.
        try {
            if (getHostFragment() != null &&
                    getHostFragment() instanceof GameCollectionFragment &&
                    ((GameCollectionFragment)getHostFragment()).getHostFragment() != null &&
                    ((GameCollectionFragment)getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setEditConfirm(flag, isEditing);
            } else if (getHostFragment() != null &&
                    getHostFragment() instanceof CollectFragment) {
                ((CollectFragment) getHostFragment()).setEditVisible(flag);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The ChaseFragment's float is enabled whenever the list is not idle, since state 0 is
        // RecyclerView.SCROLL_STATE_IDLE. Only the GameCollectionFragment-inside-ChaseFragment
        // nesting is handled here.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    if (getHostFragment() != null &&
                            getHostFragment() instanceof GameCollectionFragment) {

                        if (((GameCollectionFragment)getHostFragment()).getHostFragment() != null &&
                                ((GameCollectionFragment)getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                            ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setFloatEnabled(newState != 0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showDeleteConfirm() {
        // Only the positive button triggers deletion; the negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().deleteSelected();
                            }
                        }).show();
    }

    @Override
    public boolean isPageVisible() {
        // The presenter checks this before touching the edit bar or posting events, so only the
        // page the user sees drives the host.
        return getUserVisibleHint();
    }

    @Override
    public void setAllChecked(boolean checked) {
        // Uses the same host routing as updateEditBar, with ChaseFragment and CollectFragment each
        // exposing their own select-all setter.
        try {
            if (getHostFragment() != null &&
                    getHostFragment() instanceof GameCollectionFragment &&
                    ((GameCollectionFragment)getHostFragment()).getHostFragment() != null &&
                    ((GameCollectionFragment)getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setCheckAllState(checked);
            } else if (getHostFragment() != null &&
                    getHostFragment() instanceof CollectFragment) {
                ((CollectFragment) getHostFragment()).setSelectAllChecked(checked);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void setDeleteEnabled(boolean enable) {
        try {
            if (getHostFragment() != null &&
                    getHostFragment() instanceof GameCollectionFragment &&
                    ((GameCollectionFragment)getHostFragment()).getHostFragment() != null &&
                    ((GameCollectionFragment)getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setDeleteState(enable);
            } else if (getHostFragment() != null &&
                    getHostFragment() instanceof CollectFragment) {
                ((CollectFragment) getHostFragment()).setDeleteEnabled(enable);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive uid that is not the signed-in user means the list belongs to someone else:
        // the message lines are cleared, the title changes and login is no longer required. A uid
        // of 0 or a missing argument keeps the defaults.
        if (getArguments() != null) {
            int uid = getArguments().getInt(Constants.EXTRA_UID);
            if (uid > 0 && !AccountManager.isCurrentUserId(uid)) {
                getDefaultState().setMessageRes(0);
                getDefaultState().setTitleRes(R.string.empty_ta_collect);
                getEmptyState().setMessageRes(0);
                getDefaultState().setNeedLogin(false);
                getEmptyState().setNeedLogin(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Edit mode is left on every visibility change, whether showing or hiding, and the list is
        // redrawn so the checkboxes disappear.
        getPresenter().exitEditMode();
        notifyDataSetChanged();
        if (isVisibleToUser) {
            // When the page becomes visible, the edit bar is restored from the state saved at the
            // last render, before the superclass records the new hint.
            getPresenter().refreshEditState();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
