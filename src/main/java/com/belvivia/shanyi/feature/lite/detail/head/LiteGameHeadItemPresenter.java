/*
 * Presenter for the lite game detail header, reading the LiteGame held by LiteGameHeadModel. A
 * normal-state bind pushes the game's tags, text, cover and counters into the view. Tag clicks
 * come back as positions in that same tag list and open the tag page through the router. Tab
 * switches go to the hosting detail presenter to load chapters.
 */
package com.belvivia.shanyi.feature.lite.detail.head;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.lite.detail.LiteGameDetailPresenter;
import com.belvivia.shanyi.route.PageView;

/**
 * Lite 游戏详情，头部 item presenter
 */
public class LiteGameHeadItemPresenter extends ItemPresenter<LiteGameHeadItemContract.ItemView, LiteGameHeadModel, PageView>
        implements LiteGameHeadItemContract.Presenter {

    @Override
    public void onTagClick(int position) {
        // The event is tracked before the lookup, so it is counted even when no tag exists at that
        // position.
        Analytics.trackEvent("game_detail_tag");
        Tag tag = ListUtils.get(getModel().getGame().getTags(), position);
        if (tag != null) {
            if (tag.getStyle() == 1) {
                getRouter().openGameTag(tag.getId(), tag.getStyle(), tag.getName());
            } else {
                getRouter().openGameTag(tag.getId(), tag.getStyle(), tag.getName());
            }
        }
    }

    @Override
    protected void onNormalState() {
        LiteGame game = getModel().getGame();
        // This runs before any tag is added because the view clears its old tag views here. Tags
        // are then appended in list order, so each tag view's child index equals the list position
        // that onTagClick receives.
        getView().setTagsVisible(!ListUtils.isCollectionEmpty(game.getTags()));
        for (Tag tag : game.getTags()) {
            getView().addTag(tag.getName(), tag.getStyle());
        }
        getView().setTitle(game.getTitle());
        getView().setAbout(game.getAbout());
        getView().setCover(game.getCover());
        getView().setCollection(game.getFavoriteCountText());
        getView().setCount(game.getWordCountStatus());
        getView().setHot(game.getHotText());
        getView().setStyle(game.getTagName());
    }

    @Override
    public void switchTab(int position) {
        // With any other host the tab switch is ignored.
        if (getHost() instanceof LiteGameDetailPresenter) {
            ((LiteGameDetailPresenter) getHost()).loadChapters(position);
        }
    }
}
