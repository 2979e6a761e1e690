/*
 * Model for one banner carousel row: it holds the banner list and the display settings that
 * GalleryItemPresenter hands to the view, with defaults set in the constructor. The item height is
 * derived from width and aspect ratio. The position is a one-shot start index that the presenter
 * consumes and then resets to zero.
 */
package com.belvivia.shanyi.feature.circle.plaza.banner;

import android.widget.RelativeLayout;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;

import java.util.List;

public class GalleryData extends LinkedItem {

    private List<BannerResponse.Banner> items;
    /**
     * Start index into the real items; a value above zero makes the presenter scroll there once
     * and then reset it to 0.
     */
    private int position;
    private int itemWidth;
    private int itemHeight;
    /**
     * RelativeLayout rule verb applied to the indicator, CENTER_HORIZONTAL by default.
     */
    private int indicatorRule;
    private double aspectRatio;
    private float scale;
    private boolean autoPlay;
    private boolean loop;
    private int indicatorStyle;

    public GalleryData(List<BannerResponse.Banner> items) {
        super();
        setLayoutId(R.layout.app_item_gallery);
        indicatorRule = RelativeLayout.CENTER_HORIZONTAL;
        aspectRatio = 2.28;
        scale = 0.9f;
        // Width is the screen width less 70dp, and height is width divided by the aspect ratio
        // plus 12dp. On a 1080px screen at density 3: 1080 - 210 = 870, 870 / 2.28 = 381.5,
        // truncated to 381, plus 36 gives 417px.
        itemWidth = (int) (DimenUtils.getScreenWidth() - DimenUtils.dp2px(70));
        itemHeight = (int) (itemWidth / aspectRatio) + DimenUtils.dp2px(12);
        autoPlay = true;
        loop = true;
        indicatorStyle = 0;
        position = 0;
        this.items = items;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setIndicatorRule(int indicatorRule) {
        this.indicatorRule = indicatorRule;
    }

    /**
     * Recomputes itemHeight from the current itemWidth, so it must come after setItemWidth for a
     * new width to count; setItemWidth alone leaves the height as it was.
     */
    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        itemHeight = (int) (itemWidth / aspectRatio) + DimenUtils.dp2px(12);
    }

    public void setItems(List<BannerResponse.Banner> items) {
        this.items = items;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public float getScale() {
        return scale;
    }

    public int getIndicatorRule() {
        return indicatorRule;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public List<BannerResponse.Banner> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Overrides the derived height until the next setAspectRatio call recomputes it.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
