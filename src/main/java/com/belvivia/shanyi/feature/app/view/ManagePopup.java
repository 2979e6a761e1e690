/*
 * A full-screen, non-focusable management sheet offering set-top, remove, cancel and close
 * actions. Taps on set-top and remove go to the ManageActionListener without closing the window,
 * while cancel and close only dismiss it. setTopState decides whether the set-top entry shows and
 * what it says.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

/**
 * <pre>
 *     描述 ： 管理菜单
 * </pre>
 */

public class ManagePopup extends PopupWindow {

    private View contentView;

    /**
     * The pinned state last given to setTopState, passed back unchanged on each set-top tap. It is
     * false until setTopState runs.
     */
    private boolean isTop;

    private TextView topView;


    public interface ManageActionListener {

        //置顶
        void onSetTop(boolean isTop);

        //删除
        void onRemove();
    }

    public ManagePopup(Context context, ManageActionListener listener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.app_view_manager_popup, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup is neither focusable nor outside-touchable, so closing is left to the cancel
        // and close buttons or to a call to dismiss.
        setFocusable(false);
        setOutsideTouchable(false);

        setBackgroundDrawable(new ColorDrawable(0));

        initActions(listener);
    }

    private void initActions(ManageActionListener listener) {
        topView = (TextView) contentView.findViewById(R.id.set_top);
        TextView removeView = (TextView) contentView.findViewById(R.id.remove);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        View closeView = contentView.findViewById(R.id.close);
        topView.setOnClickListener((v) -> {
            listener.onSetTop(isTop);
        });
        removeView.setOnClickListener((v) -> {
            listener.onRemove();
        });
        closeView.setOnClickListener((v) -> {
            dismiss();
        });
        cancelView.setOnClickListener((v) -> {
            dismiss();
        });
    }

    /**
     * needSetTop shows or hides the set-top entry, and isTop picks its label: cancel_top when
     * already pinned, top otherwise.
     */
    public void setTopState(boolean needSetTop, boolean isTop) {
        this.isTop = isTop;
        ViewUtils.setVisible(topView, needSetTop);
        ViewUtils.setText(topView, isTop ? R.string.cancel_top : R.string.top);
    }
}
