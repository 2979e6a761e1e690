/*
 * Holds the composer's topic id and the list of picked image paths for TopicCommentGroupPresenter.
 * Adding ignores a null or empty list, and removal ignores positions at or past the end of the
 * list.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list;

import com.belvivia.arch.app.group.GroupModel;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailResult;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentGroupModel extends GroupModel<TopicDetailResult> {

	public static int MAX_IMAGES = 3;

	private int topicId;

	private List<String> images = new ArrayList<>();;

	public void addImages(List<String> images) {
		if (images!= null && images.size()!=0) {
			this.images.addAll(images);
		}
	}

	public void clearImages() {
		if (images == null) {
			return;
		}
		this.images.clear();
	}

	public void removeImage(int position) {
		if (images != null && images.size() > position) {
			this.images.remove(position);
		}
	}

	/**
	 * With MAX_IMAGES at 3 and one image picked this returns 2, which the presenter passes to the
	 * picker as its photo count.
	 */
	public int getRemainingCount() {
		return MAX_IMAGES - getImages().size();
	}

	public List<String> getImages() {
		return images;
	}

	public int getTopicId() {
		return topicId;
	}

	void initTopicId() {
		// With params present but no "id" key the id falls back to 1; with no params at all it is
		// 0.
		this.topicId = hasParams() ? getParams().getInt("id", 1) : 0;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
