/*
 * Holds the plaza list state and turns each loaded page of featured topics into list items. The
 * presenter stores banners here first and then loads topics. On the first page, or after refresh
 * sets headerPending, bindData puts the banner gallery (only when banners exist) and a white
 * divider above the topics. Each topic is followed by a window-coloured divider, and the footer
 * text is set on every bind.
 */
package com.belvivia.shanyi.feature.circle.plaza;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.CircleHomeResult;
import com.belvivia.shanyi.feature.circle.plaza.banner.GalleryData;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

import java.util.ArrayList;
import java.util.List;

public class PlazaData extends CollectionModel<CircleHomeResult> {

    private ArrayList<BannerResponse.Banner> banners;
    /**
     * Forces the header to be rebuilt on the next bind even when that page isn't the first;
     * bindData clears it once the header is added, so the header goes in once per refresh.
     */
    private boolean headerPending;

    public ArrayList<BannerResponse.Banner> getBanners() {
        return banners;
    }

    public boolean isHeaderPending() {
        return headerPending;
    }

    @Override
    protected void bindData(CircleHomeResult data, List<CollectionItem> items) {
        if (isFirstPage() || headerPending) {
            if (!StringUtils2.isEmptyList(banners)) {
                items.add(new GalleryData(banners));
            }
            // The white divider is added with the header even when there are no banners and the
            // gallery is left out.
            items.add(DividerItemModel.WHITE);
            headerPending = false;
        }

        for (int i = 0; i < data.getTopics().size(); i++) {
            Topic topic = (Topic) data.getTopics().get(i);
            items.add(new TopicItemData(topic));
            items.add(new DividerItemModel(R.color.window));
        }
        // A result not yet marked loaded is marked and resets the model's page to 1; the same
        // result object seen again skips this.
        if (!data.getLoaded()) {
            data.setLoaded(true);
            this.setPage(1);
        }

        //设置底部展示
        getMoreState().setText("我是有底线的~");
    }

    public void setHeaderPending(boolean headerPending) {
        this.headerPending = headerPending;
    }

    /**
     * 設置banner
     */
    public void setBanners(ArrayList<BannerResponse.Banner> banner) {
        this.banners = banner;
    }
}
