/*
 * Contract between the topic composer screen and its presenter. The view forwards edits, picks and
 * the publish tap to the Presenter. The Presenter answers through TopicSenderView with the draft
 * restore prompt, content counts, picked image paths, mentioned users and the submit button state.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import androidx.fragment.app.FragmentActivity;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.view.richtext.SaveItem;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

public interface TopicSenderContract {
    interface Presenter extends Contracts.Presenter {
        void pickImages(FragmentActivity activity, int maxCount);

        void onContentCountChanged(int count);

        void clearDraft();

        void publishTopic(String content, String title);

        void selectAtUser();

        void onTitleChanged(String title);

        void addImageToDraft(String path);
    }

    interface TopicSenderView extends Contracts.View {
        void showRestoreDraftDialog(String title, List<SaveItem> saveItemList);

        void updateContentCount(int count);

        void showSelectedImages(List<String> pathList);

        void addMentionedUser(UserInfo userInfo);

        void setSubmitEnabled(boolean enabled);
    }
}
