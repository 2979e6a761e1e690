/*
 * Shows the ranking carousel as a horizontal RecyclerView of pages over a blurred background
 * image. When scrolling comes to rest it reports the first visible page to the presenter, which
 * calls showBackground back with that page's cover. showItems replaces the adapter on each call.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.chaka.rank.adapter.IndexRankItemAdapter;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;

public class IndexRankItemViewHolder extends AbstractViewHolder<IndexRankItemContract.Presenter> implements
    IndexRankItemContract.View2 {

    private RecyclerView recycler;
    private ImageView background;
    /**
     * Package-private; IndexRankListAdapter creates it.
     */
    IndexRankItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        recycler = findView(R.id.collection);
        background = findView(R.id.background);
    }

    /**
     * Runs on each attach, setting the horizontal layout, the snap helper and the scroll listener
     * that the page tracking relies on.
     */
    @Override
    protected void onAttached() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);

        new StartSnapHelper().attachToRecyclerView(recycler);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only when scrolling stops, so a fling produces one background change
                // instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int pos = linearLayoutManager.findFirstVisibleItemPosition();
                    getPresenter().onPositionChanged(pos);
                }
            }
        });
    }

    @Override
    public void showItems(ArrayList<ArrayList<IndexHomeData.IndexItem>> pageItems, int currPosition, TrackEvent statsProvider) {
        // The presenter must be an IndexRankItemPresenter, since the page adapter takes it as the
        // listener; any other type throws ClassCastException.
        IndexRankItemAdapter adapter = new IndexRankItemAdapter(pageItems, (IndexRankItemPresenter) this.getPresenter(), currPosition);
        recycler.setAdapter(adapter);

    }

    @Override
    public void showBackground(String imageUrl) {
        // Loads the image blurred through GlideImageLoader.
        GlideImageLoader.loadBlurred(background, imageUrl);
    }

}
