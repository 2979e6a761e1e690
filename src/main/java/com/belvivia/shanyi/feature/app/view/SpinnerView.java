/*
 * Shows a title that opens and closes a drop-down list of strings in a PopupWindow, and tracks the
 * chosen index. A selection can come from selectItem, from setData or setSelected, or from a tap
 * on a row. Each path writes selectedPosition, refreshes the adapter so that only that row is
 * highlighted, and may call SpinnerListener.onItemSelected. The arrow icon on the title follows
 * the popup's showing state through show and the dismiss listener.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 下拉选择布局
 */
public class SpinnerView extends FrameLayout {

    private SpinnerAdapter adapter;

    private TextView titleView;

    private PopupWindow popupWindow;

    private SpinnerListener listener;

    private int selectedPosition;

    private boolean arrowWhite;

    public SpinnerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View layout = View.inflate(getContext(), R.layout.app_spinner_view, this);
        titleView = layout.findViewById(R.id.title_text);
        // onOpen fires before the toggle on every tap, including the tap that closes the list.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOpen();
                }
                if (isShowing()) {
                    dismiss();
                } else {
                    show();
                }
            }
        });
        adapter = new SpinnerAdapter(new ArrayList<>());
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundResource(R.mipmap.app_img_report);
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable, so the list's own background resource still shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With outside touches and focus off, tapping elsewhere leaves the list open; it closes
        // only through the title, a row tap or dismiss(), unless setOutsideTouchable or
        // setFocusable changes this.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the closed-state arrow however the popup was dismissed.
                updateArrow();
            }
        });
    }

    /**
     * 更新箭头图标
     */
    private void updateArrow() {
        // Picks one of four icons from the popup's showing state and arrowWhite, so it must be
        // called after any change to either.
        if (isShowing()) {
            if (arrowWhite) {
                ViewUtils.setTextDrawable(titleView, R.mipmap.app_icon_arrowup_9_white);
            } else {
                ViewUtils.setTextDrawable(titleView, R.mipmap.app_icon_arrow_down_9);
            }
        } else {
            if (arrowWhite) {
                ViewUtils.setTextDrawable(titleView, R.mipmap.app_icon_arrowdown_9_white);
            } else {
                ViewUtils.setTextDrawable(titleView, R.mipmap.app_icon_arrow_up_9);
            }
        }
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Unlike setSelected, this always updates the title and notifies the listener; position must
     * be a valid index into the current data or get throws IndexOutOfBoundsException.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        titleView.setText(adapter.getData().get(selectedPosition));
        if (listener != null) {
            listener.onItemSelected(selectedPosition);
        }
    }

    public void setData(List<String> data, int defIndex) {
        // The rows are replaced before selecting, so defIndex indexes the new list.
        adapter.setList(data);
        setSelected(defIndex);
    }

    public void show() {
        if (!isShowing()) {
            // The list opens below the title with a vertical offset of
            // DimenUtils.getPixelSize(7F).
            popupWindow.showAsDropDown(titleView, 0, DimenUtils.getPixelSize(7F));
            updateArrow();
        }
    }

    public void setArrowWhite(boolean arrowWhite) {
        this.arrowWhite = arrowWhite;
        updateArrow();
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Applies only to the popup; the view's own focusability is left unchanged because super
        // is not called.
        popupWindow.setFocusable(focusable);
    }

    public void setOnSpinnerListener(SpinnerListener listener) {
        this.listener = listener;
    }

    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    public void setSelected(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        // Index 0 and negative indexes only move the highlight: for example, setData(list, 0)
        // highlights the first row but leaves the title text unchanged and sends no onItemSelected
        // callback.
        if (selectedPosition > 0) {
            titleView.setText(adapter.getData().get(selectedPosition));
            if (listener != null) {
                listener.onItemSelected(selectedPosition);
            }
        }
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            // Null or empty titles become a single space instead of empty text.
            this.titleView.setText(" ");
        } else {
            this.titleView.setText(title);
        }
    }

    public void setTitleColor(@ColorRes int color) {
        this.titleView.setTextColor(ResourceHelper.getColor(color));
    }

    class SpinnerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SpinnerAdapter(List<String> data) {
            super(R.layout.app_spinner_drop_style, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            helper.setText(android.R.id.text1, item);
            // Compares against the holder's current adapter position, so after
            // notifyDataSetChanged only the row at selectedPosition gets the primary color.
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.setTextColor(android.R.id.text1, ResourceHelper.getColor(R.color.primary));
            } else {
                helper.setTextColor(android.R.id.text1, ResourceHelper.getColor(R.color.font_black_deep));
            }
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleView.setText(item);
                    // Tapping a row also switches the title to the primary color, which stays
                    // until setTitleColor is called.
                    titleView.setTextColor(ResourceHelper.getColor(R.color.primary));
                    if (listener != null) {
                        // The callback runs before selectedPosition and the highlight are updated
                        // and before the list closes.
                        listener.onItemSelected(helper.getAdapterPosition());
                    }
                    selectedPosition = helper.getAdapterPosition();
                    notifyDataSetChanged();
                    dismiss();
                }
            });
        }
    }

    public interface SpinnerListener {

        /**
         * The title was tapped; the list opens (or closes) right after.
         */
        void onOpen();

        /**
         * Called with the chosen index from selectItem, from setSelected when the index is above
         * 0, and from row taps.
         */
        void onItemSelected(int position);
    }
}
