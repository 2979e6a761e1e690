/*
 * Turns a LiteIndexData response into the flat, ordered item list the fragment renders. The list
 * runs: a banner row when nav is non-empty, a fixed four-entry menu, each module's title and
 * content, one transparent divider after the modules, and an end-of-list footer followed by two
 * more transparent dividers. The order in bindData is the on-screen order, and
 * LiteIndexPresenter's event handling relies on a banner carousel being first. The model also
 * holds the popup ad that the presenter stores and later reads back.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.more.MoreItemModel;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.item.banner.BannersItem;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemModel;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.image.ImageItemModel;
import com.belvivia.shanyi.feature.app.item.menu.MenuGroupItem;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.horizontalitem.LiteReadHorModel;
import com.belvivia.shanyi.feature.lite.verticalitem.LiteReadVerItemData;
import com.belvivia.shanyi.feature.main.index.IndexIcon;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class LiteIndexModel extends CollectionModel<LiteIndexData> {

    public static final String INDEX_MODULE_CHANNEL = "index_module_channel";

    /**
     * Null until LiteIndexPresenter.loadHeader stores an ad whose popup id is positive.
     */
    private IndexPopupAd popupAd;

    public LiteIndexModel() {
        setCapacity(10);
        setLoadMoreEnabled(false);
    }


    /**
     * 构造 标签
     *
     * @return 标签内容
     */
    private List<IndexIcon> buildTabItems() {
        // Built anew on each bindData call. Icons are local mipmap resources passed through
        // setFlag, and links are route strings: both gender entries open liteCategoryDetail with
        // sex 1 or 2, the category entry opens liteCategory with no parameters, and the
        // newest-update entry opens liteCategoryDetail with name and order parameters.
        List<IndexIcon> items = new ArrayList<>();
        IndexIcon female = new IndexIcon();
        female.setTitle("女生");
        female.setFlag(R.mipmap.app_icon_tab_girl);
        female.setJumpLink(new UrlBuilder("liteCategoryDetail")
                .putInt("sex", 1)
                .toString());
        items.add(female);

        IndexIcon male = new IndexIcon();
        male.setTitle("男生");
        male.setFlag(R.mipmap.app_icon_tab_boy);
        male.setJumpLink(new UrlBuilder("liteCategoryDetail")
                .putInt("sex", 2)
                .toString());
        items.add(male);

        IndexIcon category = new IndexIcon();
        category.setTitle("分类");
        category.setFlag(R.mipmap.app_icon_tab_fl);
        category.setJumpLink(new UrlBuilder("liteCategory")
                .toString());
        items.add(category);

        IndexIcon newPublish = new IndexIcon();
        newPublish.setTitle("新更");
        newPublish.setFlag(R.mipmap.app_icon_tab_xg);
        newPublish.setJumpLink(new UrlBuilder("liteCategoryDetail")
                .appendParam("name", "新更")
                .putInt("order", 2)
                .toString());
        items.add(newPublish);

        return items;
    }


    @Override
    protected void bindData(LiteIndexData data, List<CollectionItem> items) {
        // banner
        if (!StringUtils2.isEmpty(data.getNav())) {
            // A single nav entry becomes a static image using the single-banner layout, routed
            // through the banner's qdLink. Two or more entries, for example 3, go together into
            // one BannersItem row. Null or empty nav adds no row, so the menu is then first in the
            // list.
            if (data.getNav().size() == 1) {
                BannerInfo banner = data.getNav().get(0);
                ImageItemModel item = new ImageItemModel();
                item.setLayoutId(R.layout.app_item_image_single_banner);
                item.setImageUrl(banner.getImageUrl());
                item.setRoute(banner.getQdLink());
                item.setName(banner.getTitle());
                items.add(item);
            } else {
                BannersItem item = new BannersItem(data.getNav());
                item.setLayoutId(R.layout.app_item_banners_lite);
                items.add(item);
            }
        }

        // tab
        List<IndexIcon> tabs = buildTabItems();
        // Added even when the response has no nav and no modules.
        items.add(new MenuGroupItem(tabs));

        // 根据module的vertical <0: 横向排列; 1: 竖向排列; 2: 单张图片>
        if (!StringUtils2.isEmpty(data.getModules())) {
            for (LiteIndexData.Module m : data.getModules()) {
                //标题
                if (m.getVertical() != 2) {
                    ColumnItemModel model = new ColumnItemModel();
                    model.setLeftIconRes(-1);
                    model.setText(m.getTitle());
                    items.add(model);
                }

                //横向排序
                if (m.getVertical() == 0 && !StringUtils2.isEmpty(m.getGames())) {
                    for (int j = 0; j < m.getGames().size(); j++) {
                        items.add(new LiteReadHorModel(m.getGames().get(j)));
                    }
                } else if (m.getVertical() == 1 && !StringUtils2.isEmpty(m.getGames())) {
                    // 竖向排列
                    for (int k = 0; k < m.getGames().size(); k++) {
                        // Each item carries its index k within this module, restarting at 0 for
                        // every module.
                        LiteReadVerItemData item = new LiteReadVerItemData(m.getGames().get(k));
                        item.setLayoutId(R.layout.app_item_vertical_lite_index);
                        item.setLayout(k, 2);
                        item.setHeight(5);
                        items.add(item);
                    }
                    fillBlankItems(ListUtils.sizeOf(m.getGames()));
                } else if (m.getVertical() == 2) {
                    // 单张图片
                    ImageItemModel item = new ImageItemModel();
                    // Uses the module's own image and target link. No title row is shown for this
                    // mode.
                    item.setLayoutId(R.layout.app_item_image_263_ratio);
                    item.setImageUrl(m.getImageUrl());
                    item.setRoute(m.getTargetUrl());
                    items.add(item);
                }
            }
            // Added once after all modules, and only when the module list is non-empty.
            items.add(DividerItemModel.TRANSPARENT);
        }

        // Always appended, so even an empty response yields at least the menu, this footer and the
        // two closing dividers.
        MoreItemModel more = new MoreItemModel();
        more.setBadgeText("— 已经到底啦，人家也是有底线的 —");
        more.setFailed(true);
        more.setBadgeTextColor(R.color.font_gray_fans);
        items.add(more);

        items.add(DividerItemModel.TRANSPARENT);
        items.add(DividerItemModel.TRANSPARENT);
    }

    public IndexPopupAd getPopupAd() {
        return popupAd;
    }

    public void setPopupAd(IndexPopupAd popupAd) {
        this.popupAd = popupAd;
    }
}
