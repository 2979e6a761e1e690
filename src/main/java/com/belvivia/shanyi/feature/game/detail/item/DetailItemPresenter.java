/*
 * Fills the game detail header from the model's Game and handles score and author-avatar actions.
 * refresh writes the score, name, cover, intro, tags and update time, plus the author when that is
 * enabled. updateScore keeps the view, the model and the callback in step. Avatar taps are tracked
 * and then open the author's home page.
 */
package com.belvivia.shanyi.feature.game.detail.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.item.GameItemModel;

/**
 * 游戏 Detail Presenter
 *
 */
public class DetailItemPresenter extends
        ItemPresenter<DetailItemContract.View2, GameItemModel, PageView> implements
        DetailItemContract.Presenter {

    @Override
    protected void refresh() {
        Game info = getModel().getGame();

        // A score of 0 is not pushed, so the view keeps any score it already shows. The game must
        // be non-null, since it is read here without a check.
        if (getModel().getGame().getScore() != 0) {
            getView().setScore(getModel().getGame().getScore());
        }

        getView().setName(info.getName());

        getView().setImage(true, info.getCover());

        getView().setIntro(info.getIntro());
        getView().setTags(info.getTags());
        getView().setUpdateTime(R.string.updated_at_template, info.getUpdateTime());

        // Every refresh sets the favorite control to false.
        getView().setFavorite(false);
        getView().setAuthorVisible(getModel().isShowAuthor());
        // The author object is read only when the author is shown, so getAuthor() is not called
        // otherwise.
        if (getModel().isShowAuthor()) {
            getView().setAuthor(info.getAuthor().getNickname(), info.getAuthor().getAvatar());

        }
    }


    @Override
    public void updateScore(int score) {
        // The view is updated first. The model's game is updated only when present, and the
        // callback, when set, is told last.
        getView().setScore(score);
        if (getModel().getGame() != null) {
            getModel().getGame().setScore(score);
        }
        if (getCallback() != null) {
            getCallback().onScoreChanged(score);
        }
    }

    @Override
    public void onAuthorAvatarClick(String avatar) {
        // A null or empty avatar is replaced by the game's author id, and that id is what
        // openAuthorHome receives.
        if (avatar == null || avatar.length() == 0) {
            avatar = getModel().getGame().getAuthorId();
        }
        Analytics.track("action_works_authoravatar");

        getRouter().openAuthorHome(avatar);
    }
}
