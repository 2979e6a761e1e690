/*
 * Pages through a poll's options, one page per option, each showing an image, title, description,
 * vote count, a 1-based position indicator and a vote button. Clicks on the vote button go to the
 * OnVoteClickListener, which VotePreviewFragment forwards to its presenter. addVotes changes a
 * stored count, and because getItemPosition returns POSITION_NONE, every page is rebuilt to show
 * the new value.
 */
package com.belvivia.shanyi.feature.game.vote.votepreview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;
import java.util.Locale;

public class VotePreviewAdapter extends PagerAdapter {

    public interface OnVoteClickListener {
        void onVoteClick(GamePoll.PollOption option, int position);
    }

    /**
     * Optional; while it is null, vote button clicks are ignored.
     */
    private OnVoteClickListener listener;

    /**
     * The list is stored by reference, so addVotes changes the caller's option objects.
     */
    private List<GamePoll.PollOption> items;

    private boolean portrait;

    public VotePreviewAdapter(List<GamePoll.PollOption> items, boolean portrait) {
        this.items = items;
        this.portrait = portrait;
    }

    /**
     * index must lie in 0..size-1 or List.get throws. delta may be negative, and a positive delta
     * adds votes to the current count.
     */
    public void addVotes(int index, int delta) {
        items.get(index).setCount(items.get(index).getCount() + delta);
        notifyDataSetChanged();
    }

    public void setListener(OnVoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(portrait ? R.layout.app_game_vote_preview_item_pager : R.layout.app_game_vote_preview_item_pager_hor, container, false);
        ImageView imageView = itemView.findViewById(R.id.vote_preview_image);
        if (portrait) {
            // Portrait pages use the full screen width, with the height scaled by 224:168 dp. At
            // 1080 px wide and 3 px per dp, 1080*672/504 = 1440 px. Multiplying before dividing
            // keeps integer division from losing the ratio.
            imageView.getLayoutParams().width = DimenUtils.getScreenWidth();
            imageView.getLayoutParams().height = DimenUtils.getScreenWidth() * DimenUtils.dpToPx(224)
                    / DimenUtils.dpToPx(168);
        } else {
            // Landscape pages use the full screen height, with the width at 67/90 of it: a 1080 px
            // tall screen gives 72360/90 = 804 px.
            imageView.getLayoutParams().width = DimenUtils.getScreenHeight() * 67 / 90;
            imageView.getLayoutParams().height = DimenUtils.getScreenHeight();
        }
        TextView title = itemView.findViewById(R.id.vote_preview_title);
        TextView desc = itemView.findViewById(R.id.vote_preview_desc);
        TextView count = itemView.findViewById(R.id.vote_preview_count);
        TextView vote = itemView.findViewById(R.id.vote_preview_btn);
        TextView indicator = itemView.findViewById(R.id.indicator);
        final GamePoll.PollOption voteOption = items.get(position);
        title.setText(String.format("%s", voteOption.getTitle()));
        desc.setText(String.format("%s", voteOption.getDesc()));
        count.setText(String.format(Locale.CHINESE, "%d", voteOption.getCount()));
        vote.setOnClickListener(v -> {
            // The listener field is read on each click, so a listener set after the page was built
            // still receives the click.
            if (listener != null) {
                listener.onVoteClick(items.get(position), position);
            }
        });
        // Shows position+1 over the total, for example "1/5" on the first of five pages.
        ViewUtils.setText(indicator, String.format(Locale.CHINESE, "%d/%d", position + 1, items.size()));
        GlideImageLoader.load(imageView, voteOption.getImageUrl());

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // them.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager drop and re-instantiate every page after notifyDataSetChanged, which is
        // how addVotes refreshes the count text.
        return POSITION_NONE;
    }
}
