/*
 * Declares the game topic screen's presenter and view contracts, extending the shared collection
 * contracts with circle guide display.
 */
package com.belvivia.shanyi.feature.game.detail.topic;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameTopicContract {

	interface Presenter extends CollectionContract.Presenter {

		void delayShowCircleGuide();
	}

	interface GameTopicView extends CollectionContract.View2 {

		/**
		 * 显示新手引导
		 */
		void showCircleGuide();
	}
}
