/*
 * Binds a chapter row and handles its click. Binding reads the model's Chapter and, if there is
 * one, pushes the title, padding and read state into the view. A click either routes to the game
 * player, or, for rows opened from inside the player, posts the chapter's play URL as a
 * LiteMessage and then closes the page.
 */
package com.belvivia.shanyi.feature.lite.chapter.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.feature.game.Chapter;
import com.belvivia.shanyi.feature.lite.player.LiteMessage;
import com.belvivia.shanyi.route.PageView;

public class ChapterMenuItemPresenter extends ItemPresenter<ChapterMenuItemContract.ChapterMenuView, ChapterMenuItemModel, PageView>
        implements ChapterMenuItemContract.Presenter {
    @Override
    protected void onNormalState() {
        Chapter lite = getModel().getChapter();
        // A null chapter leaves the view showing whatever it was last bound to.
        if (lite != null) {
            getView().setTitle(lite.getNumberedTitle(), getModel().isRead());
            getView().setTitlePadding(getModel().getPaddingLeft(),getModel().getPaddingTop());
            getView().setState(lite.getRate(), lite.isReadStatus(), lite.isNowRead());
        }
    }

    @Override
    public void onItemClick(int position) {
        if (getModel().getChapter() != null) {
            if (!getModel().isFromPlayer()) {
                getRouter().playLiteGame(getModel().getChapter().getPlayUrl());
            } else {
                EventBus2.post(new LiteMessage(getModel().getChapter().getPlayUrl()));
                getRouter().exit();
            }
        }


    }
}
