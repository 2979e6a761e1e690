/*
 * Horizontal strip of the games passed in. Each game shows a square cover, its title and a line of
 * at most two tags. The header title depends on whether the user id belongs to the signed-in
 * account, and the more link appears only when the count is above three. bindData builds a new
 * adapter on every call. Item taps go to whichever ItemClickListener is set at tap time, and the
 * more link's listener is set separately.
 */
package com.belvivia.shanyi.feature.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.view.BaseLayout;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class HomeLiteView extends BaseLayout {

    @BindView(R.id.view_home_lite_text)
    TextView title;
    @BindView(R.id.view_home_lite_more)
    TextView more;
    @BindView(R.id.view_home_lite_recycler_view)
    RecyclerView recyclerView;

    private ItemClickListener itemClickListener;

    public HomeLiteView(@NonNull Context context) {
        super(context);
    }

    public HomeLiteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLiteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindData(String userId, List<LiteGame> gameList, int count) {
        if (AccountManager.isCurrentUserIdString(userId)) {
            title.setText("我的轻读");
        } else {
            title.setText("Ta的轻读");
        }
        // Cover side in pixels is the screen width minus 40dp, divided by three. For example, a
        // 1080px screen at 3x density gives (1080 - 120) / 3 = 320.
        int size = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(40.0F)) / 3;

        recyclerView.setAdapter(new BaseQuickAdapter<LiteGame, BaseViewHolder>(R.layout.app_item_vertical_lite, gameList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, LiteGame item) {
                // The listener field is read when the tap happens, so setOnItemClickListener may
                // be called after bindData.
                helper.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                });
                RatioShapeImageView image = (RatioShapeImageView) helper.getView(R.id.image);
                // Forces a size-by-size square on every bind, and Glide's override(size) requests
                // the image at that same size.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        size, size);
                image.setType(1);
                image.setRoundRadius(3);
                image.setLayoutParams(layoutParams);
                GlideImageLoader.loadWithOptions(image, item.getCover(), new RequestOptions()
                        .fitCenter()
                        .override(size));

                helper.setText(R.id.name, item.getTitle());
                // Author views are always hidden in this strip.
                helper.setGone(R.id.author, true);
                helper.setGone(R.id.author_bg, true);
                TextView descView = helper.getView(R.id.description);
                // Joins the names of the first two tags with " · ". Later tags are still iterated
                // but skipped, so tags A, B, C give "A · B". A first tag with an empty name leaves
                // tagContent empty, so the second name is then taken without a separator.
                int i = 0;
                String tagContent = "";
                for (Tag tag : item.getTags()) {
                    if (i < 2) {
                        String name = tag.getName();
                        if (!TextUtils.isEmpty(tagContent)) {
                            name = tagContent + " · " + name;
                        }
                        tagContent = name;
                        i++;
                    }
                }
                if (!StringUtils2.isEmpty(tagContent)) {
                    // Caps the text width at half of the screen width minus 22dp. For example,
                    // (1080 - 66) / 2 = 507 at 3x density.
                    int width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(22.0F)) / 2;
                    ViewUtils.setTextWithMaxWidth(descView, width, tagContent);
                }
                // Visibility is set on every bind, so a recycled holder with no tags hides text
                // shown by an earlier item.
                ViewUtils.setVisible(descView, !StringUtils2.isEmpty(tagContent));
            }
        });

        // The count comes from the caller and is independent of gameList's size. For example, a
        // count of 4 shows the more link even if only three games are listed.
        ViewUtils.setVisible(more, count > 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_home_lite;
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Uses spacing 6 here, where the honor view's lists use 10.
        recyclerView.addItemDecoration(new LinearDecoration(6, 0, 0));
    }


    public void setMoreClickListener(View.OnClickListener clickListener) {
        more.setOnClickListener(clickListener);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(LiteGame liteGame);
    }
}
