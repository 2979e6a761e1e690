/*
 * View side of the record page: it registers adapters for the row types GameRecordCollection
 * builds and forwards edit state, select-all state, delete availability and scroll state up to a
 * ChaseFragment that hosts this page through a GameRecordFragment. Each forward walks two host
 * levels and does nothing when either host is absent or of another type. Every visibility change
 * cancels edit mode, and becoming visible also has the presenter push the page's content and edit
 * state to the host.
 */
package com.belvivia.shanyi.feature.game.record;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemAdapter;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.feature.main.chase.record.GameRecordFragment;

public class GameRecordPageFragment extends CollectionDialogFragment<GameRecordPageContract.Presenter>
        implements GameRecordPageContract.View2 {

    /**
     * Adapters for the game, mini-game, recommended mini-game, divider and column rows that
     * bindData can add.
     */
    public GameRecordPageFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_record);
        addCollectionType(GameAdapter.class);
        addCollectionType(MiniGameItemAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(MiniGameCKItemAdapter.class);
        addCollectionType(ColumnAdapter.class);
    }

    @Override
    public void updateChaseState(boolean visible, boolean editing) {
        // Any exception in the host lookup or the host call is swallowed, so a page hosted
        // elsewhere simply skips the update.
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                if (((GameRecordFragment) getHostFragment()).getHostFragment() != null &&
                        ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                    ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setEditConfirm(visible, editing);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                        if (((GameRecordFragment) getHostFragment()).getHostFragment() != null &&
                                ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                            ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setFloatEnabled(newState != 0);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    @Override
    public void showDeleteDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog).setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button deletes; cancel closes the dialog with no
                        // action.
                        getPresenter().deleteSelected();
                    }
                }).show();
    }

    @Override
    public boolean isVisibleToUser() {
        // The presenter checks this before pushing state up, so a hidden page does not change the
        // host's controls.
        return getUserVisibleHint();
    }

    /**
     * allChecked is true when every item is selected. The host shows it through setCheckAllState.
     */
    @Override
    public void setAllChecked(boolean allChecked) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                if (((GameRecordFragment) getHostFragment()).getHostFragment() != null &&
                        ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                    ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setCheckAllState(allChecked);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void setDeletable(boolean deletable) {
        try {
            if (getHostFragment() != null && getHostFragment() instanceof GameRecordFragment) {
                if (((GameRecordFragment) getHostFragment()).getHostFragment() != null &&
                        ((GameRecordFragment) getHostFragment()).getHostFragment() instanceof ChaseFragment) {
                    ((ChaseFragment) ((GameRecordFragment) getHostFragment()).getHostFragment()).setDeleteState(deletable);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on each visibility change, shown or hidden, before the base call: edit mode is
        // dropped and rows unchecked, and only becoming visible then sends hasContent and editing
        // to the host.
        getPresenter().cancelEdit();
        notifyDataSetChanged();
        if (isVisibleToUser) {
            getPresenter().refreshViewState();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
