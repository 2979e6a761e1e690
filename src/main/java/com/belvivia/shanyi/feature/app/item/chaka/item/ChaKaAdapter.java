/*
 * Binds IndexHomeData items into two-column cards whose image, prompt and click behaviour depend
 * on the ChaKaType passed in. convert sizes both image views, fills the title, sets the ranking
 * prompt and loads either the cover or the icon. It reports clicks to OnItemClickListener and logs
 * them through Analytics under the TrackEvent name. Custom-content cards show only the icon view
 * and send the item's audio URL. All other cards show the main image and send the numeric item id.
 */
package com.belvivia.shanyi.feature.app.item.chaka.item;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.chaka.ChaKaType;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class ChaKaAdapter extends BaseQuickAdapter<IndexHomeData.IndexItem, BaseViewHolder> {
    /**
     * Fixed when the adapter is built and checked on every bind to choose the prompt, image URL
     * and click path.
     */
    private ChaKaType type;
    /**
     * May be null; clicks are then only tracked.
     */
    private OnItemClickListener listener;
    /**
     * Its name is the analytics event for every click, so it must not be null.
     */
    private TrackEvent statsProvider;

    public ChaKaAdapter(List<IndexHomeData.IndexItem> data, ChaKaType type, TrackEvent statsProvider,
        OnItemClickListener listener) {
        super(R.layout.app_item_chaka_image, data);
        this.type = type;
        this.listener = listener;
        this.statsProvider = statsProvider;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexHomeData.IndexItem item) {
        RatioShapeImageView imageView = (RatioShapeImageView) helper.getView(R.id.image);

        // Half the screen width minus 40 px; for example a 1080 px screen gives 540 - 40 = 500 px
        // per card.
        int width = DimenUtils.getScreenWidth() / 2 - 40;

        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these sides are 12 px while the icon's top margin below is
        // converted from 8 dp.
        imageViewLayoutParams.setMargins(12, 0, 12, 0);
        imageView.setLayoutParams(imageViewLayoutParams);

        imageView.setType(1);
        imageView.setRoundRadius(6);

        RatioShapeImageView iconImageView = (RatioShapeImageView) helper.getView(R.id.icon);
        LinearLayout.LayoutParams iconImageLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconImageLayoutParams.setMargins(12, DimenUtils.dpToPx(8.0F), 12, 0);
        iconImageView.setLayoutParams(iconImageLayoutParams);
        iconImageView.setType(1);
        iconImageView.setRoundRadius(6);

        // Sends the item's audio URL as the link, then tracks the event whether or not a listener
        // is set.
        iconImageView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onLinkClick(item.getAudioUrl());
            }
            Analytics.trackEvent(statsProvider.getName());
        });

        TextView name = helper.getView(R.id.name);
        name.setMaxWidth(width);
        ViewUtils.setText(name, item.getTitle());

        TextView prompt = helper.getView(R.id.prompt);
        // Only VISIT and CONTRIBUTE show a prompt, built from the rank (sort) and a count. For
        // example sort 2 with 350 visits gives "人气 NO.2:   350". Other types hide it.
        if(type == ChaKaType.VISIT){
            ViewUtils.setText(prompt, "人气 NO." + item.getSort() + ":   " + item.getVisitNum());
            prompt.setTextColor(ResourceHelper.getColor(R.color.chaka_prompt_font));
        }else if(type == ChaKaType.CONTRIBUTE){
            ViewUtils.setText(prompt, "贡献 NO." + item.getSort() + ":   " + item.getFansTotal());
            prompt.setTextColor(ResourceHelper.getColor(R.color.chaka_contribute_prompt_font));
        }else {
            ViewUtils.setVisible(prompt, false);
        }

        // The cover is the default image, but ACTIVITY, CUSTOM_CONTENT and NEWS cards use the icon
        // URL.
        String url = item.getCover();
        if (type == ChaKaType.ACTIVITY || type == ChaKaType.CUSTOM_CONTENT || type == ChaKaType.NEWS) {
            url = item.getIcon();
        }

        // Custom content removes the row padding, shows only the icon view and caches the decoded
        // resource on disk. No row click is set on this path.
        if (type == ChaKaType.CUSTOM_CONTENT) {
            ViewUtils.setVisible(imageView, false);
            ViewUtils.setVisible(iconImageView, true);
            helper.itemView.setPadding(0,0,0,0);
            RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.app_img_fail_3_1)
                .error(R.mipmap.app_img_fail_3_1);
            GlideImageLoader.loadWithOptions(iconImageView, url, requestOptions);
        } else {
            ViewUtils.setVisible(imageView, true);
            ViewUtils.setVisible(iconImageView, false);
            RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.app_img_placeholder_192)
                .error(R.mipmap.app_img_fail_192);
            GlideImageLoader.loadWithOptions(imageView, url, mRequestOptions);

            // Clicks are ignored when the item id is empty. Otherwise the id must parse as an
            // integer, and the item title is tracked with the event.
            helper.itemView.setOnClickListener((v) -> {
                if (!TextUtils.isEmpty(item.getItemId())) {
                    if (listener != null) {
                        listener.onIdClick(Integer.valueOf(item.getItemId()));
                    }
                    Analytics.trackEventWithValue(statsProvider.getName(),"item",item.getTitle());
                }
            });
        }

    }

    /**
     * onLinkClick serves the custom-content icon and onIdClick serves every other card.
     */
    public interface OnItemClickListener {
        void onLinkClick(String url);

        void onIdClick(int itemId);
    }
}
