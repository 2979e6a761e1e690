/*
 * Validates the composer's title and content, keeps submit state in TopicSenderState, and stores
 * the finished topic in TopicDraftManager before routing to tag selection. onTitleChanged and
 * onContentCountChanged each record their half of validity in the model (setEnabled, setHasMore),
 * and submit is enabled only when both hold.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import androidx.fragment.app.FragmentActivity;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.EmptyConsumer;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.feature.app.view.richtext.SaveItem;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.List;

public class TopicSenderPresenter extends PassivePresenter<TopicSenderContract.TopicSenderView, TopicSenderState, PageView>
        implements TopicSenderContract.Presenter {

    @Override
    public void pickImages(FragmentActivity activity, int maxCount) {
        // maxCount is the number of images already in the editor; e.g. a tag limit of 6 with 2
        // images present lets the picker add 4.
        if (getModel().getTagLimit() <= maxCount) {
            ToastHelper.showMessage("最多只能选6张图片哦~");
            return;
        }

        PhotoPicker.builder()
                .setPhotoCount(getModel().getTagLimit() - maxCount)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(activity)
                .subscribe(list -> getView().showSelectedImages(list));
    }

    @Override
    public void onContentCountChanged(int count) {
        getView().updateContentCount(count);
        getModel().setMaxCount(count);
        // Counts of 10 to 2000 inclusive set hasMore, and submit then also needs the title flag;
        // e.g. 9 or 2001 disables submit. setMaxCount keeps the count for publishTopic.
        if (count >= 10 && count <= 2000) {
            getModel().setHasMore(true);
            getView().setSubmitEnabled(getModel().isEnabled());
        } else {
            getView().setSubmitEnabled(false);
            getModel().setHasMore(false);
        }
    }

    @Override
    public void clearDraft() {
        getModel().clearTagNames();
    }

    @Override
    public void publishTopic(String content, String title) {
        // Title and content are checked again at publish time; content here is buildContent's
        // markup, so image tags count toward its length.
        title = StringUtils2.trim(title);

        if (RichTextUtils.isNullOrEmpty(title) || title.length() < 2) {
            ToastHelper.showMessage("标题最少2个字哦~");
            return;
        }

        if (RichTextUtils.isNullOrEmpty(content) || content.length() < 10) {
            ToastHelper.showMessage("内容最少10个字哦~");
            return;
        }
        if (getModel().getMaxCount() > 2000) {
            ToastHelper.showMessage("话题字数不能超过2000哦~");
            return;
        }

        TopicDraftManager.getInstance().setTopicInfo(title, content, getModel().getTagNames());
        getRouter().showSelectTag();
    }

    @Override
    public void selectAtUser() {
        Analytics.trackEvent("circle_release_at");

        getRouter().selectUsers(new EmptyConsumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> userInfos) {
                if (!StringUtils2.isEmptyList(userInfos)) {
                    // Only the first chosen user is mentioned; an empty result does nothing.
                    getView().addMentionedUser(userInfos.get(0));
                }
            }
        });
    }

    @Override
    public void onTitleChanged(String title) {
        title = StringUtils2.trim(title);

        // The trimmed length must be 2 to 30; e.g. " a " trims to 1 and disables submit.
        if (StringUtils2.isEmpty(title) || title.length() < 2 || title.length() > 30) {
            getView().setSubmitEnabled(false);
            getModel().setEnabled(false);
            return;
        }
        getModel().setEnabled(true);
        getModel().setTagDesc(title);
        getView().setSubmitEnabled(getModel().hasMore());
    }

    @Override
    public void addImageToDraft(String path) {
        // buildContent calls this for each image in order after clearDraft, so the list index
        // matches its placeholder.
        getModel().addTagName(path);
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadFromArguments();
    }

    @Override
    protected void onViewBound(boolean from, boolean first, boolean firstPage) {
        super.onViewBound(from, first, firstPage);
        // The restore dialog appears if either the stored title or the saved rich content is
        // present.
        String draftTile = SharedPrefs.getStringFromFile("shanyi_settings", "topic_title", "");
        List<SaveItem> contentItems = TopicDraftManager.getInstance().getSavedRichContent();
        if (RichTextUtils.isNullOrEmpty(draftTile) && StringUtils2.isEmptyList(contentItems)) {
            return;
        }
        getView().showRestoreDraftDialog(draftTile, contentItems);
    }
}
