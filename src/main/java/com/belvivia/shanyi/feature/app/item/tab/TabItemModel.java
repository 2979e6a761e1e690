/*
 * Holds the tab texts and the initial selection for one tab row, and binds the row to the tab
 * layout.
 */
package com.belvivia.shanyi.feature.app.item.tab;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

import java.util.List;

public class TabItemModel extends LinkedItem {

	private List<String> tabs;

	/**
	 * 需要初始化选择的的 Tab。
	 */
	private int selectedIndex;

	/**
	 * The list is kept by reference, not copied; the presenter reads selectedIndex as one more
	 * than the tab position it selects.
	 */
	public TabItemModel(List<String> tabs, int selectedIndex) {
		setLayoutId(R.layout.app_item_tab);
		this.tabs = tabs;
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public List<String> getTabs() {
		return tabs;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
