/*
 * Butter Knife-bound row view for a collected topic, implementing the view contract by writing
 * into its bound widgets. Checkbox changes, whether from a tap or from setChecked, go through
 * onCheckedChanged to the presenter and then post a ChaseEvent on EventBus2; taps on the circle
 * tag go to onTagClick.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.topic.item.TopicViewHolder;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;

public class CollectTopicViewHolder extends AbstractViewHolder<CollectTopicItemContract.Presenter> implements
        CollectTopicItemContract.CollectTopicItemView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.name)
    TextView title;
    @BindView(R.id.good)
    TextView good;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.reply)
    TextView reply;
    @BindView(R.id.tag)
    TextView circle;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.check_layout)
    View checkLayout;
    @BindView(R.id.invalid)
    TextView invalid;

    CollectTopicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setLookCount(String s) {
        ViewUtils.setText(look, s);
    }

    /**
     * Until this runs, checkbox changes are not reported to the presenter.
     */
    @Override
    protected void onAttached() {
        ViewUtils.setOnCheckedChangeListener(checkBox, this);
    }

    @Override
    public void setTitle(String title) {
        ViewUtils.setText(this.title, title);
    }

    @Override
    public void setCheckVisible(boolean visible) {
        ViewUtils.setVisible(checkLayout, visible);
    }

    @Override
    public void setInvalid(boolean invalid) {
        // The invalid label, a window-colored background and a gray title together mark a topic
        // whose status is 0; otherwise the white background and black title are set back, which
        // matters when a row is reused.
        ViewUtils.setVisible(this.invalid, invalid);

        parent.setBackgroundColor(ResourceHelper.getColor(invalid ? R.color.window : R.color.white));
        title.setTextColor(ResourceHelper.getColor(invalid ? R.color.font_gray_fans : R.color.font_black));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Forwards b to the presenter, which stores it as the model's selection, and only then
        // posts the ChaseEvent.
        getPresenter().onCheckedChange(b);
        EventBus2.post(new ChaseEvent(5));
    }

    @Override
    public void setLikeState(boolean liked, int likeCount) {
        // Likes are rendered by the shared topic row helper; the presenter always passes liked as
        // false.
        TopicViewHolder.bindLikeView(good, liked, likeCount, true);
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @OnClick(R.id.tag)
    public void tagClicked() {
        getPresenter().onTagClick();
    }

    @Override
    public void setSummary(String commentCount) {
        ViewUtils.setText(reply, commentCount);
    }

    @Override
    public void setCircleName(String circleName) {
        ViewUtils.bindText(circle, circleName);
    }
}
