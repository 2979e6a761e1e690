/*
 * Hosts a horizontal list of recommended items inside one cell of an outer list. initViews gives
 * the inner HorizontalRecyclerView a horizontal LinearLayoutManager, and showItems fills it with
 * items from the presenter. Item taps come back through the adapter's listener and are relayed to
 * the presenter: numeric targets go to onCircleClick and string targets to onTargetClick.
 */
package com.belvivia.shanyi.feature.circle.plaza.recommend;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.HorizontalRecyclerView;
import com.belvivia.shanyi.feature.circle.plaza.PlazaRecommend;
import com.belvivia.shanyi.feature.circle.plaza.recommend.item.RecommendItemItemAdapter;

import java.util.ArrayList;

public class RecommendItemViewHolder extends AbstractViewHolder<RecommendItemContract.Presenter> implements
        RecommendItemContract.RecommendView {

    private HorizontalRecyclerView collectionView;
    /**
     * Created lazily on the first showItems and kept for the holder's lifetime.
     */
    private RecommendItemItemAdapter itemAdapter;

    public RecommendItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findViews() {
        collectionView = findView(R.id.collection);
    }

    @Override
    protected void initViews() {
        // Set once per holder, before showItems attaches any adapter.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        collectionView.setLayoutManager(manager);
    }

    @Override
    public void showItems(ArrayList<PlazaRecommend.Item> list) {
        // The adapter is built once and reused. Later lists replace the existing instance's data
        // instead of replacing the adapter.
        if (itemAdapter != null) {
            itemAdapter.setNewInstance(list);
        } else {
            // The callbacks call getPresenter() at tap time, so each tap reaches whatever
            // presenter the holder has then, not the one present at adapter creation.
            itemAdapter = new RecommendItemItemAdapter(list, new RecommendItemItemAdapter.OnItemActionListener() {
                @Override
                public void onPositionClick(int position) {
                    getPresenter().onCircleClick(position);
                }

                @Override
                public void onStringClick(String data) {
                    getPresenter().onTargetClick(data);
                }
            });
            collectionView.setAdapter(itemAdapter);
        }
    }
}
