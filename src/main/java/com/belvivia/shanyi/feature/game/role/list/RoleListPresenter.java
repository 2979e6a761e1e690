/*
 * Loads the role list in one request. Voice playback is stopped whenever content is re-rendered or
 * the page is deactivated, so audio started from a row does not keep playing.
 */
package com.belvivia.shanyi.feature.game.role.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.route.PageView;

public class RoleListPresenter extends CollectionPresenter<RoleListContract.View2, RoleListModel, PageView>
		implements RoleListContract.Presenter {

	public RoleListPresenter(){
		// With load more off, the list is a single page.
		getModel().setLoadMoreEnabled(false);
	}

	@Override
	protected void renderContent() {
		super.renderContent();
		VoicePlayer.stopPlayback(false);
	}

	@Override
	protected void loadPage(int page) {
		// The page number is ignored. Both ids come from the model, and CollectionLoader hands the
		// result back to this presenter.
		AppServices.getGameService().fetchRoleList(getModel().getGameId(),getModel().getTagId()).subscribe(new CollectionLoader<>(this));
	}

	@Override
	protected void onRender() {
		super.onRender();
		// loadPage takes its ids from the model, so they are read here from the page parameters.
		getModel().readArguments();
	}

	@Override
	public void onDeactivated() {
		super.onDeactivated();
		VoicePlayer.stopPlayback(false);
	}
}
