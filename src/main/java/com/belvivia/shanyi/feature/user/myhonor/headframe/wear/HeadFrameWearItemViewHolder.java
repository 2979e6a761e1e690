/*
 * Binds the head-frame wear item: the user's avatar with the worn frame drawn over it, plus an all
 * tab and a received tab. Tapping the avatar or frame asks the presenter for the pick list, which
 * comes back as a grid dialog or an empty-state dialog. The dialog's confirm button sends the
 * chosen frame, or null for none, to toggleWear. Views are looked up in onCreateView and must
 * exist before onAttached wires clicks and tab state.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.wear;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 头像框佩戴项
 */
public class HeadFrameWearItemViewHolder extends AbstractViewHolder<HeadFrameWearItemContract.Presenter>
        implements HeadFrameWearItemContract.HeadFrameWearItemView, View.OnClickListener {
    /**
     * Looked up in onCreateView; onAttached and the show methods expect them to be set already.
     */
    private ImageView avatarView;
    private ImageView frameImageView;
    private TextView tabAllView;
    private TextView tabReceiveView;

    HeadFrameWearItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showWorn(PhotoFrame item) {
        // The frame image is visible only for a frame with a non-empty 480 link; otherwise it is
        // hidden and nothing new is loaded into it.
        ViewUtils.setVisible(frameImageView, item != null && !StringUtils2.isEmpty(item.getImg480Link()));
        if (item != null && !StringUtils2.isEmpty(item.getImg480Link())) {
            GlideImageLoader.load(frameImageView, item.getImg480Link());
        }
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        avatarView = findView(R.id.avatar);
        frameImageView = findView(R.id.frame_image);
        tabAllView = findView(R.id.tab_all);
        tabReceiveView = findView(R.id.tab_receive);
    }

    @Override
    public void showPickDialog(List<PhotoFrame> list) {
        // A null placeholder at index 0 becomes the "no frame" cell, so real frames start at index
        // 1, and a size below 2 means the server list was empty.
        List<PhotoFrame> items = new ArrayList<>();
        // 首项为空，表示“不佩戴”
        items.add(null);
        items.addAll(list);
        if (items.size() < 2) {
            showEmptyDialog();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.app_fragment_badge_wear_dialog, null);
        RecyclerView badgeList = (RecyclerView) this.findViewIn(dialogView, R.id.badge_list);
        TextView cancelView = (TextView) this.findViewIn(dialogView, R.id.cancel);
        TextView confirm = (TextView) this.findViewIn(dialogView, R.id.confirm);
        ViewUtils.setText((TextView) this.findViewIn(dialogView, R.id.title), ResourceHelper.getStringOrEmpty(R.string.pick_head_frame_msg));
        // Three columns; the adapter gets the confirm button so it can enable or grey it out for
        // each selection.
        badgeList.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        HeadFrameWearPickAdapter adapter = new HeadFrameWearPickAdapter(items, confirm);
        badgeList.setAdapter(adapter);
        ViewUtils.setOnClickListener(cancelView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        ViewUtils.setOnClickListener(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position above 0 wears that frame; 0 removes the current one and closes the
                // dialog right away; -1, nothing picked yet, does nothing.
                if (adapter.getSelectedPosition() > 0) {
                    getPresenter().toggleWear(alertDialog, items.get(adapter.getSelectedPosition()));
                } else if (adapter.getSelectedPosition() == 0) {
                    getPresenter().toggleWear(alertDialog, null);
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
        // An empty ColorDrawable replaces the window's default background, so only the inflated
        // layout's own styling shows.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        // The content view is set after show(), since AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        alertDialog.show();
        alertDialog.setContentView(dialogView);
    }

    /**
     * Each attach selects the all tab whatever the model's tab is; only showReceiveTab or a tap
     * switches it. The avatar comes from the account manager's current user.
     */
    @Override
    protected void onAttached() {
        tabAllView.setSelected(true);
        tabReceiveView.setSelected(false);
        ViewUtils.setOnClickListener(this.avatarView, this);
        ViewUtils.setOnClickListener(this.frameImageView, this);
        ViewUtils.setOnClickListener(this.tabAllView, this);
        ViewUtils.setOnClickListener(this.tabReceiveView, this);
        GlideImageLoader.loadBadge(this.avatarView, AccountManager.getInstance().getUserInfo().getAvatar());
    }


    @Override
    public void showReceiveTab() {
        tabAllView.setSelected(false);
        tabReceiveView.setSelected(true);
    }

    @Override
    public void showEmptyDialog() {
        // Same window setup and show-then-setContentView order as the pick dialog; confirm only
        // closes it.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.app_fragment_badge_wear_empty_dialog, null);
        TextView confirm = (TextView) this.findViewIn(dialogView, R.id.confirm);
        TextView tip = (TextView) this.findViewIn(dialogView, R.id.tip);
        ViewUtils.setText((TextView) this.findViewIn(dialogView, R.id.title), ResourceHelper.getStringOrEmpty(R.string.pick_head_frame_msg));
        ViewUtils.setText(tip, ResourceHelper.getStringOrEmpty(R.string.pick_head_frame_empty));
        ViewUtils.setOnClickListener(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        alertDialog.show();
        alertDialog.setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        // Every branch is gated by ClickThrottle, so rapid repeat taps are dropped.
        switch (v.getId()) {
            // Avatar and frame share one action: open the pick list.
            case R.id.avatar:
            case R.id.frame_image:
                if (!ClickThrottle.isRapidCall()) {
                    getPresenter().loadWearList();
                    Analytics.trackEvent("honor_k_nowwear");
                }
                break;
            case R.id.tab_all:
                // The tab highlight updates locally right after the presenter call, even when
                // switchTab returns early because the tab is unchanged.
                if (!ClickThrottle.isRapidCall()) {
                    getPresenter().switchTab(0);
                    tabAllView.setSelected(true);
                    tabReceiveView.setSelected(false);
                }
                break;
            case R.id.tab_receive:
                if (!ClickThrottle.isRapidCall()) {
                    getPresenter().switchTab(1);
                    tabAllView.setSelected(false);
                    tabReceiveView.setSelected(true);
                    Analytics.trackEvent("honor_k_my");
                }
                break;
            default:
                break;
        }
    }
}
