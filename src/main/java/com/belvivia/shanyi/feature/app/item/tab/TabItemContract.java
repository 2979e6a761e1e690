package com.belvivia.shanyi.feature.app.item.tab;

import com.belvivia.arch.app.collection.ItemContract;

import java.util.List;

/**
 * Contract between a tab strip list item and its presenter. Tab positions on this contract are
 * zero-based.
 */
public interface TabItemContract {

	interface TabItemView extends ItemContract.ItemView {

		/**
		 * 显示 tab
		 * 
		 * @param tabs
		 *            tab 文字。
		 */
		void showTabs(List<String> tabs);

		/**
		 * 设置选中的 tab。
		 */
		void setSelectedTab(int position);

	}

	interface Presenter extends ItemContract.Presenter {

		/**
		 * 选择 tab。
		 * 
		 * @param position
		 *            tab 的序号。
		 */
		void selectTab(int position);

	}

}
