/*
 * View side of the history block. It inflates one chip per entry into the records container,
 * styles chips whose tag is not "0" as circle chips, and forwards chip and clear clicks to the
 * presenter. onCreateView must run before addHistoryItem or clearHistoryItems, because both use
 * recordsView.
 */
package com.belvivia.shanyi.feature.search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.search.SearchPresenter;

public class HistoryViewHolder extends
        AbstractViewHolder<HistoryItemContract.Presenter> implements HistoryItemContract.HistoryItemView, View.OnClickListener {

    private View cleanView;
    private LinearLayout recordsView;

    public HistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        cleanView = findView(R.id.clean);
        recordsView = findView(R.id.records);

    }

    @Override
    public void addHistoryItem(String text, String tag) {
        // Inflating with a null parent ignores the layout parameters of the chip's root; addView
        // then applies default parameters.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.app_item_game_search_history_item, null);
        TextView textView = ViewUtils.findView(child, R.id.text);
        // For an entry carrying a URL, only the part before SEPARATOR is shown; "abc,,!&#u"
        // displays "abc", while the full text is still passed on click.
        if (text != null && text.contains(SearchPresenter.SEPARATOR)) {
            String[] split = text.split(SearchPresenter.SEPARATOR);
            textView.setText(split[0]);
        } else
            textView.setText(text);
        child.setTag(tag);
        // Any tag other than "0" gets the circle background and white text.
        if (!"0".equals(tag)) {
            textView.setBackgroundResource(R.drawable.app_shape_rect_round_gray_purple);
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        child.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click passes the full original text and the tag stored on the chip.
                getPresenter().onHistoryClick(text, v.getTag().toString());
            }
        });
        recordsView.addView(child);
    }

    @Override
    protected void onAttached() {
        // The clean view may be absent from the layout, so the listener is attached only when it
        // was found.
        if (cleanView != null) {
            cleanView.setOnClickListener(this);
        }
    }

    @Override
    public void removeHistoryItem(int position) {
        recordsView.removeViewAt(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean:
                getPresenter().clearHistory();
                break;
            case R.id.history:
                TextView textView = ViewUtils.findView(v, R.id.text);
                getPresenter().onHistoryClick(textView.getText().toString(), v.getTag()
                        .toString());
                break;
        }
    }

    @Override
    public void setHistoryVisible(boolean visible) {
        // The parent view is looked up on each call rather than cached.
        View parent = findView(R.id.parent);
        ViewUtils.setVisible(parent, visible);
    }

    @Override
    public void clearHistoryItems() {
        recordsView.removeAllViews();
    }
}
