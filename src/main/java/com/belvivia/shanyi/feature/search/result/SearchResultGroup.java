/*
 * Group model with no data of its own, giving SearchResultPresenter its model type.
 */
package com.belvivia.shanyi.feature.search.result;

import com.belvivia.arch.app.group.GroupModel;

public class SearchResultGroup extends GroupModel<Void> {

	public SearchResultGroup() {
	}

}
