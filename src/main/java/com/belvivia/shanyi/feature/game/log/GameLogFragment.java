/*
 * Shows a game's update log as a vertical list. initView finds the RecyclerView, initData gives it
 * a vertical linear layout manager, and each showLogs call installs a fresh adapter over the given
 * entries. On the first row the top divider is hidden, and on the last row the bottom divider is
 * stretched.
 */
package com.belvivia.shanyi.feature.game.log;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.app.content.ContentDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;

import java.util.List;

/**
 * 更新日志
 *
 */
public class GameLogFragment extends ContentDialogFragment<GameLogContract.Presenter>
        implements GameLogContract.GameLogView {

    /**
     * Assigned in initView; initData and showLogs both dereference it, so they must run after
     * initView.
     */
    private RecyclerView recyclerView;

    public GameLogFragment() {
        getAppConfig().setTitleRes(R.string.update_log);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_log);
    }

    /**
     * Grows a view downward by padPx. A fixed positive height is raised by padPx; WRAP_CONTENT and
     * MATCH_PARENT are negative and stay as they are. Bottom padding grows by the same amount. For
     * example, a 10px divider given 32px becomes 42px tall with 32px more bottom padding.
     */
    private void padBottom(View head, int padPx) {
        ViewGroup.LayoutParams lp = head.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += padPx;
        }
        head.setPadding(head.getPaddingLeft(), head.getPaddingTop(),
                head.getPaddingRight(), head.getPaddingBottom() + padPx);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) manager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findView(R.id.game_log_recycler_view);
    }

    @Override
    public void showLogs(List<GameLogEntry> logs) {
        recyclerView.setAdapter(new BaseQuickAdapter<GameLogEntry, BaseViewHolder>(R.layout.app_item_game_log,
                logs) {
            @Override
            protected void convert(BaseViewHolder helper, GameLogEntry item) {
                View topDivider = helper.getView(R.id.item_game_log_top_divider);
                if (helper.getAdapterPosition() == 0) {
                    topDivider.setBackgroundResource(android.R.color.transparent);
                } else {
                    topDivider.setBackgroundResource(R.color.primary);
                }
                helper.setText(R.id.item_game_log_date_time, String.format("%s ", item.getDate()));
                helper.setText(R.id.item_game_log_content, String.format("%s ", item.getInfo()));
                View bottomDivider = helper.getView(R.id.item_game_log_bottom_divider);
                // Only the last row gets 16dp extra below its bottom divider.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    padBottom(bottomDivider, DimenUtils.dpToPx(16));
                }
            }
        });
    }
}
