/*
 * View holder for a chaka row: it finds the container and a nested RecyclerView, gives the
 * RecyclerView a horizontal LinearLayoutManager on attach, and on showItems installs a new
 * ChaKaAdapter whose clicks go to the presenter. The type code string is turned into a ChaKaType
 * here, so unknown codes reach the adapter as UNKNOWN.
 */
package com.belvivia.shanyi.feature.app.item.chaka;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.chaka.item.ChaKaAdapter;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;

import java.util.ArrayList;

public class ChaKaViewHolder extends AbstractViewHolder<ChaKaContract.Presenter> implements ChaKaContract.ChaKaView {

    private View parentView;
    private RecyclerView recyclerView;

    public ChaKaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        parentView = findView(R.id.parent);
        recyclerView = findView(R.id.collection);
    }

    @Override
    protected void onAttached() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A new manager is created on each attach; a RecyclerView needs one before it can lay out
        // the adapter's items.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Zero or negative values leave the current background untouched, which matches
        // ChaKaItem's default of 0.
        if (backgroundColor > 0) {
            parentView.setBackgroundDrawable(ResourceHelper.getDrawable2(backgroundColor));
        }
    }

    @Override
    public void showItems(ArrayList<IndexHomeData.IndexItem> indexItems, String type, TrackEvent primary) {
        recyclerView.setAdapter(new ChaKaAdapter(indexItems, ChaKaType.get(type), primary, new ChaKaAdapter.OnItemClickListener() {
            @Override
            public void onLinkClick(String link) {
                getPresenter().openLink(link);
            }

            @Override
            public void onIdClick(int itemId) {
                getPresenter().openGameDetail(itemId);
            }
        }));
    }

}
