/*
 * Renders the two-tab download manager: a downloaded page, a downloading page with a count badge,
 * a bottom edit popup for select-all and delete, and a player banner showing either an update
 * button or a message tip. Taps are forwarded to the presenter, which answers through the view
 * methods here. Popup actions go to selectAll and deleteSelected. The id argument chooses which
 * page gets setType with the type argument.
 */
package com.belvivia.shanyi.feature.download.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BadgeView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.download.doing.group.GameDownloadingGroupItem;
import com.belvivia.shanyi.feature.download.done.group.DownloadedGroupPage;
import com.belvivia.shanyi.feature.main.chase.edit.EditToolPopup;

public class DownloadManagerFragment extends GroupDialogFragment<DownloadManagerContract.Presenter> implements
        DownloadManagerContract.DownloadManagerView, View.OnClickListener {

    /**
     * All bound views are looked up as optional and stay null if the layout lacks them. Only
     * updateButton is null-checked before use in this class.
     */
    @BindView(R.id.group_edit_confirm)
    @io.reactivex.annotations.Nullable
    protected TextView tvEditConfirm;
    @BindView(R.id.group_edit_icon)
    @io.reactivex.annotations.Nullable
    protected ImageView ivEditIcon;
    @BindView(R.id.player_message_tip)
    @io.reactivex.annotations.Nullable
    protected View messageTip;
    @BindView(R.id.player_update_tip)
    @io.reactivex.annotations.Nullable
    protected View updateTip;
    @BindView(R.id.title)
    @io.reactivex.annotations.Nullable
    protected TextView title;
    @BindView(R.id.player_update)
    @io.reactivex.annotations.Nullable
    protected TextView updateButton;
    @BindView(R.id.message_player)
    @io.reactivex.annotations.Nullable
    protected View playerMessage;

    /**
     * Bottom edit toolbar. Its select-all and delete taps call the presenter and log analytics.
     */
    private EditToolPopup editPopup;

    /**
     * Read from arguments in onCreate: id defaults to 1 and type to 0.
     */
    private int pageId;
    private int pageType;


    public DownloadManagerFragment() {

        getAppConfig().setTitleRes(R.string.downloading_list);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_download);

        setPagerId(R.id.pager_1);
    }


    /**
     * The update tip's visibility must be set before this is called. The text goes to
     * message_update when the tip is visible and to message_notify otherwise.
     */
    @Override
    public void setMessage(String message) {
        if (updateTip.getVisibility() == View.VISIBLE) {
            ViewUtils.setText((TextView) findView(R.id.message_update), message);
        } else {
            ViewUtils.setText((TextView) findView(R.id.message_notify), message);
        }
    }

    /**
     * Builds the custom view for tab 1, titled from page 1. With hasTip the badge is shown with
     * the count, or empty when the count is 0. Without hasTip the badge is hidden.
     */
    public View createTabView(int count, boolean hasTip) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_redpoint_item, null);
        TextView tvTitle = view.findViewById(R.id.tab_text);
        tvTitle.setText(getPageTitle(1));
        BadgeView tvCount = view.findViewById(R.id.tab_tip);
        if (hasTip) {
            if (count == 0) {
                tvCount.setText("");
            } else {
                tvCount.setText(count + "");
            }
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void setSelectAll(boolean checked) {
        editPopup.setDeleteState(checked);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        ViewUtils.setOnClick(tvEditConfirm, this);
        ViewUtils.setOnClick(ivEditIcon, this);
        ViewUtils.setOnClick(updateTip, this);
        ViewUtils.setOnClick(messageTip, this);
        ViewUtils.setOnClick(updateButton, this);
        // The popup is created here, so showEditMode, setSelectAll, setDeleteEnabled and
        // handleBackPressed need initData to have run first.
        editPopup = new EditToolPopup(getActivity());
        editPopup.setListener(new EditToolPopup.EditActionListener() {
            @Override
            public void onSelectAll() {
                getPresenter().selectAll();
                Analytics.trackEvent("action_chase_edit_selectall");
            }

            @Override
            public void onDelete() {
                getPresenter().deleteSelected();
                Analytics.trackEvent("action_chase_edit_delete");
            }
        });
    }

    @Override
    public void showEditMode(boolean showing) {
        if (showing) {
            // The navigation bar height is used as the bottom offset so the popup sits above the
            // bar. tvEditConfirm serves only as the parent view for showAtLocation.
            int margin = DimenUtils.getNavigationBarHeight(getContext());
            editPopup.showAtLocation(tvEditConfirm, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, margin);
        } else {
            if (editPopup.isShowing()) {
                editPopup.dismiss();
            }
        }
        // The icon and confirm label swap only while the edit icon is enabled. After
        // setEditIconVisible(false), edit mode shows the popup without the confirm label.
        if (ivEditIcon.isEnabled()) {
            ViewUtils.setVisible(ivEditIcon, !showing);
            ViewUtils.setVisible(tvEditConfirm, showing);
        }
    }

    /**
     * Called by the activity on back. Edit mode is left through the presenter's toggle so the
     * model, popup and broadcast event stay in step.
     */
    public boolean handleBackPressed() {
        if (editPopup.isShowing()) {
            Analytics.trackEvent("action_chase_edit_cancel");
            getPresenter().toggleEditMode();
            return true;
        }
        return false;
    }


    @Override
    public void setDeleteEnabled(boolean enabled) {
        editPopup.setCheckAllState(enabled);
    }

    @Override
    public void showBadge(int count) {
        View view = createTabView(count, true);
        setTabCustomView(view, 1);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @SuppressLint("WrongConstant")
    @Override
    public void setPlayerMessageVisible(boolean showing) {
        // compares against 1 rather than GONE when hiding, so hiding is always applied
        if (playerMessage.getVisibility() != (showing ? View.VISIBLE : 1)) {
            ViewUtils.setVisible(findView(R.id.message_player), showing);
        }
    }

    /**
     * Also hides the confirm label and records the enabled state that showEditMode checks before
     * swapping the icon and label.
     */
    @Override
    public void setEditIconVisible(boolean show) {
        ViewUtils.setVisible(ivEditIcon, show);
        ViewUtils.setVisible(tvEditConfirm, false);
        ivEditIcon.setEnabled(show);
    }


    @Override
    public void setUpdateTipVisible(boolean show) {
        ViewUtils.setVisible(updateTip, show);
    }

    @Override
    public void showEmptyTab() {
        View view = createTabView(0, false);
        setTabCustomView(view, 1);
    }

    /**
     * The update tip and message tip are opposites: after this call exactly one of them is
     * visible.
     */
    @Override
    public void setUpdateVisible(boolean updateVisible) {
        ViewUtils.setVisible(updateTip, updateVisible);
        ViewUtils.setVisible(messageTip, !updateVisible);
    }

    /**
     * Cancelling through the confirm label is logged before toggling. The edit icon toggles
     * without logging.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_edit_icon:
                getPresenter().toggleEditMode();
                break;
            case R.id.group_edit_confirm:
                Analytics.trackEvent("action_chase_edit_cancel");
                getPresenter().toggleEditMode();
                break;
            case R.id.player_message_tip:
                getPresenter().openPlayerMessage();
                break;
            case R.id.player_update:
                getPresenter().updatePlayer();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        pageId = getArgument("id", 1);
        pageType = getArgument("type", 0);
    }

    @Override
    protected void initItems() {
        DownloadedGroupPage downloadedGroupPage = new DownloadedGroupPage();
        GameDownloadingGroupItem gameDownloadingGroupPage = new GameDownloadingGroupItem();
        // pageId 2 applies type to the downloading page; any other id applies it to the downloaded
        // page. The downloaded page is added first, so the pages sit at tabs 0 and 1.
        if (pageId == 2) {
            gameDownloadingGroupPage.setType(pageType);
        } else {
            downloadedGroupPage.setType(pageType);
        }
        addItem(downloadedGroupPage);
        addItem(gameDownloadingGroupPage);
    }

    @Override
    public void setUpdateButtonDownloading(boolean updating) {
        // While the update tip is hidden this returns without doing anything, and the button keeps
        // whatever it showed last.
        if (updateTip.getVisibility() != View.VISIBLE) {
            return;
        }
        if (updateButton != null) {
            // post queues the change on the UI thread, so callers need not be on it.
            updateButton.post(() -> {
                if (updating) {
                    updateButton.setText(getContext().getString(R.string.downloading));
                    updateButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange_pressed);
                } else {
                    updateButton.setText(getContext().getString(R.string.update));
                    updateButton.setBackgroundResource(R.drawable.app_selector_rect_round_brown);
                }
            });
        }
    }

    /**
     * Unlike setEditIconVisible, this leaves the enabled state and the confirm label unchanged.
     */
    @Override
    public void setEditIconShown(boolean shown) {
        ViewUtils.setVisible(ivEditIcon, shown);
    }
}
