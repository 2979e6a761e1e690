/*
 * Drives a paged dialog list of the circles the user follows. The constructor sets the list to
 * load more only, with no refresh, no dividers and a white background. On first load, onInit seeds
 * the model with circles and a new-user flag taken from the params. onLoadPage serves page 1 from
 * that seed when it has items and requests every other page from the circle service. selectCircle
 * records the choice in the model and on TopicSender, clears the old highlight, then closes the
 * dialog.
 */
package com.belvivia.shanyi.feature.circle.circle.follow;

import android.os.Parcelable;

import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.PageObserver;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.item.text.TextItem;
import com.belvivia.shanyi.feature.circle.topic.sender.TopicSender;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.util.ArrayList;

public class FollowCircleDialogPresenter extends CollectionPresenter<FollowCircleDialogContract.View, FollowCircleItem, PageView> implements FollowCircleDialogContract.Presenter {


    public FollowCircleDialogPresenter() {
        getModel().setRefreshEnabled(false);
        getModel().setLoadMoreEnabled(true);
        getModel().setDividerEnabled(false);
        getModel().setBackgroundColorRes(R.color.white);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Params are read only when the model reports its first load, so later inits keep the
        // model's current contents.
        if (getModel().isFirstLoad()) {
            ArrayList<Parcelable> circles = getParams().get(GameConstants.EXTRA_LIST);
            boolean isNewUser = getParams().getBoolean("is_new_user", false);
            getModel().setCircles(circles, isNewUser);
        }
    }

    @Override
    protected void onLoadPage(int page) {
        super.onLoadPage(page);
        // Example: with two circles passed in, page 1 is answered locally with no network call,
        // while page 2, or a page 1 with no seeded items, goes to getFollowCircles.
        if (page == 1 && getModel().getFirstPage() != null && !StringUtils2.isEmpty(getModel().getFirstPage().getItems())) {
            // 第一页使用已传入的圈子数据
            new PageObserver<>(this).onResult(getModel().getFirstPage());
        } else {
            AppServices.getCircleService().getFollowCircles(page).subscribe(new PageObserver(this));
        }
    }

    @Override
    public void selectCircle(TextItem item, int index) {
        if (item != null) {

            TopicSender.setLastSelected(item.getValue());

            // The previous item is unselected and its row refreshed before the new value, item and
            // index overwrite the model's selection, so only one row stays highlighted.
            if (getModel().getSelectedItem() != null) {
                getModel().getSelectedItem().setSelected(false);
                getView().refreshItem(getModel().getSelectedIndex());
            }
            getModel().setSelectedValue(item.getValue());
            getModel().setSelectedItem(item);
            getModel().setSelectedIndex(index);
            // The dialog closes right after the choice is recorded, so there is no separate
            // confirm step.
            getRouter().exit();
        }
    }
}
