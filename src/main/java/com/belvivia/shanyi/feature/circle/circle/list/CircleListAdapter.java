/*
 * Turns one page of circles into list rows: each circle becomes a CircleItem on the all-circles
 * layout with joining enabled, followed by a right-stroke divider row.
 */
package com.belvivia.shanyi.feature.circle.circle.list;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.item.CircleItem;

import java.util.List;

public class CircleListAdapter extends CollectionModel<PagedList<Circle>> {

	@Override
	protected void bindData(PagedList<Circle> data, List<CollectionItem> out) {

		if (!StringUtils2.isEmpty(data.getList())) {
			// Two rows are added per circle, so a page of 10 circles yields 20 rows.
			for (Circle dto : data.getList()) {
				CircleItem circleItem = new CircleItem(dto);
				circleItem.setLayoutId(R.layout.app_item_circle_all);
				circleItem.setJoinable(true);
				out.add(circleItem);
				out.add(DividerItemModel.LINE_RIGHT_STROKE);
			}
		}
	}
}
