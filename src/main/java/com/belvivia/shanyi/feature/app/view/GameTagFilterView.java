/*
 * Shows a drop-down filter panel under a title text, with a four-column grid of game categories
 * and a four-column grid of game tags, plus reset, confirm, select-all and help controls. setData
 * loads both lists and records which ids arrived selected. Item taps change the FilterTag objects
 * in place, reset puts the selections back to the recorded ids, and confirm hands the current
 * state to the FilterListener and closes the panel. The PopupWindow is created on the first show
 * and reused after that.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StatusBarUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅 游戏标签过滤控件
 */

public class GameTagFilterView extends FrameLayout {

    private TextView titleText;

    private PopupWindow popupWindow;
    /**
     * Built once in initPopup, before any PopupWindow exists, so its adapters can be filled by
     * setData while the panel has never been shown.
     */
    private View popupView;

    private TagAdapter categoryAdapter;
    private TagAdapter tagAdapter;

    private ImageView checkBox;

    /**
     * Toggled only by the select-all control and cleared only by reset; confirm passes it through
     * as it stands and does not clear it.
     */
    private boolean selectAll;

    private FilterListener filterListener;

    /**
     * Ids of the items that were selected when setData received them; reset restores selection
     * from these lists, not from the state at the last confirm.
     */
    private List<Integer> selectedCategoryIds = new ArrayList<>();
    private List<Integer> selectedTagIds = new ArrayList<>();

    public GameTagFilterView(Context context) {
        super(context);
        initView();
    }

    public GameTagFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameTagFilterView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the adapters exist before any setData call. The popup
     * content is built up front, and only the window waits for the first show.
     */
    private void initView() {
        titleText = (TextView) View.inflate(getContext(), R.layout.app_game_tag_filter, this)
                .findViewById(R.id.title_text);
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("action_tag_filter");
                // Fires on every title tap, even when the tap closes the panel or there is no
                // network.
                if (filterListener != null) {
                    filterListener.onPopupOpen();
                }
                if (NetworkUtils.isNetworkAvailable()) {
                    if (isPopupShowing()) {
                        dismissPopup();
                    } else {
                        showPopup();
                    }
                } else {
                    ToastHelper.show(R.string.http_code_no_network);
                }
            }
        });
        initPopup();
    }

    private void initPopup() {
        popupView = inflate(getContext(), R.layout.app_popup_game_tag_filter, null);
        // 全选按钮
        checkBox = (ImageView) popupView.findViewById(R.id.filter_check_box);

        View contentView = popupView.findViewById(R.id.content_view);
        // On screens reporting a height under 720, the content area is capped at 353dp.
        if (DimenUtils.getScreenHeight() < 720) {
            // content 使用固定高度不适应小屏手机
            contentView.getLayoutParams().height = DimenUtils.dp2px(353f);
        }

        // 初始化列表
        RecyclerView categoryRecyclerView = (RecyclerView) popupView.findViewById(R.id.category_recycle_view);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Categories get true, which by the click rule in TagAdapter leaves at most one category
        // selected; tags get false, which allows up to two.
        categoryAdapter = new TagAdapter(new ArrayList<FilterTag>(), true);
        categoryRecyclerView.setAdapter(categoryAdapter);
        RecyclerView tagsRecyclerView = (RecyclerView) popupView.findViewById(R.id.tags_recycle_view);
        tagsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        tagAdapter = new TagAdapter(new ArrayList<FilterTag>(), false);
        tagsRecyclerView.setAdapter(tagAdapter);

        // 重置
        popupView.findViewById(R.id.filter_reset_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset sets each item's flag from the ids recorded in setData and rebinds the
                // list, discarding any taps made since.
                List<FilterTag> categories = categoryAdapter.getData();
                for (FilterTag item : categories) {
                    item.setSelected(selectedCategoryIds.contains(item.getId()));
                }
                categoryAdapter.setNewData(categories);

                List<FilterTag> tags = tagAdapter.getData();
                for (FilterTag item : tags) {
                    item.setSelected(selectedTagIds.contains(item.getId()));
                }
                tagAdapter.setNewData(tags);

                selectAll = false;
                checkBox.setBackgroundResource(R.mipmap.app_icon_checkbox_uncheck);
            }
        });
        // 确定
        popupView.findViewById(R.id.filter_confirm_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        // 全选
        popupView.findViewById(R.id.filter_check_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the flag and its icon; the category selection itself is left
                // untouched.
                selectAll = !selectAll;
                if (selectAll) {
                    checkBox.setBackgroundResource(R.mipmap.app_icon_checkbox_checked);
                } else {
                    checkBox.setBackgroundResource(R.mipmap.app_icon_checkbox_uncheck);
                }
            }
        });

        popupView.findViewById(R.id.filter_helper).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onHelp();
                }
            }
        });

        // 点击弹窗空白处关闭
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopupShowing()) {
                    dismissPopup();
                }
            }
        });
    }

    /**
     * The loop keeps the last selected category, or null when none is selected. The whole tag list
     * is passed with its flags, so the listener must check isSelected itself.
     */
    private void onConfirm() {
        List<FilterTag> items = categoryAdapter.getData();
        FilterTag category = null;
        for (int i = 0; i < items.size(); i++) {
            FilterTag item = items.get(i);
            if (item.isSelected()) {
                category = item;
            }
        }
        if (filterListener != null) {
            filterListener.onConfirm(tagAdapter.getData(), category, selectAll);
        }
        if (isPopupShowing()) {
            dismissPopup();
        }
    }

    /**
     * Ids are appended to the recorded lists, and the given lists become the adapters' data, so
     * later taps mutate the caller's FilterTag objects.
     */
    public void setData(List<FilterTag> categories, List<FilterTag> tags) {
        // 找出原始已选的
        for (FilterTag item : categories) {
            if (item.isSelected()) {
                selectedCategoryIds.add(item.getId());
            }
        }
        for (FilterTag item : tags) {
            if (item.isSelected()) {
                selectedTagIds.add(item.getId());
            }
        }

        categoryAdapter.setNewData(categories);
        tagAdapter.setNewData(tags);
    }

    public void showPopup() {
        if (popupWindow == null) {
            // 屏幕高度-标题高度-状态栏
            int height = DimenUtils.getScreenHeight() - DimenUtils.dp2px(92f) - StatusBarUtils.getStatusBarHeight();
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside taps are not taken and the window is not focusable, so it closes only
            // through a title tap, a blank-area tap, confirm, or dismissPopup.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
        if (!isPopupShowing()) {
            // Anchored 7dp below the title text.
            popupWindow.showAsDropDown(titleText, 0, DimenUtils.dp2px(7f));
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Renders one FilterTag per grid cell, colouring it blue with the checked shape when selected.
     * It applies the selection rule chosen by multiSelect on click.
     */
    private class TagAdapter extends BaseQuickAdapter<FilterTag, BaseViewHolder> {

        private boolean multiSelect;

        private TagAdapter(List<FilterTag> data,
                boolean multiSelect) {
            super(R.layout.app_item_tag_filter, data);
            this.multiSelect = multiSelect;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FilterTag item) {
            TextView textView = (TextView) helper.getView(R.id.tag_filter_title);
            textView.setText(item.getName());

            if (item.isSelected()) {
                textView.setTextColor(ResourceHelper.getColor(R.color.blue));
                textView.setBackgroundResource(R.drawable.app_shape_ellipse_tag_check);
            } else {
                textView.setTextColor(ResourceHelper.getColor(R.color.font_dark));
                textView.setBackgroundResource(R.drawable.app_shape_ellipse_tag_uncheck);
            }
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("action_tag_filter_tag");
                    // Despite the flag's name, this branch is exclusive. Example with three
                    // categories and the second selected: tapping the first turns it on and the
                    // second off, and tapping the first again leaves none selected.
                    if (multiSelect) {
                        // 找出当前选中项，并互斥
                        for (int i = 0; i < getData().size(); i++) {
                            // getAdapterPosition is read at click time, so the right row is
                            // toggled even if positions shifted after binding.
                            if (helper.getAdapterPosition() == i) {
                                getData().get(i).setSelected(!getData().get(i).isSelected());
                            } else {
                                getData().get(i).setSelected(false);
                            }
                        }
                    } else {
                        int count = 0;
                        for (int i = 0; i < getData().size(); i++) {
                            if (getData().get(i).isSelected()) {
                                count++;
                            }
                        }
                        // 最多选2个
                        if (count == 2 && !item.isSelected()) {
                            ToastHelper.show("最多选择2个");
                        } else {
                            item.setSelected(!item.isSelected());
                        }
                    }
                    // Rebinds every row, since one click can change several items' flags.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Callbacks to the host. onPopupOpen fires on each title tap, onHelp fires on the help
     * control, and onConfirm fires from the confirm button.
     */
    public interface FilterListener {

        void onHelp();

        void onPopupOpen();

        /**
         * 点击确认
         *
         * @param tag 已选的游戏标签
         * @param category 已选的游戏分类
         * @param isSelectAll 是否全选中游戏分类
         */
        void onConfirm(List<FilterTag> tag, FilterTag category, boolean isSelectAll);
    }


}
