/*
 * Renders the badge-wear row: two seat images, an all/received tab pair, and on demand a pick
 * dialog or an empty dialog. Seat and tab clicks are throttled and forwarded to the presenter,
 * which answers through the seat setters, selectReceiveTab or the dialogs. The pick dialog drops
 * ended badges, shows the rest in a three-column BadgeWearPickAdapter, and ties its confirm button
 * to confirmWear with the worn id and seat it was opened for.
 */
package com.belvivia.shanyi.feature.user.myhonor.wear;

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
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BadgeWearItemViewHolder extends AbstractViewHolder<BadgeWearItemContract.Presenter>
        implements BadgeWearItemContract.BadgeWearItemView, View.OnClickListener {
    private ImageView seat1Image ;
    private ImageView seat2Image;
    private TextView allTab ;
    private TextView receiveTab ;
    /**
     * Static, so one value is shared by every instance. It becomes 2 when seat 1 shows a badge,
     * and 1 when seat 1 is cleared or seat 2 shows a badge; whichever setter ran last decides it.
     */
    public static int lastSeatType = 1;

    BadgeWearItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setSeat2Badge(Badge badge) {
        // A null badge or an empty image URL shows the placeholder circle. In that case
        // lastSeatType is left as it was.
        if (badge == null || StringUtils2.isEmpty(badge.getImgUrl())) {
            seat2Image.setImageResource(R.mipmap.app_img_badge_circle_117);
        } else {
            lastSeatType = 1;
            GlideImageLoader.loadBadge(seat2Image, badge.getImgUrl());
        }
    }



    @Override
    public void setSeat1Badge(Badge badge) {
        if (badge == null || StringUtils2.isEmpty(badge.getImgUrl())) {
            seat1Image.setImageResource(R.mipmap.app_img_badge_circle_117);
            lastSeatType = 1;
        } else {
            lastSeatType = 2;
            GlideImageLoader.loadBadge(seat1Image, badge.getImgUrl());
        }
    }

    @Override
    public void showPickDialog(List<Badge> pickBadges, String wearBadgeId, int seat) {
        // Null entries are kept so the "none" placeholder at index 0 survives. Only non-null
        // badges whose isEnd() is true are dropped.
        List<Badge> badges = new ArrayList<>();
        for (int i = 0; i < pickBadges.size(); i++) {
            // 将到期的徽章去掉
            if (pickBadges.get(i) == null || !pickBadges.get(i).isEnd()) {
                badges.add(pickBadges.get(i));
            }
        }
        // Fewer than two entries leaves at most the placeholder, so the empty dialog is shown
        // instead. For example, [null, endedBadge] filters to [null], which has size 1.
        if (badges.size() < 2) {
            showEmptyDialog();
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_fragment_badge_wear_dialog, null);
        RecyclerView recyclerView = findViewIn(view, R.id.badge_list);
        TextView cancel = findViewIn(view, R.id.cancel);
        TextView confirm = findViewIn(view, R.id.confirm);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter gets the confirm view so that tapping an item can enable or disable it.
        BadgeWearPickAdapter adapter = new BadgeWearPickAdapter(badges, confirm);
        recyclerView.setAdapter(adapter);
        ViewUtils.setOnClickListener(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ViewUtils.setOnClickListener(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 or above acts; the adapter's initial -1, with nothing tapped, does
                // nothing. A position above 0 confirms that badge. Position 0 takes off the worn
                // badge, or only closes the dialog when the seat holds "0" or an empty id.
                if (adapter.getSelectedPosition() > 0) {
                    getPresenter().confirmWear(dialog, wearBadgeId, badges.get(adapter.getSelectedPosition()), seat);
                } else if (adapter.getSelectedPosition() == 0) {
                    // 已佩戴脱下
                    if (!StringUtils2.isEmpty(wearBadgeId) && !"0".equals(wearBadgeId)) {
                        getPresenter().confirmWear(dialog, wearBadgeId, null, seat);
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        if (dialog.getWindow() != null) {
            // An uncoloured ColorDrawable is transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        dialog.show();
        // The content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        dialog.setContentView(view);
    }


    @Override
    public void onCreateView() {
        super.onCreateView();
        seat1Image = findView(R.id.badge_seat_1);
        seat2Image = findView(R.id.badge_seat_2);
        allTab = findView(R.id.badge_all);
        receiveTab = findView(R.id.badge_receive);
    }

    @Override
    protected void onAttached() {
        // Every attach resets the selection to the all tab and rebinds the four click listeners.
        // selectReceiveTab can switch the selection afterwards.
        allTab.setSelected(true);
        receiveTab.setSelected(false);

        ViewUtils.setOnClickListener(this.seat1Image, this);
        ViewUtils.setOnClickListener(this.seat2Image, this);
        ViewUtils.setOnClickListener(this.allTab, this);
        ViewUtils.setOnClickListener(this.receiveTab, this);
    }

    @Override
    public void selectReceiveTab() {
        allTab.setSelected(false);
        receiveTab.setSelected(true);
    }

    @Override
    public void showEmptyDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_fragment_badge_wear_empty_dialog, null);
        TextView confirm = findViewIn(view, R.id.confirm);
        ViewUtils.setOnClickListener(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        dialog.show();
        dialog.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.badge_seat_1:
                // Seat clicks use a 1000 ms throttle and open the picker for that seat. Tab clicks
                // below use the default throttle, tell the presenter, and update the selection
                // even when the presenter has no host.
                if (!ClickThrottle.isRapidCallWithin(1000L)) {
                    getPresenter().wearBadge(1);
                }
                break;
            case R.id.badge_seat_2:
                if (!ClickThrottle.isRapidCallWithin(1000L)) {
                    getPresenter().wearBadge(2);
                }
                break;
            case R.id.badge_all:
                if (!ClickThrottle.isRapidCall()) {
                    getPresenter().switchTab(0);
                    allTab.setSelected(true);
                    receiveTab.setSelected(false);
                }
                break;
            case R.id.badge_receive:
                if (!ClickThrottle.isRapidCall()) {
                    getPresenter().switchTab(1);
                    allTab.setSelected(false);
                    receiveTab.setSelected(true);
                }
                break;
            default:
                break;
        }
    }
}
