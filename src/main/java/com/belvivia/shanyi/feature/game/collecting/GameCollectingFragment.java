/*
 * Shows a user's collected games, regular or mini, and relays edit-mode button states to a
 * ChaseFragment that hosts it through a GameCollectionFragment. The constructor sets the layout,
 * empty screens and row adapters, and onCreate adjusts the empty-screen text from the arguments.
 * Presenter callbacks forward to the host only after checking the hosting chain and swallowing any
 * exception, so outside that arrangement they have no effect. Each visibility change cancels edit
 * mode, redraws the list and, when the page becomes visible, re-syncs the host buttons.
 */
package com.belvivia.shanyi.feature.game.collecting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.feature.main.chase.collection.GameCollectionFragment;

public class GameCollectingFragment extends CollectionDialogFragment<GameCollectingContract.Presenter>
        implements GameCollectingContract.GameCollectingView {
    private boolean miniMode = false;

    /**
     * The default state is the no-data screen and the empty state carries the not-logged-in
     * message. Both start as requiring login, and onCreate lifts that for another user's list.
     */
    public GameCollectingFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_record);
        getDefaultState().setNeedLogin(true);
        getEmptyState().setNeedLogin(true);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setTitleRes(R.string.game_collecting_empty_title);
        getDefaultState().setMessageRes(R.string.game_collecting_empty);

        getEmptyState().setIconRes(R.mipmap.app_img_guide_empty);
        getEmptyState().setMessageRes(R.string.not_login_empty_collecting_message);

        // One adapter is registered for each row kind the model emits: game rows, mini-game rows
        // and the leading divider.
        addCollectionType(GameAdapter.class);
        addCollectionType(MiniGameItemAdapter.class);
        addCollectionType(DividerAdapter.class);

    }

    @Override
    public void updateChaseState(boolean chaseEnable, boolean chaseDeleter) {
        try {
            // Forwards only when the direct host is a GameCollectionFragment whose own host is a
            // ChaseFragment.
            if (getHostFragment() != null && getHostFragment() instanceof GameCollectionFragment &&
                    ((GameCollectionFragment) getHostFragment()).getHostFragment() != null
                    && ((GameCollectionFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setEditConfirm(chaseEnable, chaseDeleter);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Tells the ChaseFragment whether the list is moving: true for any non-idle scroll state,
        // false once it is idle.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    if (getHostFragment() != null && getHostFragment() instanceof GameCollectionFragment &&
                            ((GameCollectionFragment) getHostFragment()).getHostFragment() != null
                            && ((GameCollectionFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                        ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setFloatEnabled(newState != RecyclerView.SCROLL_STATE_IDLE);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void showDeleteConfirm() {
        // Only the positive button deletes; the negative button just dismisses the dialog.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    getPresenter().deleteSelected();
                })
                .show();
    }

    @Override
    public boolean isUserVisible() {
        return getUserVisibleHint();
    }

    @Override
    public void setChaseAllChecked(boolean allChecked) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameCollectionFragment &&
                    ((GameCollectionFragment) getHostFragment()).getHostFragment() != null
                    && ((GameCollectionFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setCheckAllState(allChecked);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setChaseDeletable(boolean chaseDeletable) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameCollectionFragment &&
                    ((GameCollectionFragment) getHostFragment()).getHostFragment() != null
                    && ((GameCollectionFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                ((ChaseFragment) ((GameCollectionFragment) getHostFragment()).getHostFragment()).setDeleteState(chaseDeletable);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive uid that is not the logged-in user marks someone else's list. That switches
        // the title, clears both messages and drops the login requirement.
        if (getArguments() != null) {
            int uid = getArguments().getInt(Constants.EXTRA_UID);
            if (uid > 0 && !AccountManager.isCurrentUserId(uid)) {
                getDefaultState().setMessageRes(0);
                getDefaultState().setTitleRes(R.string.empty_ta_collect);
                getEmptyState().setMessageRes(0);
                getDefaultState().setNeedLogin(false);
                getEmptyState().setNeedLogin(false);
            }
            // This runs after the uid check, so a mini-game list has its mini title and message
            // set back even when it belongs to another user.
            miniMode = getArguments().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
            if (miniMode) {
                getDefaultState().setTitleRes(R.string.mini_game_collecting_empty_title);
                getDefaultState().setMessageRes(R.string.mini_game_collecting_empty);
                getEmptyState().setMessageRes(R.string.mini_game_not_login_empty_collecting_message);
            }
        }
    }

    /**
     * Leaving or entering view always exits edit mode and redraws the list. The instanceof check
     * skips the presenter calls while no presenter is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getPresenter() instanceof GameCollectingPresenter) {
            getPresenter().cancelEdit();
        }
        notifyDataSetChanged();
        // Only on becoming visible does the presenter re-send the data and edit flags to the host
        // buttons.
        if (isVisibleToUser) {
            if (getPresenter() instanceof GameCollectingPresenter) {
                getPresenter().refreshEditState();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
