/*
 * Shows the lite banner row, a RollPagerView of fixed 16:9 pages that loops through the
 * presenter's banners. onAttached sizes the pager and wires its page listener, dot hint view and
 * LiteBannerAdapter. showBanners hands the list to that adapter, and setCurrentPage, startRolling
 * and pause control the pager. Page taps are mapped back to a real banner index for the presenter,
 * and page changes are reported so they can be stored.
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
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class BannersLiteViewHolder extends AbstractViewHolder<BannersItemContract.Presenter>
        implements BannersItemContract.ItemView, View.OnClickListener {

    private RollPagerView rollPager;
    private LiteBannerAdapter adapter;
    /**
     * Page width is the screen width less 16 dp, and the height keeps a 16:9 ratio. For example,
     * 1080 px less 48 px (16 dp at three pixels per dp) gives 1032 px, and 1032 * 9 / 16 gives 580
     * px after integer division.
     */
    private int itemWidth = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(16);
    private int itemHeight = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(16)) * 9 / 16;

    public BannersLiteViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showBanners(List<BannerInfo> items) {
        // The adapter only exists after onAttached, so banners can be shown only once the holder
        // is attached.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentPage(int position) {
        rollPager.getViewPager().setCurrentItem(position);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        rollPager = findView(R.id.banner_pager);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        ViewGroup.LayoutParams params = rollPager.getLayoutParams();
        // The cast requires the pager's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
        lp.width = itemWidth;
        lp.height = itemHeight;
        rollPager.setLayoutParams(lp);
        rollPager.setAnimationDurtion(500);
        rollPager.getViewPager().addOnPageChangeListener(new LitePageListener());
        ShapeColorHintView hintView = new ShapeColorHintView(getContext(), ResourceHelper.getColor(R.color.white), ResourceHelper.getColor(R.color.font_gray));
        hintView.setSelectedShape(12, 6, 3);
        hintView.setNormalShape(6, 6, 3);
        hintView.setSpaceDp(2);
        rollPager.setHintView(hintView);
        adapter = new LiteBannerAdapter(rollPager);
        rollPager.setAdapter(adapter);
    }

    @Override
    public void startRolling() {
        if (!rollPager.isPlaying()) {
            rollPager.resume();
        }
    }


    @Override
    public void onClick(View v) {
        // The current item is a looping position, so taking it modulo the real count gives the
        // banner index; with 5 banners, page 1073741822 maps to banner 2.
        int position = rollPager.getViewPager().getCurrentItem() % adapter.getRealCount();
        getPresenter().onItemClick2(position);
    }

    @Override
    public void pause() {
        rollPager.pause();
    }


    /**
     * The lite layout has no history row, so history updates are ignored here.
     */
    @Override
    public void showHistory(String title, boolean selected) {

    }

    private class LitePageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The raw looping position is stored, and setCurrentPage restores it on the next bind.
            getPresenter().onPageSelected(position);
        }
    }

    /**
     * Looping adapter: getRealCount() gives the real item count, and getView() builds the page for a
     * real index.
     */
    private class LiteBannerAdapter extends LoopPagerAdapter {
        private List<BannerInfo> items;

        public LiteBannerAdapter(RollPagerView viewPager) {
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
            View view = ViewUtils.inflate(R.layout.app_item_banner_image_view_lite, container, false);
            ImageView imageView = view.findViewById(R.id.ratioImageView);
            TextView textView = view.findViewById(R.id.banner_title);
            textView.setText(items.get(position).getTitle());
            // Each page uses the holder as its click listener, which reads the pager's current
            // item rather than this position.
            view.setOnClickListener(BannersLiteViewHolder.this);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            // The image gets the same fixed size as the pager.
            lp.width = itemWidth;
            lp.height = itemHeight;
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
