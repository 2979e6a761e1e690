/*
 * Wraps one Topic together with the display settings for its list row. The layout is fixed to the
 * topic item layout, pinnedIndex starts at -1, and like, reply button and clickability default to
 * on. Most members are plain setters and getters. getTagsExcludingCurrent filters the topic's
 * circle tags against tagId. The two level checks combine userLevel with the account's login
 * state, so their answers can change when the user logs in or out without this object changing.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import java.util.List;

/**
 * 帖子数据
 */
public class TopicItemData extends LinkedItem {

	private Topic topic;
	private SpannableStringBuilder spannedContent;
	private String tagId;
	private boolean showAuthor;
	/**
	 * Starts at -1 from the constructor; any other value comes only through setPinnedIndex.
	 */
	private int pinnedIndex;
	private boolean showLike = true;
	private boolean showDivider;
	private boolean showReplyButton = true;
	private String circleId;
	/**
	 * The default of 0 makes canShowLevel false until setUserLevel gives a nonzero level.
	 */
	private int userLevel = 0;
	private boolean highlighted;
	private boolean clickable = true;

	public TopicItemData(Topic topic) {
		setLayoutId(R.layout.app_item_topic);
		this.pinnedIndex = -1;
		this.topic = topic;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setSpannedContent(SpannableStringBuilder spannedContent) {
		this.spannedContent = spannedContent;
	}

	public void setShowAuthor(boolean showAuthor) {
		this.showAuthor = showAuthor;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setPinnedIndex(int pinnedIndex) {
		this.pinnedIndex = pinnedIndex;
	}

	public void setShowLike(boolean showLike) {
		this.showLike = showLike;
	}

	public void setShowReplyButton(boolean showReplyButton) {
		this.showReplyButton = showReplyButton;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public String getCircleId() {
		return circleId;
	}

	/**
	 * 获取非当前帖子所在标签的其他标签列表
	 */
	public List<CircleTag> getTagsExcludingCurrent() {
		// A missing topic or an empty circle list yields null rather than an empty list, so
		// callers must handle null.
		if (topic == null || StringUtils2.isEmpty(topic.getCircleList())) {
			return null;
		}
		// With no current tag there is nothing to exclude, and the list from getCircleList is
		// returned unfiltered.
		if (StringUtils2.isEmpty(tagId)) {
			return topic.getCircleList();
		}
		List<CircleTag> list = topic.getCircleList();
		CircleTag removeObj = null;
		// Only the first tag whose id equals tagId is removed; for example, ids 5, 7, 7 with tagId
		// 7 leave 5, 7.
		for (CircleTag circle : list) {
			if (circle.getId().equals(tagId)) {
				// 移除当前标签
				removeObj = circle;
				break;
			}
		}
		if (removeObj != null) {
			// The removal is made on the list returned by getCircleList, not on a new list built
			// here.
			list.remove(removeObj);
		}
		return list;
	}

	public SpannableStringBuilder getSpannedContent() {
		return spannedContent;
	}

	public String getTagId() {
		return tagId;
	}

	public int getPinnedIndex() {
		return pinnedIndex;
	}

	public Topic getTopic() {
		return topic;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public boolean isShowDivider() {
		return showDivider;
	}

	public boolean isShowAuthor() {
		return showAuthor;
	}

	public boolean isShowLike() {
		return showLike;
	}

	public boolean isShowReplyButton() {
		return showReplyButton;
	}

	public boolean canShowLevel() {
		// Needs both a nonzero level and a logged-in account; for example, level 3 while logged
		// out gives false.
		return userLevel != 0 && AccountManager.getInstance().isLoggedIn();
	}

	public boolean isSpecialLevel() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			return false;
		}
		// Only levels 1 and 2 count as special, and being logged out always gives false first.
		return userLevel == 1 || userLevel == 2;
	}

	public boolean isClickable() {
		return clickable;
	}

}
