/*
 * Dialog-style collection fragment for the lite reading record: it shows rows built by
 * LiteRecordPageModel and relays edit, check-all, delete and scroll states to a ChaseFragment two
 * host levels up, reached through a GameRecordFragment. Each relay checks both host types, does
 * nothing when the chain differs and swallows exceptions. Presenter calls arrive through View2,
 * and a delete goes through a confirm dialog before returning to the presenter. Visibility changes
 * reset edit mode, so a tab that is switched away from drops its checkable rows.
 */
package com.belvivia.shanyi.feature.lite.page.record;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorAdapter;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.feature.main.chase.record.GameRecordFragment;

public class LiteRecordPageFragment extends CollectionDialogFragment<LiteRecordPageContract.Presenter>
        implements LiteRecordPageContract.View2 {

    public LiteRecordPageFragment() {
        // Uses the game record layout, and pull-to-refresh is off in both the default and the
        // empty state.
        getAppConfig().setLayoutId(R.layout.app_fragment_game_record);
        getDefaultState().setRefreshEnabled(false);
        getEmptyState().setRefreshEnabled(false);

        getDefaultState().setMessageRes(R.string.lite_record_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(DividerAdapter.class);
        addCollectionType(LiteReadHorAdapter.class);
        addCollectionType(ColumnAdapter.class);
    }


    /**
     * The presenter calls this after each visible render and on updateState; hasContent and
     * editMode go straight to the host's setEditConfirm.
     */
    @Override
    public void setChaseState(boolean hasContent, boolean editMode) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                if (((GameRecordFragment) getHostFragment()).getHostFragment() != null
                        && ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                    ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setEditConfirm(hasContent, editMode);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // In any scroll state other than idle the host's float is enabled, and it is disabled
        // again when scrolling stops.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                        if (((GameRecordFragment) getHostFragment()).getHostFragment() != null
                                && ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                            ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setFloatEnabled(newState != RecyclerView.SCROLL_STATE_IDLE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    public void confirmDelete() {
        // Cancel only closes the dialog; confirm calls deleteSelected, which rebuilds the selected
        // ids from the rows checked at that moment.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().deleteSelected();
            }
        }).show();
    }

    @Override
    public boolean isUserVisible() {
        // The presenter checks this before pushing host state or posting events, so only the
        // visible tab drives the shared host.
        return getUserVisibleHint();
    }

    @Override
    public void setChaseAllChecked(boolean allChecked) {
        // The presenter passes whether every row is selected, and this is forwarded to the host's
        // setCheckAllState.
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                if (((GameRecordFragment) getHostFragment()).getHostFragment() != null
                        && ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                    ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setCheckAllState(allChecked);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void setChaseDeletable(boolean anyChecked) {
        // The presenter passes whether any row is checked, and this is forwarded to the host's
        // setDeleteState.
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                if (((GameRecordFragment) getHostFragment()).getHostFragment() != null
                        && ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                    ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setDeleteState(anyChecked);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Every visibility change first leaves edit mode and redraws, so checkboxes clear on both show
     * and hide. On show, updateState then pushes the stored content and edit flags to the host,
     * and only after that does the base class record the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        getPresenter().exitEditMode();
        notifyDataSetChanged();
        if (isVisibleToUser) {
            getPresenter().updateState();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
