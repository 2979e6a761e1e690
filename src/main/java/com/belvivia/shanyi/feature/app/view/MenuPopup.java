/*
 * A drop-down menu that turns a list of strings into one tappable TextView per item inside the
 * menu_group layout. Each row carries its list position as a tag. A tap reports that position to
 * the OnMenuItemClickListener and then dismisses, and dismissal clears the context and content
 * view.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;

import java.util.List;

/**
 * <pre>
 *     描述 ： 菜单pop
 * </pre>
 */

public class MenuPopup {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 菜单项
     */
    private List<String> items;

    private OnMenuItemClickListener itemClickListener;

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
     * Rows are built once, here, from items, so later changes to the list are not reflected.
     */
    public MenuPopup(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        initView();
    }

    /**
     * Closing is skipped when the window is not showing, but the references are cleared in both
     * cases. Every row tap reaches this after the listener has run.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        context = null;
        contentView = null;
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.app_view_menu_pop, null, false);
        // Focusable, so the window takes focus while shown. With the transparent background and
        // outside-touchable set below, a touch outside closes it.
        popupWindow = new PopupWindow(contentView, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        LinearLayout group = (LinearLayout) contentView.findViewById(R.id.menu_group);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        int padding = DimenUtils.dp2px(10.0F);
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setTextSize(14);
            itemView.setText(name);
            // The loop index is stored as an Integer tag and read back in the click handler, so
            // item 2 reports position 2 whatever its text.
            itemView.setTag(i);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setTextColor(ResourceHelper.getColor(R.color.font_black_deep));
            // The listener must be set before any row is tapped. It runs before dismiss.
            itemView.setOnClickListener((v) -> {
                itemClickListener.onItemClick((Integer) v.getTag());
                dismiss();
            });

            group.addView(itemView);
        }
    }

    public boolean isMenuShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showAsDropDown(View anchor, int offset) {
        popupWindow.showAsDropDown(anchor, offset, 0);
    }


    public interface OnMenuItemClickListener {

        void onItemClick(int postion);

    }

}
