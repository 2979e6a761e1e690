/*
 * Pairs the comment composer's view and presenter: the fragment implements View and forwards
 * clicks, text changes and image picks to Presenter, which answers by clearing input, showing
 * image lists or toggling the keyboard.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.GroupContract;

import java.util.List;

public interface TopicCommentGroupContract {

	interface View extends GroupContract.GroupView {

		void setPublishEnabled(boolean enabled);

		void clearInput();

		void showImages(List<String> images);

		void hideKeyboardIfShown();

		void setKeyboardVisible(boolean visible);
	}

	interface Presenter extends GroupContract.Presenter {

		void removeImage(int position);

		void pickImages(Fragment source);

		void onContentChanged(String text);

		void publish(String content);
	}

}
