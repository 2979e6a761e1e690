/*
 * Shows a horizontal strip of circle tags on a RecyclerView. setTags installs an adapter that
 * highlights the row at selectedPosition and draws every other row plain. A click moves
 * selectedPosition, rebinds every row and scrolls the selection near the left edge, then reports
 * the tag to the listener if one is set. The first tag starts selected, and setTags does not reset
 * the selection index, so it carries over to a new list.
 */
package com.belvivia.shanyi.feature.circle.mycircle.all;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

public class CircleTagsView extends FrameLayout {

    private RecyclerView tagsRecycler;

    private LinearLayoutManager layoutManager;

    /**
     * This listener is optional: with none set, a click still updates the highlight and the scroll
     * position.
     */
    private TagsListener tagsListener;

    /**
     * 当前选择的 position
     */
    private int selectedPosition = 0;

    public CircleTagsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CircleTagsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleTagsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this to inflate the layout into this view and to attach a layout
     * manager that is then made horizontal.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.app_view_circle_tags, this);
        tagsRecycler = (RecyclerView) view.findViewById(R.id.circle_tags_recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        tagsRecycler.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    public void setTags(final List<CircleTag> list) {
        tagsRecycler.setAdapter(new BaseQuickAdapter<CircleTag, BaseViewHolder>(R.layout.app_item_circle_tags_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CircleTag item) {
                final CircleTag tag = item;
                TextView textView = (TextView) helper.getView(R.id.item_circle_tag_name);
                // Formatting with %s turns a null name into the text "null" instead of failing.
                textView.setText(String.format("%s", tag.getName()));

                // The row is compared by its adapter position at bind time, so the highlight
                // follows whichever row now sits at selectedPosition.
                if (selectedPosition == helper.getAdapterPosition()) {
                    textView.setBackgroundResource(R.drawable.app_circle_tag_bg_gary);
                    textView.setTextColor(CircleTagsView.this.getContext().getResources().getColor(R.color.primary));
                    // Unselected rows reset the background, colour and padding because recycled
                    // views keep whatever styling they had from an earlier bind.
                    textView.setPadding(DimenUtils.dpToPx(15.0F), 0, DimenUtils.dpToPx(15.0F), 0);
                } else {
                    textView.setBackgroundResource(android.R.color.transparent);
                    textView.setTextColor(CircleTagsView.this.getContext().getResources().getColor(R.color.font_black_little));
                    textView.setPadding(0, 0, 0, 0);
                }


                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it stays correct after rows move.
                        selectedPosition = helper.getAdapterPosition();
                        // Every row is rebound so the old selection loses its highlight and the
                        // new one gains it.
                        notifyDataSetChanged();
                        scrollToTag(selectedPosition);
                        if (tagsListener != null) {
                            tagsListener.onTagSelected(tag);
                        }

                    }
                });
            }
        });
    }

    /**
     * Example: selecting position 5 scrolls tag 3 to the left edge, and positions 0 to 2 scroll to
     * the start of the strip.
     */
    private void scrollToTag(int position) {
        // 选中项前保留两个标签
        int targetPosition = position > 2 ? (position - 2) : 0;
        // Offset 0 lines the target tag's start up with the left edge of the list.
        layoutManager.scrollToPositionWithOffset(targetPosition, 0);
    }

    public void setOnTagsListener(TagsListener listener) {
        this.tagsListener = listener;
    }


    /**
     * Called after the selection and the scroll have been updated for a clicked tag.
     */
    public interface TagsListener {
        /**
         * 选中标签触发
         *
         * @param tag 标签
         */
        void onTagSelected(CircleTag tag);
    }
}
