/*
 * Shows a horizontally scrolling row of mini games on a user's home page, with one title for the
 * signed-in user and another for anyone else. init gives the bound RecyclerView a horizontal
 * LinearLayoutManager. Each showGames call builds a fresh MiniGameCKAdapter over the given list.
 * Item taps pass through the adapter's presenter to the listener stored by setOnItemClickListener,
 * which receives the Game at the tapped position. The caller supplies the more button's listener.
 */
package com.belvivia.shanyi.feature.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.app.view.BaseLayout;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.mini.ckitem.adapter.MiniGameCKAdapter;

import java.util.List;

/**
 * 小剧场
 */

public class HomeMiniView extends BaseLayout {

    @BindView(R.id.view_home_mini_text)
    TextView title;
    @BindView(R.id.view_home_mini_more)
    TextView more;
    @BindView(R.id.view_home_mini_recycler_view)
    RecyclerView recyclerView;

    /**
     * Uses the works row's listener type so both rows can share one handler. It is read only when
     * an item is tapped, so it can be set before or after showGames.
     */
    private HomeWorksView.ItemClickListener itemClickListener;

    public HomeMiniView(@NonNull Context context) {
        super(context);
    }

    public HomeMiniView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMiniView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    public void showGames(String uid, List<Game> games) {
        if (AccountManager.isCurrentUserIdString(uid)) {
            title.setText("我的小剧场");
        } else {
            title.setText("Ta的小剧场");
        }
        // The other presenter callbacks have empty bodies, so coupon, vote, long-press and recycle
        // events from the adapter have no effect here.
        MiniGameCKAdapter adapter = new MiniGameCKAdapter(games, new HorizontalItemContract.Presenter() {
            @Override
            public void onCouponClick(String s) {

            }

            @Override
            public void onItemLongClick(int i) {

            }

            @Override
            public void onItemRecycled() {

            }

            @Override
            public void onItemClick(int i) {
                // The position indexes the same list that was passed to the adapter, so position 0
                // yields the first Game shown in the row.
                itemClickListener.onItemClick(games.get(i));
            }

            @Override
            public void onVoteClick(int i, int i1) {

            }

            @Override
            public void receiveCoupon(String s) {

            }
        });
        // Replaces any adapter from an earlier call, so the row shows only the list passed in this
        // time.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_home_mini;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void init(@Nullable AttributeSet attrs) {
        // recyclerView must already be bound here, since it is dereferenced to set the layout
        // manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setMoreClickListener(OnClickListener onClickListener) {
        more.setOnClickListener(onClickListener);
    }

    public void setOnItemClickListener(HomeWorksView.ItemClickListener listener) {
        itemClickListener = listener;
    }

}
