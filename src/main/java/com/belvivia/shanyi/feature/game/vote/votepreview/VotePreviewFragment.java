/*
 * Full-size dialog page that shows a poll's options in a ViewPager. The presenter calls
 * showPreviews to build the adapter. After that, updateVoteCount can change counts, and vote
 * clicks flow from the adapter back to the presenter. A toolbar indicator tracks the current page,
 * and the back button finishes the host activity.
 */
package com.belvivia.shanyi.feature.game.vote.votepreview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.vote.GamePoll;

import java.util.ArrayList;
import java.util.Locale;

public class VotePreviewFragment extends PassiveDialogFragment<VotePreviewContract.Presenter> implements VotePreviewContract.View2, View.OnClickListener {

    private ViewPager viewPager;
    private VotePreviewAdapter adapter;
    private TextView indicatorView;
    private ImageView backButton;
    private View toolbar;

    public VotePreviewFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_vote_preview);
        getAppConfig().setSizeDp(-1, -1);
    }

    @Override
    public void updateVoteCount(int position, int count) {
        // Until showPreviews has created the adapter, updates are dropped.
        if (adapter != null) {
            // count is added to the stored total, not assigned.
            adapter.addVotes(position, count);
        }
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = findView(R.id.viewPager);
        indicatorView = findView(R.id.indicator);
        backButton = findView(R.id.back_btn);
        toolbar = findView(R.id.toolbar);
        ViewUtils.fitStatusBar(toolbar);
        ViewUtils.setOnClickListener(backButton, this);

    }

    @Override
    public void showPreviews(ArrayList<GamePoll.PollOption> voteOptions, int position) {
        // Without a portrait argument, the pages use the landscape layout.
        adapter = new VotePreviewAdapter(voteOptions, (boolean) getArgument("portrait",false));
        adapter.setListener(new VotePreviewAdapter.OnVoteClickListener() {
            @Override
            public void onVoteClick(GamePoll.PollOption option, int position) {
                getPresenter().onVoteClick(option, position);
            }
        });
        viewPager.setAdapter(adapter);
        // Set after the adapter so that the index refers to the new pages.
        viewPager.setCurrentItem(position);
        // Only layouts that have an indicator view get the toolbar counter and the page listener
        // that keeps it current. Moving to page 2 of 4 shows "3/4".
        if (indicatorView != null) {
            indicatorView.setText(String.format(Locale.CHINESE, "%d/%d", position + 1, voteOptions.size()));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicatorView.setText(String.format(Locale.CHINESE, "%d/%d", position + 1, voteOptions.size()));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only backButton is registered with this listener, so any click here closes the host
        // activity.
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout set in the constructor. Without a portrait argument, the portrait
        // layout is chosen.
        getAppConfig().setLayoutId(getArgument("portrait",true) ? R.layout.app_fragment_game_vote_preview : R.layout.app_fragment_game_vote_preview_hor);
    }
}
