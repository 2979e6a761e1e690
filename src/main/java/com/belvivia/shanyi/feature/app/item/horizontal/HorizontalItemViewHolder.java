/*
 * Hosts one horizontal RecyclerView and swaps in a different inner adapter for each kind of
 * content the presenter asks for. Each show method creates its adapter on first use and sets it on
 * the list. On later calls it only hands the existing adapter the current presenter and the new
 * data, because the holder can be bound to a different presenter when it is reused. onCreateView
 * finds the list, and onAttached then installs the horizontal layout manager.
 */
package com.belvivia.shanyi.feature.app.item.horizontal;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.feature.app.item.chaka.rank.StartSnapHelper;
import com.belvivia.shanyi.feature.app.view.HorizontalRecyclerView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.mini.ckitem.adapter.MiniGameCKAdapter;
import com.belvivia.shanyi.feature.game.role.GameRoleAdapter;
import com.belvivia.shanyi.feature.game.vote.item.picstyle.VotePicAdapter;
import com.belvivia.shanyi.feature.game.vote.GamePoll.PollOption;
import com.belvivia.shanyi.feature.main.index.selected.newbie.NewbieGameAdapter;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.feature.user.appointment.adapter.GameAppointmentAdapter;
import com.belvivia.shanyi.feature.user.newbie.item.reward.NewbieRewardAdapter;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Coupon2;

import java.util.List;

public class HorizontalItemViewHolder extends AbstractViewHolder<HorizontalItemContract.Presenter>
        implements HorizontalItemContract.HorizontalItemView {

    /**
     * Shared by all content kinds. Later calls to a show method update that kind's existing
     * adapter without setting it on this list again.
     */
    private HorizontalRecyclerView recyclerView;
    private GameRoleAdapter roleAdapter;
    /**
     * The hasMore value that the current role adapter was built with.
     */
    private boolean roleHasMore;
    private GameAppointmentAdapter appointmentAdapter;
    private MiniGameCKAdapter miniGameAdapter;
    private ImageAdapter imageAdapter;

    public HorizontalItemViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void onCreateView() {
        super.onCreateView();
        recyclerView = findView(R.id.collection);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // A new horizontal LinearLayoutManager is installed on every attach.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showVotePics(List<PollOption> votePics) {
        // Only vote pictures turn off touch interception, and no other show method sets it back.
        recyclerView.setOnInterceptTouch(false);
        if (votePicAdapter == null) {
            votePicAdapter = new VotePicAdapter(votePics, getPresenter());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(votePicAdapter);
        } else {
            votePicAdapter.setPresenter(getPresenter());
            votePicAdapter.setList(votePics);
        }
    }

    @Override
    public void showNewbieGames(List<Game> newbieGames) {
        if (newbieGameAdapter == null) {
            newbieGameAdapter = new NewbieGameAdapter(newbieGames, getPresenter());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(newbieGameAdapter);
            // Only newbie games get a StartSnapHelper, and it is attached once, when their adapter
            // is first created.
            new StartSnapHelper().attachToRecyclerView(recyclerView);
        } else {
            newbieGameAdapter.setPresenter(getPresenter());
            // This adapter takes new data through setNewInstance rather than setList.
            newbieGameAdapter.setNewInstance(newbieGames);
        }
    }

    @Override
    public void showCouponTip(String coupon) {
        // Confirming the dialog calls back into the presenter with the same coupon, which starts
        // the claim request.
        DialogHelper.getInstance().showConfirmTipDialog(getContext(), "提示",
                ResourceHelper.getStringOrEmpty(R.string.newbie_coupon_receive_tip), ResourceHelper.getStringOrEmpty(R.string.receive),
                true, view -> getPresenter().receiveCoupon(coupon));
    }


    @Override
    public void showMiniGames(List<Game> games) {
        if (miniGameAdapter == null) {
            miniGameAdapter = new MiniGameCKAdapter(games, getPresenter());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(miniGameAdapter);
        } else {
            miniGameAdapter.setPresenter(getPresenter());
            miniGameAdapter.setList(games);
        }
    }

    @Override
    public void showAppointments(List<Appointment> appointments) {
        if (appointmentAdapter == null) {
            appointmentAdapter = new GameAppointmentAdapter(appointments, getPresenter());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(appointmentAdapter);
        } else {
            appointmentAdapter.setPresenter(getPresenter());
            appointmentAdapter.setList(appointments);
        }
    }

    @Override
    public void showImages(List<ImageItem> images) {
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(images, getPresenter());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(imageAdapter);
        } else {
            imageAdapter.setPresenter(getPresenter());
            imageAdapter.setList(images);
        }
    }

    @Override
    public void showGameRoles(List<GameRoleInfo> list, boolean hasMore) {
        // roleHasMore starts false, so a first call with hasMore false still builds the adapter,
        // because roleAdapter is null.
        if (roleAdapter == null || roleHasMore != hasMore) {
            // hasMore is read only by the constructor, so the adapter is rebuilt when it
            // changes.
            roleHasMore = hasMore;
            roleAdapter = new GameRoleAdapter(list, hasMore, getPresenter());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(roleAdapter);
        } else {
            roleAdapter.setPresenter(getPresenter());
            roleAdapter.setList(list);
        }
    }

    /**
     * Each content kind keeps its own adapter, created lazily; these fields are null until their
     * show method first runs.
     */
    private VotePicAdapter votePicAdapter;
    private NewbieRewardAdapter rewardAdapter;
    private NewbieGameAdapter newbieGameAdapter;

    @Override
    public void showNewbieRewards(List<Coupon2> rewards, String coupon) {
        if (rewardAdapter == null) {
            // The coupon goes to the constructor on first bind. Later calls set it before
            // replacing the list, so the redraw that setList triggers uses the new coupon.
            rewardAdapter = new NewbieRewardAdapter(rewards, getPresenter(), coupon);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(rewardAdapter);
        } else {
            rewardAdapter.setPresenter(getPresenter());
            rewardAdapter.setCouponId(coupon);
            rewardAdapter.setList(rewards);
        }
    }
}
