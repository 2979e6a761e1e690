/*
 * Contract for the game share dialog. inflateLayout picks and inflates the layout variant whose
 * views the other setters fill, so it has to come before them. The view reports taps on the save
 * and share buttons.
 */
package com.belvivia.shanyi.feature.game.share;

import android.graphics.Bitmap;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.TagSummary;

import java.util.List;

public interface GameCutShareDialogContract {

	interface View2 extends Contracts.View {

		void setShareTip(boolean liteMode, String name);

		void setTagList(List<TagSummary> tags);

		void setViews(String count);

		void setAbout(String about);

		void inflateLayout(boolean liteMode, boolean portrait, int color);

		void setCoverImage(String cover);

		void setAuthorName(String nickname);

		void setCoverBackground(String cover);

		void setQrCode(Bitmap qrCode);

		void setCount(String count);

		void setAuthorAvatar(String avatar);

		void setTags(List<Tag> tagNames);

		/**
		 * Same joining as setTags, but in portrait the text is fitted to the dialog width.
		 */
		void setTagsWithWidth(List<Tag> tagNames);
	}

	interface Presenter extends Contracts.Presenter {

		void onShare();

		void onSave();

	}

}
