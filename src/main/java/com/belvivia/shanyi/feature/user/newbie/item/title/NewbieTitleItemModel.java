/*
 * Holds the title and description text for one header row, set once at construction, and tags
 * itself with the title row layout id.
 */
package com.belvivia.shanyi.feature.user.newbie.item.title;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class NewbieTitleItemModel extends LinkedItem {

	private String title;
	private String description;

	public NewbieTitleItemModel(String title, String description) {
		this.title=title;
		this.description=description;
		setLayoutId(R.layout.app_item_newbie_title);
	}
	public String getDescription() {
		return description;
	}
	public String getTitle() {
		return title;
	}
}
