/*
 * Loads pages of the comment list and keeps it in step with deletions. loadPage requests a page
 * for the user id found in the parameters and passes the result to CollectionLoader. onEvent
 * handles CommentRemoveEvent by dropping the matching row and choosing what to show when no
 * comment rows remain.
 */
package com.belvivia.shanyi.feature.game.comment.my;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.my.item.MyCommentItem;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;

import java.util.List;

/**
 * 我的评论。<br>
 *
 */
public class MyCommentPresenter extends
        CollectionPresenter<MyCommentContract.View2, MyCommentCollection, PageView>
        implements MyCommentContract.Presenter {

    public MyCommentPresenter() {
        getModel().setRefreshEnabled(true);
    }

    @Override
    protected void loadPage(int page) {


        // Without parameters, uid stays 0 and that value is sent as is.
        int uid = 0;
        if(getModel().hasParams()){
            uid = getParameters().getInt(Constants.EXTRA_UID,0);
        }
        AppServices.getGameService().fetchCommentPage(page, uid)
                .subscribe(new CollectionLoader<>(this));

    }

    public void onEvent(CommentRemoveEvent event) {
        // Removes the match from the model data and from the view at the same index so the two
        // lists stay aligned. The callback returns true on the match.
        forEachItem(MyCommentItem.class, (i, item) -> {
            if (item.getComment().getId() == event.getCommentId()) {
                ListUtils.removeAt(getModel().getData(), i);
                getView().removeItemAt(i);
                return true;
            }
            return false;
        });
        List<CollectionItem> list = getModel().getData();
        if (StringUtils2.isEmpty(list)) {
            return;
        }
        // Other kinds of row may remain, so look for any comment row that is left.
        boolean found = false;
        for (CollectionItem item : list) {
            if (item instanceof MyCommentItem) {
                found = true;
                break;
            }
        }
        if (!found) {
            // When no comment rows are left, reload the whole list if more pages were reported;
            // otherwise show the empty state.
            if (getModel().getMore()) {
                reloadAll();
            } else {
                getView().showEmpty();
            }
        }
    }

}
