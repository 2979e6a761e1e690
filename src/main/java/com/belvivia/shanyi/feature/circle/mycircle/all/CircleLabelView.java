/*
 * A horizontal, single-select tag strip. Each setTags call builds a new adapter that highlights
 * the tag at selectedPosition. On a tap it records the new position, redraws all rows, scrolls so
 * the choice sits near the left edge and reports the tag to the listener. Every row's click
 * handler shares selectedPosition and tagsListener.
 */
package com.belvivia.shanyi.feature.circle.mycircle.all;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

public class CircleLabelView extends FrameLayout {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public CircleLabelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CircleLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleLabelView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this as the root, so the layout's views are attached to this FrameLayout
        // and the lookup below searches that tree.
        View view = View.inflate(getContext(), R.layout.app_view_circle_labels, this);
        recyclerView = view.findViewById(R.id.app_view_circle_labels_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Orientation is set after the manager is attached, which makes the strip scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Starts at 0, so the first tag is highlighted until a tap. setTags does not reset it, so a
     * new list highlights the previously chosen index.
     */
    private int selectedPosition;

    public void setTags(List<CircleTag> list) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<CircleTag, BaseViewHolder>(
                R.layout.app_item_circle_tags_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CircleTag item) {
                TextView name = helper.getView(R.id.item_circle_tag_name);
                name.setText(String.format("%s", item.getName()));
                // The row's current index is compared with the stored selection. The selected chip
                // gets the app_circle_tag_bg_gary background, primary text color and 15dp side
                // padding; the others get a transparent background and no padding.
                if (selectedPosition == helper.getAdapterPosition()) {
                    name.setBackgroundResource(R.drawable.app_circle_tag_bg_gary);
                    name.setTextColor(getRecyclerView().getResources().getColor(R.color.primary));
                    int padding = DimenUtils.dp2px(15.0F);
                    name.setPadding(padding, 0, padding, 0);
                } else {
                    name.setBackgroundResource(android.R.color.transparent);
                    name.setTextColor(getRecyclerView().getResources().getColor(R.color.font_black_little));
                    name.setPadding(0, 0, 0, 0);
                }
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the position at click time rather than bind time keeps it
                        // correct if the row has moved since binding.
                        selectedPosition = helper.getAdapterPosition();
                        // A full refresh restyles both the old and the new selection in one pass.
                        notifyDataSetChanged();
                        scrollToPosition(selectedPosition);
                        if (tagsListener != null) {
                            tagsListener.onTagSelected(item);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts the item two before the selection at the left edge, so the chosen tag sits about third
     * from the left: position 5 scrolls to 3, and positions 0 to 2 scroll to 0.
     */
    private void scrollToPosition(int position) {
        int offset = 0;
        if (position > 2) {
            offset = position - 2;
        }
        layoutManager.scrollToPositionWithOffset(offset, 0);
    }

    /**
     * Optional; taps made before a listener is set only change the highlight.
     */
    private OnTagsListener tagsListener;

    public void setOnTagsListener(OnTagsListener tagsListener) {
        this.tagsListener = tagsListener;
    }

    public interface OnTagsListener {
        void onTagSelected(CircleTag displayTag);
    }
}
