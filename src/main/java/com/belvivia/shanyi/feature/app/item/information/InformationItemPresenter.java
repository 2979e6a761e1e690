/*
 * Binds the first three entries of an InformationItemModel to one row and opens the tapped entry.
 * onNormalState shows the lead entry's image, title and time, then the second and third titles.
 * openInformation navigates to the chosen entry and logs its title under the model's primary name.
 */
package com.belvivia.shanyi.feature.app.item.information;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

/**
 * 资讯项的控制器
 */
public class InformationItemPresenter extends ItemPresenter<InformationItemContract.InformationItemView, InformationItemModel, PageView>
        implements InformationItemContract.Presenter {

    @Override
    public void openInformation(int index) {
        ArrayList<IndexHomeData.IndexItem> items = getModel().getItems();
        // An index outside the list throws IndexOutOfBoundsException. The view only passes 0, 1 or
        // 2.
        IndexHomeData.IndexItem item = items.get(index);
        String id = item.getItemId();
        // The item id must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException before the analytics call runs.
        getRouter().openNews(Integer.valueOf(id));
        // Logged after navigation, using the primary item's name as the event and the entry title
        // as the "name" value.
        Analytics.trackEventWithValue(getModel().getPrimary().getName(), "name", item.getTitle());
    }

    @Override
    protected void onNormalState() {
        ArrayList<IndexHomeData.IndexItem> items = getModel().getItems();
        // Indexes 0, 1 and 2 are read without a size check, so a list shorter than three throws
        // during binding.
        IndexHomeData.IndexItem item = items.get(0);
        getView().showImage(item.getIcon());
        String content= item.getTitle();
        getView().setTitle(content);
        String time = item.getUpdateTime();
        getView().setTime(time);
        String secondContent = items.get(1).getTitle();
        getView().setSecondName(secondContent);
        String thirdContent = items.get(2).getTitle();
        getView().setThirdName(thirdContent);
    }
}
