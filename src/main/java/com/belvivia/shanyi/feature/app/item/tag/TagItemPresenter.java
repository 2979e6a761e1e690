/*
 * Binds a tag row in one of two forms: rank rows draw selectable filter tags, other rows draw
 * large tags that open a game tag page. A filter choice is stored in the model before the host is
 * told, and only popularity, contribution and game contribution rank hosts are told.
 */
package com.belvivia.shanyi.feature.app.item.tag;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.chart.contribution.ContributionRankPresenter;
import com.belvivia.shanyi.feature.chart.popularity.PopularRankPresenter;
import com.belvivia.shanyi.feature.game.detail.contribution.rank.GameContributionPresenter;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.route.PageView;

public class TagItemPresenter extends ItemPresenter<TagItemContract.TagItemView, TagItemModel, PageView>
        implements TagItemContract.Presenter {

    /**
     * Clears again before adding, so it also rebuilds the row when called alone; a tag is marked
     * selected when its id equals the model's selected id.
     */
    private void bindRankTags() {
        getView().clearTags();
        for (Tag tag : getModel().getTags()) {
            getView().addRankTag(tag.getName(), tag.getId(),
                    getModel().getSelectedTagId() == tag.getId());
        }
    }

    @Override
    protected void onNormalState() {
        getView().clearTags();
        // 展示排行榜标签
        if (getModel().isRank()) {
            getView().setPaddingForRank();
            bindRankTags();
            return;
        }
        // 展示普通标签
        for (Tag tag : getModel().getTags()) {
            getView().addLargeTag(tag.getName(), tag.getId(), tag.getStyle());
        }
    }

    @Override
    public void selectTag(int id) {
        // Tapping the selected tag again does nothing; with the default 0, a first tap on a tag
        // whose id is 0 is ignored too.
        if (getModel().getSelectedTagId() == id) {
            return;
        }
        getModel().setSelectedTagId(id);
        if (getHost() instanceof PopularRankPresenter) {
            ((PopularRankPresenter) getHost()).onFilterChanged(id);
        }
        if (getHost() instanceof ContributionRankPresenter) {
            ((ContributionRankPresenter) getHost()).onFilterChanged(id);
        }
        if (getHost() instanceof GameContributionPresenter) {
            ((GameContributionPresenter) getHost()).onFilterSelected(id);
        }
    }

    @Override
    public void openTag(int id, int style, String name) {
        // Style 1 and every other style open the game tag page, which is given the style.
        if (style == 1) {
            getRouter().openGameTag(id, style, name);
        } else {
            getRouter().openGameTag(id, style, name);
        }
        // Tracked after routing, for every style, with the tag name as the value.
        Analytics.trackEventWithValue("action_tag_htag", "item", name);
    }

}
