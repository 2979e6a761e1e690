/*
 * Displays one reward record row. The item presenter pushes the title, bonus amount and time into
 * the bound text views, and the row background alternates with the parity of the sort value.
 */
package com.belvivia.shanyi.feature.user.account.record.reward.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

/**
* @Description: 奖励记录 ItemHolder
*/
public class RewardItemHolder extends AbstractViewHolder<RewardItemContract.Presenter>
        implements RewardItemContract.View2 {

    @BindView(R.id.reward_item_layout)
    View parent;

    @BindView(R.id.reward_item_name)
    TextView name;

    @BindView(R.id.reward_item_time)
    TextView time;

    @BindView(R.id.reward_item_count)
    TextView count;

    public RewardItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setTime(String timeText) {
        ViewUtils.setText(time, timeText);
    }

    @Override
    public void setCount(int amount) {
        // Concatenating with an empty string gives the decimal text, so a zero amount shows as
        // "0", not blank.
        ViewUtils.setText(count, amount + "");
    }

    @Override
    public void setNameWithStripe(int sort, String title) {
        ViewUtils.setText(name, title);
        // An even sort such as 4 gives white. An odd sort such as 3, or -1 (since -1 % 2 is -1),
        // gives the other color.
        if (sort % 2 == 0) {
            parent.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        } else {
            parent.setBackgroundColor(ResourceHelper.getColor(R.color.download_connecting));
        }
    }

}
