/*
 * Defines the search screen's contracts: the presenter reacts to typed text, fetches suggestions
 * and recommendations, and runs searches, while the view shows the input text, suggestion rows,
 * results or an empty state.
 */
package com.belvivia.shanyi.feature.game.search;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameSearchContract {

	/**
	 * GameSearchPresenter calls every method declared here.
	 */
	interface View extends CollectionContract.View2 {

		/**
		 * 设置文本
		 */
		void setInputText(String text);

		/**
		 * 清空
		 */
		void clearSuggestions();

		/**
		 * 加入输入建议列表
		 */
		void addSuggestion(String content, String keyword);

		/**
		 * 是否显示搜索结果
		 */
		void setResultVisible(boolean visible);

		/**
		 * 显示空白视图
		 */
		void showEmptyView();

		/**
		 * 显示搜索结果
		 */
		void showSearchResult(String keyword);
	}

	/**
	 * Implemented by GameSearchPresenter on top of the shared collection presenter.
	 */
	interface Presenter extends CollectionContract.Presenter {

		/**
		 * 搜索文本改变
		 */
		void onSearchTextChanged(String keyword);

		/**
		 * 输入建议
		 */
		void loadSuggestions(String keyword);

		/**
		 * 通过搜索词进行搜索
		 */
		void searchWithWord(String word);

		/**
		 * 清除搜索词
		 */
		void clearSearchWord();

		/**
		 * 设置搜索的关键字
		 */
		void setSearchWord(String word);

		/**
		 * 清除跳转链接
		 */
		void clearUrl();

		/**
		 * 加载推荐
		 */
		void loadRecommendations();

		/**
		 * 搜索。
		 */
		void search();

	}

}
