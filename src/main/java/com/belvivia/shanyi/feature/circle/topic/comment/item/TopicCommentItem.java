/*
 * Wraps one TopicComment as a list item bound to the app_item_topic_comment layout, and keeps
 * display state beside it: a plain text, a spanned rendering, and selected and expanded flags. The
 * only logic is removeReply, which edits the wrapped comment's reply list in place and adjusts its
 * reply count.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.item;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;

import java.util.List;

public class TopicCommentItem extends LinkedItem {

	public static final int TYPE_COMMENT = 2;

	private String text;
	private boolean selected;
	private boolean expanded;

	private SpannableStringBuilder spannedContent;
	private TopicComment comment;

	public TopicCommentItem(TopicComment comment) {
		setLayoutId(R.layout.app_item_topic_comment);
		this.comment = comment;
	}

	public TopicComment getComment() {
		return comment;
	}

	public SpannableStringBuilder getSpannedContent() {
		return spannedContent;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns false without touching anything when commentId names another comment. Otherwise it
	 * removes at most the first reply whose id equals replyId, then calls updateReplyCount(false)
	 * and returns true, even when no reply matched.
	 */
	public boolean removeReply(String commentId, String replyId) {
		if (!commentId.equals(comment.getCommentId())) {
			return false;
		}
		List<TopicCommentReply> replies = comment.getReplyList();
		for (int i = 0; i < replies.size(); i++) {
			TopicCommentReply reply = replies.get(i);
			if (reply.getReplyId().equals(replyId)) {
				ListUtils.removeAt(replies, i);
				break;
			}
		}
		comment.updateReplyCount(false);
		return true;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setComment(TopicComment comment) {
		this.comment = comment;
	}

	public void setSpannedContent(SpannableStringBuilder spannedContent) {
		this.spannedContent = spannedContent;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
