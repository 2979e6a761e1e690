/*
 * Contract between a search recommendation row's presenter and its view. The presenter pushes a
 * hot word's cover, name, author and icon, each display call except the name also getting the
 * word's rank.
 */
package com.belvivia.shanyi.feature.search.item;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 搜索推荐
 * 
 */
public interface SearchRecommendContract {

	interface Presenter extends ItemContract.Presenter {

	}

	interface View2 extends ItemContract.ItemView {

		/**
		 * 显示封面
		 * 
		 * @param rank
		 *            排名
		 */
		void showCover(String url, int rank);

		/**
		 * 显示名称
		 */
		void showName(String name);

		/**
		 * The int is the same sort value the other calls receive as rank. The holder hides the
		 * author when it is above zero.
		 */
		void showAuthor(String author,int sort);

		void showIcon(String iconUrl, int rank);
	}

}
