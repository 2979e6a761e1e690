/*
 * Binds a view-more row. It caches the name text view once the view is created, then fills it with
 * a string resource formatted with one argument.
 */
package com.belvivia.shanyi.feature.app.item.viewmore;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

public class ViewMoreViewHolder extends AbstractViewHolder<ViewMoreItemContract.Presenter> implements
        ViewMoreItemContract.ViewMoreView {
    private TextView nameView;

    public ViewMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.name);
    }

    @Override
    public void showText(int res, String extra) {
        // Needs onCreateView to have run first, because nameView is looked up there.
        String text = ResourceHelper.getFormattedString(res, extra);
        nameView.setText(text);
    }
}
