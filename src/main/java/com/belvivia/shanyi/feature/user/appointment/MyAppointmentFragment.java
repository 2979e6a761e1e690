/*
 * Shows the appointment list with an edit button and a bottom EditToolPopup for select-all and
 * delete. It forwards user actions to the presenter. The constructor sets the title, layout and
 * empty state, and registers adapters for the divider, bottom and appointment items that
 * AppointmentModel binds. After initData creates the button and popup, the presenter drives them
 * through the View2 methods. A delete runs from the popup through requestDelete and the
 * presenter's event to showDeleteConfirm, and finally to deleteSelected.
 */
package com.belvivia.shanyi.feature.user.appointment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.main.chase.edit.EditToolPopup;
import com.belvivia.shanyi.feature.user.appointment.item.AppointmentAdapter;

public class MyAppointmentFragment extends
        CollectionDialogFragment<MyAppointmentContract.Presenter>
        implements MyAppointmentContract.View2, View.OnClickListener {

    private TextView editView;
    private EditToolPopup popupWindow;

    /**
     * Runs before any view exists, so it only stores settings. Each registered adapter matches one
     * item type the model adds to the list.
     */
    public MyAppointmentFragment() {
        getAppConfig().setTitleRes(R.string.my_appointment);
        getAppConfig().setLayoutId(R.layout.app_fragment_my_appointment);
        getDefaultState().setMessageRes(R.string.empty_appointment_tip);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(com.belvivia.shanyi.feature.app.item.divider.DividerAdapter.class);
        addCollectionType(com.belvivia.shanyi.feature.app.item.bottom.BottomViewAdapter.class);
        addCollectionType(AppointmentAdapter.class);
    }

    @Override
    public void setDeleteState(boolean anyChecked) {
        popupWindow.setDeleteState(anyChecked);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // editView and popupWindow are only created here. setDeleteState, setEditMode,
        // setCheckAllState and handleBackPress use them, so none may run before initData.
        editView = findView(R.id.edit);
        ViewUtils.setOnClickListener(editView, this);
        popupWindow = new EditToolPopup(getActivity());
        popupWindow.setListener(new EditToolPopup.EditActionListener() {

            @Override
            public void onDelete() {
                // This does not delete anything directly. The presenter posts ChaseEvent 3, and
                // the confirm dialog appears only if some row is checked.
                getPresenter().requestDelete();
            }

            @Override
            public void onSelectAll() {
                // The popup's check-all action goes to toggleAllChecked, which posts ChaseEvent 1 or
                // 2 to check or clear every row.
                getPresenter().toggleAllChecked();
            }

        });
        // The edit button starts hidden. The presenter makes it visible from renderContent.
        setEditButtonVisible(false);
    }

    @Override
    public void setEditMode(boolean isEditing) {
        if (isEditing) {
            // The popup is anchored to the window holding editView, at its bottom center, with no
            // offset.
            popupWindow.showAtLocation(editView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // Dismisses only when the popup is showing, so leaving edit mode twice is harmless.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // A disabled edit button keeps its current text.
        if (editView.isEnabled()) {
            ViewUtils.setText(editView, isEditing ? "完成" : "编辑");
        }

    }

    @Override
    public void setCheckAllState(boolean allChecked) {
        // Besides the popup's check-all state, this also sets the model's allChecked flag through
        // the presenter.
        getPresenter().setAllChecked(allChecked);
        popupWindow.setCheckAllState(allChecked);
    }

    @Override
    public void setEditButtonVisible(boolean isVisible) {
        ViewUtils.setVisible(editView, isVisible);

    }

    @Override
    public void showDeleteConfirm() {
        // Cancel only closes the dialog. Confirm calls deleteSelected, which sends the cancel
        // request.
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.confirm_delete_selected_appointment)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                getPresenter().deleteSelected();
                            }
                        }).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit) {
            // The edit button enters or leaves edit mode through toggleEditMode.
            getPresenter().toggleEditMode();
        }
    }

    /**
     * 处理返回键
     */
    public boolean handleBackPress() {
        // 优先取消编辑状态，而不是退出
        if (popupWindow.isShowing()) {
            // A showing popup means edit mode is on. Toggling leaves it, and returning true lets
            // the activity consume the back key.
            getPresenter().toggleEditMode();
            return true;
        }
        return false;
    }

}
