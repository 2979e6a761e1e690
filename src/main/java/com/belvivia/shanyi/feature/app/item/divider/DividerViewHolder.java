/*
 * Renders a divider row. It finds the optional line child once in onCreateView, paints either that
 * child or the whole row depending on the layout, and sets the line's side margins.
 */
package com.belvivia.shanyi.feature.app.item.divider;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

public class DividerViewHolder extends AbstractViewHolder<DividerItemContract.Presenter>
        implements DividerItemContract.DividerItemView {

    /**
     * setLineMargins skips the update when this is null.
     */
    private View line;

    public DividerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        line = findView(R.id.line);
    }

    @Override
    public void setItemColor(@ColorRes int color) {
        // View types are compared against layout ids here. For the right-inset and
        // left-right-inset layouts only the line child is coloured, so the inset space stays
        // uncoloured; every other layout colours the whole row.
        if (getItemViewType() == R.layout.app_item_divider_line_right ||
                getItemViewType() == R.layout.app_item_divider_line_left_right) {
            itemView.findViewById(R.id.line).setBackgroundColor(ResourceHelper.getColor(color));
        } else {
            itemView.setBackgroundColor(ResourceHelper.getColor(color));
        }
    }

    /**
     * 设置 分割线 两边间隔
     */
    @Override
    public void setLineMargins(int left, int right) {
        if (line != null) {
            // The cast requires the line's parent to be a LinearLayout; only the left and right
            // margins are changed, and top and bottom are reset to 0.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
            lp.setMargins(left, 0, right, 0);
            line.setLayoutParams(lp);
        }
    }
}
