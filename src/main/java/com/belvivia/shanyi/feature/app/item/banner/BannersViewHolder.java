/*
 * Shows the main banner row, a looping RollPagerView of banners plus a history entry for the last
 * played game. onAttached sets the pager height, page listener, dot hint view and BannerAdapter,
 * and attaches clicks to the history row and its delete icon. showBanners feeds the adapter.
 * onClick separates the delete icon, the history row and banner pages, and sends each to a
 * different presenter action. Page changes are reported so the position survives rebinding.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class BannersViewHolder extends AbstractViewHolder<BannersItemContract.Presenter>
        implements BannersItemContract.ItemView, View.OnClickListener {

    private RollPagerView rollPager;
    private View historyView;
    private TextView historyName;
    private ImageView historyDelete;
    private BannerAdapter adapter;

    public BannersViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showBanners(List<BannerInfo> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentPage(int position) {
        rollPager.getViewPager().setCurrentItem(position);
    }

    @Override
    public void showHistory(String title, boolean selected) {
        // The history row appears only for a non-empty title that is still marked as selected; a
        // null or empty title hides it even when selected.
        if (title != null && title.length() > 0 && selected) {
            historyView.setVisibility(View.VISIBLE);
            historyName.setText(title);
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        rollPager = findView(R.id.banner_pager);
        historyView = findView(R.id.banner_history);
        historyName = findView(R.id.banner_history_name);
        historyDelete = findView(R.id.banner_history_del);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        ViewGroup.LayoutParams params = rollPager.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
        // The division by 5 is done in integers before scaling by 4.2, so a 1080 px screen gives
        // 216 * 4.2 = 907.2, truncated to 907 px. The width is left as the layout sets it.
        lp.height = (int) ((DimenUtils.getScreenWidth() / 5) * 4.2);
        rollPager.setLayoutParams(lp);
        rollPager.setAnimationDurtion(500);
        rollPager.getViewPager().addOnPageChangeListener(new PageListener());
        ShapeColorHintView hintView = new ShapeColorHintView(getContext(), ResourceHelper.getColor(R.color.white), ResourceHelper.getColor(R.color.font_gray));
        rollPager.setHintView(hintView);
        adapter = new BannerAdapter(rollPager);
        rollPager.setAdapter(adapter);
        // The history listeners are set here with the rest of the view wiring, so taps on the
        // history row only work once the holder is attached.
        ViewUtils.setOnClickListener(historyView, this);
        ViewUtils.setOnClickListener(historyDelete, this);
    }

    @Override
    public void startRolling() {
        if (!rollPager.isPlaying()) {
            rollPager.resume();
        }
    }


    @Override
    public void onClick(View v) {
        if (v == historyDelete) {
            // The row is hidden at once, before the presenter clears the selection in the model
            // and the host collection.
            historyView.setVisibility(View.GONE);
            getPresenter().onChaseCancel();
        } else if (v == historyView) {
            getPresenter().onChaseClick();
        } else {
            // Any other click comes from a banner page. Its looping position modulo the real count
            // gives the banner index, because the adapter's positions repeat past the real count.
            int position = rollPager.getViewPager().getCurrentItem() % adapter.getRealCount();
            getPresenter().onItemClick2(position);
        }
    }

    @Override
    public void pause() {
        rollPager.pause();
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The looping position is stored in the model, and setCurrentPage restores it on the
            // next normal-state bind.
            getPresenter().onPageSelected(position);
        }
    }

    /**
     * Looping adapter: getRealCount() gives the real item count, and getView() builds the page for a
     * real index.
     */
    private class BannerAdapter extends LoopPagerAdapter {
        private List<BannerInfo> items;

        public BannerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        private void setItems(List<BannerInfo> items) {
            this.items = items;
        }

        @Override
        public int getRealCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            View view = ViewUtils.inflate(R.layout.app_item_banner_image_view, container, false);
            RatioImageView imageView = view.findViewById(R.id.ratioImageView);
            TextView textView = view.findViewById(R.id.banner_title);
            textView.setText(items.get(position).getTitle());
            // Pages forward clicks to the holder, whose onClick falls through to the banner branch
            // because a page is neither history view.
            view.setOnClickListener(BannersViewHolder.this);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            // The image uses the same height as the pager, computed the same way.
            lp.height = (int) ((DimenUtils.getScreenWidth() / 5) * 4.2);
            imageView.setLayoutParams(lp);
            GlideImageLoader.loadWithOptions(imageView, items.get(position).getImageUrl(), new RequestOptions()
                    .placeholder(R.mipmap.app_img_placeholder_192).error(R.mipmap.app_img_fail_192));
            return view;
        }

        /**
         * Pages are only removed, since getView() builds them anew.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
