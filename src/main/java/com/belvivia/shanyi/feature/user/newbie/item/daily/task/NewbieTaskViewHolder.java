/*
 * Shows one daily task as a row of text views plus a status button, and passes taps on that button
 * to the presenter's performAction. Its fields are filled by NewbieTaskViewHolder_ViewBinding from
 * the layout ids named on them. The presenter calls setTaskData and setHighlighted to paint the
 * row.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.task;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward;

public class NewbieTaskViewHolder extends AbstractViewHolder<NewbieTaskItemContract.Presenter>
        implements NewbieTaskItemContract.NewbieTaskItemView {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.parent)
    View parent;

    public NewbieTaskViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        // A highlighted row hides its divider line and takes a background drawable with a shaped
        // bottom; otherwise the line shows and the background is plain white.
        ViewUtils.setVisible(line, !isHighlighted);
        if (isHighlighted) {
            parent.setBackgroundResource(R.drawable.app_shape_ellipse_white_bottom);
        } else {
            parent.setBackgroundColor(ResourceHelper.getColor(R.color.white));
        }
    }

    @OnClick(R.id.status)
    void onReceiveClick() {
        getPresenter().performAction();
    }

    @Override
    public void setTaskData(NewbieReward.DailyTask taskData) {
        ViewUtils.setText(name, taskData.getName());
        ViewUtils.setText(description, taskData.getDesc());
        ViewUtils.setText(description, taskData.getDesc());
        // A task value of 5 is shown as "+5".
        ViewUtils.setText(value, "+" + taskData.getValue());
        // The codes match NewbieTaskItemPresenter.performAction: 1 shows the claim label, 0 shows
        // the go label, and any other value is treated as already claimed, with no text and only
        // the received icon.
        if (taskData.getStatus() == 1) {
            ViewUtils.setText(status, "领取");
            ViewUtils.setDrawable(status, R.mipmap.app_img_receive);
        } else if (taskData.getStatus() == 0) {
            ViewUtils.setText(status, "前往");
            ViewUtils.setDrawable(status, R.mipmap.app_img_go_to);
        } else {
            ViewUtils.setText(status, "");
            ViewUtils.setDrawable(status, R.mipmap.app_img_have_received);
        }
    }
}
