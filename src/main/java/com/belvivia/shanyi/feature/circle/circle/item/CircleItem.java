/*
 * Holds the data for one circle row in the collection lists: the Circle, a clickable-text listener
 * and display flags that a holder can read. Every constructor starts the layout id at the detail
 * layout, and callers such as CircleListAdapter overwrite it and set flags after construction.
 */
package com.belvivia.shanyi.feature.circle.circle.item;

import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.Circle;

public class CircleItem extends LinkedItem {

	/**
	 * Stays null after the no-argument and span-size constructors until setCircle is called.
	 */
	private Circle mCircle;

	private ClickableTextListener mContent;

	private boolean removable;

	private boolean editable;

	private boolean showBadge;

	private boolean joinable;

	private boolean pinned;
	/**
	 * True when bound to the detail layout; set by the presenter on each bind.
	 */
	private boolean detail;

	public CircleItem() {
		setLayoutId(R.layout.app_item_circle_detail);
	}

	public Circle getCircle() {
		return mCircle;
	}

	public ClickableTextListener getContent() {
		return mContent;
	}

	public boolean isJoinable() {
		return joinable;
	}

	public boolean isRemovable() {
		return removable;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isPinned() {
		return pinned;
	}


	public boolean isShowBadge() {
		return showBadge;
	}

	public void setJoinable(boolean joinable) {
		this.joinable = joinable;
	}

	public void setCircle(Circle circle) {
		this.mCircle = circle;
	}

	public void setContent(ClickableTextListener content) {
		this.mContent = content;
	}

	public void setRemovable(boolean removable) {
		this.removable = removable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	public boolean isDetail() {
		return detail;
	}

	public void setDetail(boolean detail) {
		this.detail = detail;
	}

	/**
	 * Keeps the detail layout and also sets how many grid spans the row takes; no circle is
	 * attached, so setCircle must follow before binding needs one.
	 */
	public CircleItem(int spanSize) {
		setLayoutId(R.layout.app_item_circle_detail);
		setSpanSize(spanSize);
	}

	/**
	 * Attaches the circle directly, but every flag still starts false, so callers such as
	 * CircleListAdapter set joinable and the others afterwards.
	 */
	public CircleItem(Circle circle) {
		setLayoutId(R.layout.app_item_circle_detail);
		this.mCircle = circle;
	}

}
