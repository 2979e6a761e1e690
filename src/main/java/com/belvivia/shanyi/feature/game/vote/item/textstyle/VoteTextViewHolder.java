/*
 * Renders one text option row with a name, count, progress bar and add button, and plays a red
 * increment animation after a vote. showAddedVotes makes the animation view visible and starts an
 * animation set. When the set ends, the view is hidden and the presenter's onAnimationEnd resets
 * the item's animation state. Only the add button is wired to clicks, and each click goes to the
 * presenter's onVote.
 */
package com.belvivia.shanyi.feature.game.vote.item.textstyle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.HProgressView;
import com.belvivia.shanyi.util.AnimationUtils2;

/**
 * 文字版投票选项视图处理器。
 */
public class VoteTextViewHolder extends AbstractViewHolder<VoteTextContract.Presenter> implements VoteTextContract
        .VoteTextView, View.OnClickListener {

    private TextView nameView;
    private TextView countView;
    private TextView addView;
    private TextView animView;
    private HProgressView progressView;
    /**
     * Both values are passed to AnimationUtils2.createAnimationSet for the increment animation.
     */
    private long animDuration = 1600;
    /**
     * 18dp converted to pixels and negated; at density 3 this is -54.
     */
    private float animOffset = -DimenUtils.dp2px(18.0F);

    public VoteTextViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 播放动画
     */
    private void playAnimation(final View view) {
        AnimationSet set = AnimationUtils2.createAnimationSet(animDuration,
                animOffset);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The holder hides its own view here, because the presenter's onAnimationEnd only
                // resets the item's flag and count.
                animView.setVisibility(View.GONE);
                getPresenter().onAnimationEnd();
            }
        });
        // In this class the view is always animView, since showAddedVotes is the only caller.
        view.startAnimation(set);
    }

    @Override
    public void showAddedVotes(int votes) {
        animView.setVisibility(View.VISIBLE);
        // One added vote shows as "+1".
        animView.setText("+" + votes);
        animView.setTextColor(getContext().getResources().getColor(R.color
                .red));
        playAnimation(animView);
    }

    @Override
    public void showVoteCount(int votes, int progress) {
        // Plain concatenation, so 5 votes read "5票". The progress value is the percentage computed
        // by the presenter.
        countView.setText(votes + "票");
        progressView.setProgress(progress);

    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.vote_item_name);
        countView = findView(R.id.vote_item_count);
        progressView = findView(R.id.vote_info);
        addView = findView(R.id.game_vote_add);
        animView = findView(R.id.vote_anim);
    }

    @Override
    public void showName(String name) {
        nameView.setText(name);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only the add button gets this listener, which is why onClick needs no id check.
        addView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        getPresenter().onVote();
    }

    @Override
    public void showAddButton(boolean show) {
        // INVISIBLE keeps the button's space when it is hidden, so the name and count stay in
        // place after a vote.
        ViewUtils.setVisibleOrInvisible(addView, show);
    }

}
