/*
 * Fills a tag item from its model in one of two modes and sends user actions out of it. In
 * selectable mode every tag is drawn with a selected flag, and a new choice is stored in the model
 * and passed up to a ranking parent presenter. Otherwise tags are drawn plainly with their sizes,
 * and a click opens the game tag page and logs an analytics event.
 */
package com.belvivia.shanyi.feature.app.item.tab;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.chart.contribution.ContributionRankPresenter;
import com.belvivia.shanyi.feature.chart.popularity.PopularRankPresenter;
import com.belvivia.shanyi.feature.game.tag.TagData;
import com.belvivia.shanyi.route.PageView;

public class TagItemPresenter extends ItemPresenter<TagItemContract.TagItemView, TagItemModel, PageView> implements TagItemContract.Presenter {

    @Override
    protected void onBind() {
        getView().clearTags();
        // The model's selectable flag picks the mode, so the same item class serves both a filter
        // row and a plain tag list.
        if (getModel().isSelectable()) {
            getView().showEmpty();
            fillSelectedTags();
        } else {
            for (TagData at : getModel().getTags()) {
                getView().addTag(at.getName(), at.getId(), at.getSize());
            }
        }
    }

    @Override
    public void onTagClicked(int playType, int insideName, String action) {
        getRouter().openGameTag(playType, insideName, action);
        Analytics.onEvent("action_tag_htag", "item", action);
    }

    private void fillSelectedTags() {
        getView().clearTags();
        for (TagData tg : getModel().getTags()) {
            // A tag is marked selected only when its id equals the stored selected id; with no
            // match, all tags show as unselected.
            getView().addSelectedTag(tg.getName(), tg.getId(), getModel().getSelectedId() == tg.getId());
        }
    }

    @Override
    public void selectTag(int tagId) {
        // Choosing the already-stored id returns at once, so the parent is not told about the same
        // tag twice.
        if (getModel().getSelectedId() == tagId) {
            return;
        } else {
            getModel().setSelectedId(tagId);
        }
        // Only the two ranking parents are notified; under any other parent the new id is stored
        // but nothing else happens, and the view is not redrawn here.
        if (getParentPresenter() instanceof PopularRankPresenter) {
            ((PopularRankPresenter) getParentPresenter()).onTagSelected(tagId);
        }
        if (getParentPresenter() instanceof ContributionRankPresenter) {
            ((ContributionRankPresenter) getParentPresenter()).onTagSelected(tagId);
        }
    }
}
