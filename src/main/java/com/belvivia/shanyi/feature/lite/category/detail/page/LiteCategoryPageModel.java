/*
 * Holds the query for one category page (category id, order and sex) and turns each fetched page
 * of games into vertical read items. The presenter calls readArguments during render to copy the
 * fragment arguments into the fields. It then reads them through the getters each time it builds a
 * page request.
 */
package com.belvivia.shanyi.feature.lite.category.detail.page;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.lite.verticalitem.LiteReadVerItemData;

import java.util.List;

public class LiteCategoryPageModel extends
        CollectionModel<PagedList<LiteGame>> {

    /**
     * 分类id
     */
    private int categoryId;

    /**
     * 排行榜和最新上架
     */
    private int order;

    /**
     * 标示是不是 分性别#全 类型
     */
    private int sex;

    public LiteCategoryPageModel() {
        // Sets the page capacity to 10 items.
        setCapacity(10);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getOrder() {
        return order;
    }

    public int getSex() {
        return sex;
    }

    public void readArguments() {
        // Without params the fields keep their current values, which are 0 unless a setter ran. A
        // key that is missing from params defaults to 0.
        if (hasParams()) {
            categoryId = getParams().getInt("id", 0);
            order = getParams().getInt("order", 0);
            sex = getParams().getInt("sex", 0);
        }
    }

    @Override
    protected void bindData(PagedList<LiteGame> data,
                            List<CollectionItem> dataList) {
        // An empty page adds no rows and also skips fillBlankItems.
        if (data.isEmpty()) {
            return;
        }
        // Each game becomes one item that is given its index on this page, the layout value 2 and
        // a height of 5, in response order.
        for (int i = 0; i < data.getList().size(); i++) {
            LiteReadVerItemData readItemData = new LiteReadVerItemData(data.getList().get(i));
            readItemData.setLayout(i, 2);
            readItemData.setHeight(5);
            dataList.add(readItemData);
        }
        // Receives the number of games on this page after all of them have been added.
        fillBlankItems(data.getList().size());
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
