/*
 * Channel management screen with two four-column grids: the user's channels, which can be
 * reordered by drag, and the recommended channels, which can be added. A single editing flag is
 * shared by both adapters and the activity's action text, and updateEditState pushes it to all
 * three. A long press, the start of a drag or a tap on a recommendation enters edit mode. Taps and
 * saves go to the presenter, which changes the model and calls showMyChannels and
 * showRecommendChannels back. Leaving edit mode saves without closing, while saveChannels called
 * from the activity saves and then closes.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.belvivia.arch.app.content.ContentFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：频道页面fragment
 */
public class ChannelFragment extends ContentFragment<ChannelContract.Presenter> implements ChannelContract.ChannelView {

    @BindView(R.id.channel_my_channel_recycler_view)
    RecyclerView myRecyclerView;

    @BindView(R.id.channel_recommend_channel_recycler_view)
    RecyclerView recommendRecyclerView;

    @BindView(R.id.channel_recommend_hint)
    TextView recommendHintText;

    private ChannelAdapter myAdapter;

    private ChannelAdapter recommendAdapter;

    /**
     * True while the grids are in edit mode. It is only ever changed together with a call to
     * updateEditState, so the adapters and the action text stay in step.
     */
    private boolean editing;


    {
        getConfig().setLayoutId(R.layout.app_fragment_channel);
    }

    /**
     * Needs both adapters to exist, so it must not run before initData has built them.
     */
    private void updateEditState() {
        myAdapter.setEditMode(editing);
        recommendAdapter.setEditMode(editing);
        if (getActivity() instanceof ChannelActivity) {
            ((ChannelActivity) getActivity()).updateActionText(editing);
        }
    }

    private void setupMyChannels() {
        myRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        myAdapter = new ChannelAdapter(new ArrayList<>(), false);
        myAdapter.setListener(new ChannelAdapter.Listener() {

            @Override
            public void onClick(Channel channel) {
                getPresenter().openChannel(channel);
            }

            @Override
            public void onRemove(Channel channel) {
                getPresenter().removeChannel(channel);
            }

            @Override
            public void onLongClick(Channel channel) {
                editing = true;
                updateEditState();
            }
        });
        myRecyclerView.setAdapter(myAdapter);

        // Enables drag reordering on the user's grid; starting a drag also switches into edit
        // mode.
        BaseDraggableModule itemDragAndSwipe = new BaseDraggableModule(myAdapter);
        itemDragAndSwipe.setDragEnabled(true);
        itemDragAndSwipe.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                if (!editing) {
                    editing = true;
                    updateEditState();
                }
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }
        });
        // Keeps fixed channels in place: they cannot be picked up, and no editable channel may be
        // moved onto their position.
        ItemTouchHelper.Callback callback = new DragAndSwipeCallback(itemDragAndSwipe) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Relies on ChannelAdapter.convert having tagged the row with its Channel.
                Channel channel = (Channel) viewHolder.itemView.getTag();
                if (!channel.isEdit()) {
                    // 不可编辑
                    return makeMovementFlags(0, 0);
                }
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                //限制上下不能滑出父布局
                float bottom = viewHolder.itemView.getTop() + dY + viewHolder.itemView.getHeight();
                float top = viewHolder.itemView.getTop() + dY;
                // Clamps the vertical drag offset. With item top 100, height 50 and grid height
                // 400, a dY of 300 gives a bottom of 450, which is over 400. dY then becomes 400 -
                // 50 - 100 = 250, and the item stops at the bottom edge.
                if (top < 0) {
                    // If the item sits at or above the grid's top, the offset is zeroed. Otherwise
                    // the item moves up by exactly one item height, for example dY -50 for a
                    // height of 50.
                    if (viewHolder.itemView.getTop() - recyclerView.getTop() <= 0) {
                        dY = 0;
                    } else {
                        dY = -viewHolder.itemView.getHeight();
                    }
                } else if (bottom > recyclerView.getHeight()) {
                    dY = recyclerView.getHeight() - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                Channel channel = (Channel) target.itemView.getTag();
                // Checks the target row, so an editable item never swaps places with a fixed one.
                if (!channel.isEdit()) {
                    // 不可编辑
                    return false;
                }
                return super.onMove(recyclerView, viewHolder, target);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(myRecyclerView);
    }

    private void setupRecommendChannels() {
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recommendAdapter = new ChannelAdapter(new ArrayList<>(), true);
        recommendAdapter.setListener(new ChannelAdapter.Listener() {

            @Override
            public void onClick(Channel channel) {
                // Adding from the recommendations puts the screen into edit mode before the
                // presenter moves the channel over.
                if (!editing) {
                    editing = true;
                    updateEditState();
                }
                getPresenter().addChannel(channel);
            }

            @Override
            public void onRemove(Channel channel) {
            }

            @Override
            public void onLongClick(Channel channel) {
                editing = true;
                updateEditState();
            }
        });
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both adapters are created here; the show methods and updateEditState dereference them.
        setupMyChannels();
        setupRecommendChannels();
    }

    @Override
    public void showMyChannels(List<Channel> channels) {
        myAdapter.setList(channels);
    }

    void toggleEditMode() {
        editing = !editing;
        updateEditState();
        if (!editing) {
            // Leaving edit mode saves the displayed order, and false keeps the screen open.
            getPresenter().saveChannels(myAdapter.getData(), false);
        }
    }

    @Override
    public void showRecommendChannels(List<Channel> channels) {
        // The hint tells the user whether any channel is left to add.
        if (StringUtils2.isEmpty(channels)) {
            recommendHintText.setText("已全部添加到我的频道");
        } else {
            recommendHintText.setText("点击添加频道");
        }

        recommendAdapter.setList(channels);
    }

    public void saveChannels() {
        // Called by the activity on back. True asks the presenter to close the view after saving,
        // or at once when nothing changed.
        getPresenter().saveChannels(myAdapter.getData(), true);
    }
}
