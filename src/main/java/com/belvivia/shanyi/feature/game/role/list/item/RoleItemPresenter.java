/*
 * Binds one role row. onNormalState copies the role's fields into the view, an audio tap plays the
 * role's audio through the shared VoicePlayer, and a row tap opens the role guard portrait page.
 */
package com.belvivia.shanyi.feature.game.role.list.item;

import android.widget.ImageView;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.media.VoicePlayer;
import com.belvivia.shanyi.route.PageView;

public class RoleItemPresenter extends ItemPresenter<RoleItemContract.View2, RoleItemModel, PageView>
		implements RoleItemContract.Presenter {

	@Override
	protected void onNormalState() {
		GameRoleInfo role = getModel().getRole();
		getView().setImage(role.getCoverUrl());
		getView().setAudio(role.getAudioLink());
		getView().setName(role.getName());
		getView().setValue(role.getTotalGuardianValue());
		getView().setGuardRank(role.getRanking());
		// The ranking is passed along so the view hides the gap for rank 1 or below.
		getView().setDiff(role.getRankingDiff(),role.getRanking());
		getView().setAbout(role.getAbout());
		getView().setLevel(role.getLevel());
	}

	@Override
	public void onAudioClick(ImageView audio) {
		VoicePlayer.getInstance().play(getModel().getRole().getAudioLink(),audio);
	}

	@Override
	public void onItemClick(int position) {
		// The clicked position is unused. The role's own game and role ids, with 0 as the last
		// argument, choose the page.
		getRouter().openRoleGuardPortrait(getModel().getRole().getGameId(),getModel().getRole().getRoleId(),0);
	}
}
