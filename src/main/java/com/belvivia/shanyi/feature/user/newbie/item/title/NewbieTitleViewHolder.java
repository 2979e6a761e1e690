/*
 * Shows a title row's two text views. Both views are found in onAttached, so the setters assume
 * that step has already run; before it, both fields are null.
 */
package com.belvivia.shanyi.feature.user.newbie.item.title;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class NewbieTitleViewHolder extends AbstractViewHolder<NewbieTitleContract.Presenter>
        implements NewbieTitleContract.NewbieTitleView {

    private TextView titleView;
    private TextView descriptionView;

    NewbieTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDescription(String text) {
        // The description uses applyText, while setTitle below uses setText.
        ViewUtils.applyText(descriptionView, text);
    }

    @Override
    protected void onAttached() {
        titleView = findView(R.id.newbie_title);
        descriptionView = findView(R.id.newbie_description);
    }

    @Override
    public void setTitle(String text) {
        ViewUtils.setText(titleView, text);
    }
}
