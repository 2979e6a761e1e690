/*
 * A drop-down menu of four comment sort choices, whose selected state mirrors a sort type index.
 * The constructor inflates the layout, builds the PopupWindow and marks the initial choice. A tap
 * reports its index to the listener, moves the selection and dismisses. Every dismissal, whether
 * by tap or by an outside touch, then reaches the listener's onDismiss.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;

public class CommentSortPopup implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 类型选择监听器
     */
    private OnSortSelectedListener sortListener;

    /**
     * 菜单pop
     */
    private PopupWindow popupWindow;

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * pop 的宽度
     */
    private int popupWidth = DimenUtils.dp2px(88.0F);

    /**
     * Sort index from 0 to 3 (all, good, new, hot in button order), used only to mark the initial
     * selection. It is not updated after clicks.
     */
    private int sortType;
    private TextView allButton;
    private TextView goodButton;
    private TextView newButton;
    private TextView hotButton;

    public CommentSortPopup(Context context, int sortType) {
        this.context = context;
        this.sortType = sortType;
        initView();
    }

    /**
     * Selects exactly one of the four buttons. Any value outside 0 to 3 falls back to the first,
     * so type 7 shows the all button selected.
     */
    private void updateSelection(int type) {
        switch (type) {
            case 0:
                allButton.setSelected(true);
                goodButton.setSelected(false);
                newButton.setSelected(false);
                hotButton.setSelected(false);
                break;
            case 1:
                allButton.setSelected(false);
                goodButton.setSelected(true);
                newButton.setSelected(false);
                hotButton.setSelected(false);
                break;
            case 2:
                allButton.setSelected(false);
                goodButton.setSelected(false);
                newButton.setSelected(true);
                hotButton.setSelected(false);
                break;
            case 3:
                allButton.setSelected(false);
                goodButton.setSelected(false);
                newButton.setSelected(false);
                hotButton.setSelected(true);
                break;
            default:
                allButton.setSelected(true);
                goodButton.setSelected(false);
                newButton.setSelected(false);
                hotButton.setSelected(false);
        }
    }

    /**
     * Closing the window runs its dismiss listener before the references are cleared. Each click
     * path ends here, so onDismiss always follows onSortSelected.
     */
    public void dismiss() {
        popupWindow.dismiss();
        context = null;
        contentView = null;
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.app_view_type_popup, null, false);
        // Focusable is true, so the popup takes focus and key events while it is shown.
        popupWindow = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a touch outside the window
        // close it, which in turn runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (sortListener != null) {
                sortListener.onDismiss();
            }
        });

        allButton = contentView.findViewById(R.id.comment_all);
        goodButton = contentView.findViewById(R.id.comment_good);
        newButton = contentView.findViewById(R.id.comment_new);
        hotButton = contentView.findViewById(R.id.comment_hot);
        // Marking the selection needs the buttons looked up first, and sortType must already be
        // assigned, which the constructor does before calling initView.
        updateSelection(sortType);

        allButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        newButton.setOnClickListener(this);
        hotButton.setOnClickListener(this);
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.sortListener = listener;
    }

    public void showAsDropDown(View anchor, int offset) {
        popupWindow.showAsDropDown(anchor, offset, 0);
    }

    /**
     * The listener is called before the selection is redrawn and the window is dismissed, so it
     * must be set before the first tap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_all:
                sortListener.onSortSelected(0);
                updateSelection(0);
                break;
            case R.id.comment_good:
                sortListener.onSortSelected(1);
                updateSelection(1);
                break;
            case R.id.comment_new:
                sortListener.onSortSelected(2);
                updateSelection(2);
                break;
            case R.id.comment_hot:
                sortListener.onSortSelected(3);
                updateSelection(3);
                break;
            default:
                break;
        }
        // Runs for every click, including ids other than the four buttons.
        dismiss();
    }

    /**
     * <pre>
     *     描述 ： 选择评论类型
     * </pre>
     */
    public interface OnSortSelectedListener {

        /**
         * Receives 0 to 3 in the order all, good, new, hot.
         */
        void onSortSelected(int type);

        void onDismiss();
    }
}
