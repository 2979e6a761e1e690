/*
 * Contract between one role row and its presenter. The presenter pushes role fields through the
 * view setters, and the view reports taps on the audio icon.
 */
package com.belvivia.shanyi.feature.game.role.list.item;

import android.widget.ImageView;

import com.belvivia.arch.app.collection.ItemContract;

public interface RoleItemContract {

	interface Presenter extends ItemContract.Presenter {

		void onAudioClick(ImageView audio);

	}

	interface View2 extends ItemContract.ItemView {

		void setGuardRank(int rank);

		void setLevel(int level);

		void setValue(long value);

		void setAudio(String audioLink);

		void setImage(String coverUrl);

		void setName(String name);

		/**
		 * Takes the ranking as well, so the view can decide whether the gap is shown.
		 */
		void setDiff(long rankingDiff, int ranking);

		void setAbout(String about);
	}
}
