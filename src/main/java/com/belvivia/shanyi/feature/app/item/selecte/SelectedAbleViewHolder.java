/*
 * Row view holder for a checkable text entry: onCreateView looks up the check icon and text view,
 * which the title and selection setters then update.
 */
package com.belvivia.shanyi.feature.app.item.selecte;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;

public class SelectedAbleViewHolder extends AbstractViewHolder<SelectedAbleItemContract.Presenter>
        implements SelectedAbleItemContract.View2 {

    //选中icon
    private ImageView selectedIcon;
    //内容
    private TextView contentText;

    public SelectedAbleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setTitle(String title) {
        contentText.setText(title);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        selectedIcon = findView(R.id.selected);
        contentText = findView(R.id.item_content);
    }

    @Override
    public void setSelected(boolean b) {
        // true shows the checked mark and false the unchecked mark; nothing else on the row
        // changes.
        int resId = b ? R.mipmap.app_icon_paytype_checked_mark : R.mipmap.app_icon_unchecked_mark_3;
        selectedIcon.setImageResource(resId);
    }
}
