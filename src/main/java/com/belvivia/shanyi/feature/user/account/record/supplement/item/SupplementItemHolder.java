/*
 * Renders one supplement row by writing the number, time and count into bound text views and
 * striping the row background by whether the number is even or odd.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class SupplementItemHolder extends AbstractViewHolder<SupplementItemContract.Presenter> implements
        SupplementItemContract.SupplementItemView {

    @BindView(R.id.supplement_item_time)
    TextView time;
    @BindView(R.id.supplement_item_num)
    TextView num;
    @BindView(R.id.supplement_item_count)
    TextView count;
    @BindView(R.id.supplement_item_layout)
    View parent;

    public SupplementItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setNum(int num) {
        ViewUtils.setText(this.num, num + "");
        // Even numbers get white and odd ones the download_connecting color; since the presenter
        // passes position plus one, the first row (position 0, number 1) takes the colored
        // background and the second (number 2) is white.
        if (num % 2 == 0) {
            this.parent.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        } else {
            this.parent.setBackgroundColor(ResourceHelper.getColor(R.color.download_connecting));
        }
    }

    @Override
    public void setTime(String text) {
        ViewUtils.setText(time, text);
    }

    @Override
    public void setCount(int count) {
        ViewUtils.setText(this.count, count + "");
    }
}
