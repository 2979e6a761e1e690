/*
 * Shows a user's works as a horizontal row of cards, each with a cover image, a name, up to three
 * short tags and an optional colored corner label. init gives the bound RecyclerView a horizontal
 * layout and an item decoration. Each showWorks call sets the title by whether the uid belongs to
 * the signed-in user and installs a new BaseQuickAdapter over the given games. Tapping a card
 * passes its Game to the ItemClickListener set with setOnItemClickListener, if one is set.
 */
package com.belvivia.shanyi.feature.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.lany192.decoration.LinearDecoration;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.view.BaseLayout;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

/**
 * 作品
 */

public class HomeWorksView extends BaseLayout {

    @BindView(R.id.view_home_works_text)
    TextView title;

    @BindView(R.id.view_home_works_more)
    TextView more;
    @BindView(R.id.view_home_works_recycler_view)
    RecyclerView recyclerView;

    /**
     * Read at tap time, so a listener set after showWorks still receives taps.
     */
    private ItemClickListener itemClickListener;

    public HomeWorksView(@NonNull Context context) {
        super(context);
    }

    public HomeWorksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWorksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_home_works;
    }

    public void showWorks(String uid, List<Game> games) {
        if (AccountManager.isCurrentUserIdString(uid)) {
            title.setText("我的作品");
        } else {
            title.setText("Ta的作品");
        }
        // Card width is half the screen after 32dp is taken off. On a 1080px screen where 32dp is
        // 96px, this gives (1080 - 96) / 2 = 492px, which is used both for the image layout and
        // for the Glide request size.
        int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(32.0F)) / 2;
        BaseQuickAdapter adapter = new BaseQuickAdapter<Game, BaseViewHolder>(R.layout.app_item_home_works, games) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, Game game) {
                // Set on every bind, so a recycled holder reports the game it now shows rather
                // than an earlier one.
                baseViewHolder.itemView.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(game);
                    }
                });
                RatioShapeImageView imageView = baseViewHolder.getView(R.id.image);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setType(1);
                imageView.setRoundRadius(3);
                imageView.setLayoutParams(params);
                // override(width) asks Glide for a square box of the card width, and fitCenter
                // scales the image inside it while keeping its aspect ratio.
                GlideImageLoader.loadWithOptions(imageView, game.getDisplayImage(), new RequestOptions().fitCenter().override(width));
                baseViewHolder.setText(R.id.name, String.format("%s", game.getDisplayName()));
                int count = 0;
                String tags = "";
                // Builds the tag line from the first three tags only, each cut to four characters
                // and joined with " · ". For example, Adventure, RPG, Mystery and Horror give
                // "Adve · RPG · Myst".
                for (Tag tag : game.getTags()) {
                    if (count < 3) {
                        String name = tag.getName();
                        if (!TextUtils.isEmpty(name) && name.length() > 4) {
                            name = name.substring(0, 4);
                        }
                        // No separator is added while the text so far is empty, so an empty first
                        // tag name contributes nothing.
                        if (!TextUtils.isEmpty(tags)) {
                            name = tags + " · " + name;
                        }
                        tags = name;
                        count++;
                    }
                }
                baseViewHolder.setText(R.id.desc, tags);
                TextView cornerTextView = baseViewHolder.getView(R.id.corner);
                ViewUtils.setVisible(cornerTextView, game.getCorner() != null);
                // The label background must be a GradientDrawable for the cast to work. The corner
                // color must be in a format Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                if (game.getCorner() != null) {
                    cornerTextView.setText(game.getCorner().getName());
                    ((GradientDrawable) cornerTextView.getBackground()).setColor(Color.parseColor(game.getCorner().getColor()));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void init(@Nullable AttributeSet attrs) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // recyclerView must already be bound here, since it receives both the layout manager and
        // the decoration.
        recyclerView.addItemDecoration(new LinearDecoration(6, 0, 0));
    }

    public void setMoreClickListener(OnClickListener onClickListener) {
        more.setOnClickListener(onClickListener);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Callback for taps on a work. HomeMiniView uses it too.
     */
    public interface ItemClickListener {
        void onItemClick(Game game);
    }

}
