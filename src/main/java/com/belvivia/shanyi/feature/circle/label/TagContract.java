/*
 * Contract for the tag page: the view toggles and fills a followed-circles section and a
 * hot-circles list, and the presenter opens my circles, the leaderboard or a circle by id.
 */
package com.belvivia.shanyi.feature.circle.label;

import com.belvivia.arch.app.content.ContentContract;
import com.belvivia.shanyi.feature.circle.Circle;

import java.util.List;

public interface TagContract {

	interface View2 extends ContentContract.ContentView {

		void setAttentionVisible(boolean show);

		void showAttentionTags(List<Circle> tags);

		void showHotTags(List<Circle> tags);

	}

	interface Presenter extends ContentContract.Presenter {

		void openMyCircles();

		void openLeaderboard();

		void openCircle(int circleId);

	}
}
