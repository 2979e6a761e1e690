/*
 * Grid adapter for one row of filter chips. convert draws each FilterTag as selected or
 * unselected. A tap checks the two-selection limit and then posts a TagSelectEvent; the adapter
 * itself never changes isSelected. When collapsed, getItemCount caps how many chips are shown.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.widget.FilterTag;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterTag, BaseViewHolder> {

    /**
     * When false, getItemCount caps the list. The first constructor always sets it to true.
     */
    private boolean expanded;

    /**
     * When true, the selection limit is skipped. The second constructor leaves it false.
     */
    private boolean unlimitedSelect;

    /**
     * FilterViewHolder uses this for sorts, categories and statuses, always with unlimitedSelect
     * true, so these rows are never capped.
     */
    public FilterAdapter(List<FilterTag> data, boolean unlimitedSelect) {
        super(R.layout.app_item_tag_filter, data);
        this.unlimitedSelect = unlimitedSelect;
        expanded = true;
    }

    /**
     * Used for the tags row: selection is limited, and the passed flag decides the cap.
     */
    public FilterAdapter(boolean expanded, List<FilterTag> data) {
        super(R.layout.app_item_tag_filter, data);
        this.expanded = expanded;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterTag item) {

        TextView title = helper.getView(R.id.tag_filter_title);
        title.setText(item.getName());

        if (item.isSelected()) {
            title.setTextColor(ResourceHelper.getColor(R.color.primary));
            title.setBackgroundResource(R.drawable.app_icon_filter_tag_bg);
        } else {
            title.setTextColor(ResourceHelper.getColor(R.color.font_dark));
            title.setBackgroundResource(android.R.color.transparent);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again by position when the tap happens, and the null check
                // skips a tap with no item there.
                FilterTag item = getItem(helper.getAdapterPosition());
                if (item == null) {
                    return;
                }

                // The tap is logged before the limit check, so refused taps are counted too.
                Analytics.trackEventWithValue("action_tag_filter_tag", "param", item.getName());
                if (!unlimitedSelect) {
                    // Counts selections across the whole data list, including chips hidden by the
                    // 12-chip cap. For example, with 2 chips selected, tapping a third unselected
                    // chip shows a toast and returns. Tapping an already selected chip, or the 全部
                    // entry, still posts.
                    int count = 0;
                    for (FilterTag t : getData()) {
                        if (t.isSelected()) {
                            count++;
                        }
                    }

                    // At most two tags may be selected, except for the "all" entry
                    if (count == 2 && !item.isSelected() && !"全部".equals(item.getName())) {
                        ToastHelper.show("最多选择2个");
                        return;
                    }
                }

                // Only an event is sent here; this adapter does not change the tag's selected
                // state.
                TagSelectEvent.post(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 20 chips collapsed show 12, 8 chips collapsed show 8, and 20 chips expanded
        // show all 20.
        int count = super.getItemCount();
        // A collapsed list shows at most 12 entries
        if (!expanded && count > 12) {
            return 12;
        }
        return count;
    }
}
