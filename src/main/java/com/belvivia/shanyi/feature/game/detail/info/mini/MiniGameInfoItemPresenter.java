/*
 * Binds one game's details into the mini info card and turns the card's tag, author and log clicks
 * into navigation. onNormalState fills the view from the model's Game. Each click handler reads
 * the same Game again, so tag indexes match the tag list. When the host presenter is a
 * MiniGameInfoDialogPresenter, tag and author navigation goes through the dialog's confirm-leave
 * methods; otherwise it opens directly through the router.
 */
package com.belvivia.shanyi.feature.game.detail.info.mini;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.detail.info.GameInfoItemData;
import com.belvivia.shanyi.feature.game.play.info.MiniGameInfoDialogPresenter;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;
import com.belvivia.shanyi.analytics.Analytics;

public class MiniGameInfoItemPresenter extends
        ItemPresenter<MiniGameInfoItemContract.View, GameInfoItemData, PageView>
        implements MiniGameInfoItemContract.Presenter {

    @Override
    public void onTagClick(int index) {
        // The index is the clicked child's position in the tag row. That matches the position in
        // getMobileTags because onNormalState empties the row and then adds one view per tag in
        // list order. When no tag is found, the null check ends the click without navigating.
        Analytics.trackEvent("action_liteworks_tags");
        Game game = getModel().getGame();
        TagSummary tag = ListUtils.get(game.getMobileTags(), index);
        if (tag != null) {
            String url = new UrlBuilder("liteGameTag")
                    .putInt("id", tag.getId())
                    .appendParam("name", tag.getTitle())
                    .toString();
            // Inside the mini info dialog the URL goes to the dialog's confirmLeave instead of the
            // router, so the dialog controls how the page is left.
            if (getHost() instanceof MiniGameInfoDialogPresenter) {
                ((MiniGameInfoDialogPresenter) getHost()).confirmLeave(url);
            } else {
                getRouter().openUrl(url);
            }
        }


    }

    @Override
    public void onAuthorClick() {
        String homeId = null;
        if (StringUtils2.isEmpty(homeId)) {
            homeId = getModel().getGame().getAuthorId();
        }
        if (getHost() instanceof MiniGameInfoDialogPresenter) {
            ((MiniGameInfoDialogPresenter) getHost()).confirmLeaveToHome(homeId);
        } else {
            getRouter().openAuthorHome(homeId);
        }


    }

    @Override
    protected void onNormalState() {
        Game game = getModel().getGame();
        getView().setName(game.getDisplayName());
        getView().setAbout(game.getAbout());
        // onSuccess receives the author avatar and onFailure the author name, as the view holder
        // implements them.
        getView().onSuccess(game.getAuthorAvatar());
        getView().onFailure(game.getAuthorName());
        getView().setUpdatedAt(R.string.updated_at_template, game.getUpdateTime());
        // The finished marker is always hidden on this card.
        getView().setFinishVisible(false);
        getView().setCornerVisible(game.getCorner() != null);
        if (game.getCorner() != null) {
            getView().setCorner(game.getCorner().getName(), game.getCorner().getColor());
        }
        getView().setCount(game.getWordNumberText());
        getView().setPopularity(NumberUtils.formatCount(game.getPlayCount()));
        // The row is emptied before tags are added, so rebinding does not stack old tag views. The
        // tag section is shown only when the tag list is non-empty.
        getView().clearTags(!ListUtils.isCollectionEmpty(game.getMobileTags()));
        for (TagSummary tag : game.getMobileTags()) {
            getView().addTag(tag.getTitle());
        }
    }


    @Override
    public void onLogMoreClick() {
        Analytics.trackEvent("game_detail_log_more");
        // The router is cast to PageView to open the game log page with the game id and its logs.
        Game game = getModel().getGame();
        ((PageView) getRouter()).openGameLog(game.getGameId(), game.getGameLogs());
    }
}
