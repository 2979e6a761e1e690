/*
 * Renders one tag row and reports its taps to the row presenter. Views are looked up once when the
 * holder is created, and click listeners go on the delete icon and the create badge when it is
 * attached. showTagState switches between three layouts by toggling which of those views and the
 * heat label are visible.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class SenderCircleTagViewHolder extends AbstractViewHolder<SenderCircleTagItemContract.Presenter> implements SenderCircleTagItemContract.SenderCircleTagView, View.OnClickListener {

    private TextView nameView;
    private TextView newTagView;
    private ImageView deleteView;
    private TextView hotValueView;

    public SenderCircleTagViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.name);
        newTagView = findView(R.id.new_tag);
        hotValueView = findView(R.id.hot_value);
        deleteView = findView(R.id.history_delete);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only these two views get listeners, and onClick dispatches by view id, ignoring any
        // other id.
        ViewUtils.setClickListener(deleteView, this);
        ViewUtils.setClickListener(newTagView, this);
    }

    @Override
    public void showTagState(boolean create,boolean history,String heat) {
        // History takes priority over create: with both flags true the delete layout is shown and
        // the heat value is ignored.
        if (history) {
            ViewUtils.setVisible(newTagView, false);
            ViewUtils.setVisible(deleteView, true);
            ViewUtils.setVisible(hotValueView, false);
            ViewUtils.setTextSize(nameView, 15);
        }else if (create) {
            ViewUtils.setVisible(newTagView, true);
            ViewUtils.setVisible(deleteView, false);
            ViewUtils.setVisible(hotValueView, false);
            ViewUtils.setTextSize(nameView, 16);
        }else {
            ViewUtils.setVisible(newTagView, false);
            ViewUtils.setVisible(deleteView, false);
            ViewUtils.setVisible(hotValueView, true);
            ViewUtils.setText(hotValueView,heat);
            ViewUtils.setTextSize(nameView, 15);
        }
    }


    @Override
    public void onClick(View v) {
        // new_tag asks the presenter to create a tag, and history_delete asks it to delete this
        // one.
        switch (v.getId()){
            case R.id.new_tag:
                getPresenter().onNewTagClick();
                break;
            case R.id.history_delete:
                getPresenter().editTag();
                break;
            default:
                break;

        }
    }


    @Override
    public void showTagName(String name) {
        ViewUtils.setText(nameView, name);
    }
}
