/*
 * Shows a vertical list of search suggestions, highlights the typed keyword in each name, picks an
 * icon from each suggestion's type, and passes a tapped suggestion to a single registered
 * listener. init dereferences mRecyclerView, so the binding must already have filled it. Each call
 * to reset replaces the whole adapter with one built around the new keyword and list.
 */
package com.belvivia.shanyi.feature.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.BaseLayout;

import java.util.List;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

@Keep
public class AssociationView extends BaseLayout {
    /**
     * 联想列表
     */
    @BindView(R.id.association_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The field is read when a row is tapped, not when the row is bound. A listener set after
     * reset therefore still reaches rows that already exist.
     */
    private OnItemClickListener mListener;

    public AssociationView(@NonNull Context context) {
        super(context);
    }

    public AssociationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssociationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_association;
    }

    /**
     * MINI and LITE share the same icon, and any type not listed falls back to the works icon.
     */
    private int getImageByType(SearchType type) {
        switch (type) {
            case MINI:
                return R.mipmap.app_icon_qd;
            case USER:
                return R.mipmap.app_icon_theauthor;
            case TOPIC:
                return R.mipmap.app_icon_topic_grey;
            case CIRCLE:
                return R.mipmap.app_icon_circle_grey;
            case NEWS:
                return R.mipmap.app_icon_information_grey;
            case LITE:
                return R.mipmap.app_icon_qd;
            default:
                return R.mipmap.app_icon_works;
        }
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * A new adapter is built on every call, so the previous rows and their click handlers are
     * dropped. The keyword is captured here and used to highlight every row.
     */
    public void reset(String keyword, List<SearchSuggest> searchSuggests) {
        mRecyclerView.setAdapter(new BaseQuickAdapter<SearchSuggest, BaseViewHolder>(R.layout.app_item_game_search_association, searchSuggests) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchSuggest item) {
                // Null or empty names are used unchanged. Otherwise the name is trimmed, every
                // space is removed, and so is every two-character backslash-t sequence, so " Foo
                // Bar " becomes "FooBar".
                String trim = item.getName();
                if (!TextUtils.isEmpty(trim)) {
                    trim = trim.trim();
                    trim = trim.replace(" ", "");

                    trim = trim.replace("\\t", "");
                }
                // 高亮显示输入的关键字
                CharSequence content = LinkBuilder.from(getContext(), trim)
                        .addLink(new Link(keyword)
                                .setTextColor(Color.parseColor("#3DC4CC"))
                                .setUnderlined(false))
                        .build();
                helper.setText(R.id.text, content);
                // The suggestion's raw type goes through SearchType.get before the icon lookup.
                helper.setImageResource(R.id.icon, getImageByType(SearchType.get(item.getType())));
                // With no listener registered, a tap does nothing.
                helper.itemView.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onItemClick(item);
                    }
                });
            }
        });
    }

    /**
     * Only one listener is kept, so this call replaces any earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * 联想项点击
         *
         * @param item 被点击的联想项
         */
        void onItemClick(SearchSuggest item);
    }
}
