/*
 * Keeps one process-wide draft of a new circle topic and publishes it. Selected tags live in
 * memory, capped at MAX_TAGS by addTag, while saveTags, loadTags, saveDraft and
 * getSavedRichContent move the tags, title and rich content to and from local storage as Gson
 * JSON. publish sends the circle id, title, content and tag names that setCircleId and
 * setTopicInfo stored earlier, so those calls must come first. On success it wipes the draft,
 * deletes the rich-text folder and shows a delayed prompt.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import com.google.gson.Gson;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.richtext.EditItem;
import com.belvivia.shanyi.feature.app.view.richtext.SaveItem;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.GameResourceFiles;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 帖子草稿箱管理类.
 */
public class TopicDraftManager {

    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TopicDraftManager instance;
    /**
     * Only addTag enforces this bound; addTags and loadTags append without checking it.
     */
    public static final int MAX_TAGS = 5;
    /**
     * Stays null until addTag, addTags or loadTags creates it, so getTags may return null.
     */
    private List<CircleTag> circleTags;
    private String title;
    private ArrayList<EditItem> richContent;
    private String circleId;
    private List<String> tagNames;
    private String content;

    /**
     * 获取实例.
     */
    public static TopicDraftManager getInstance() {
        // The first check skips locking once the instance exists; the second one, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TopicDraftManager.class) {
                if (instance == null) {
                    instance = new TopicDraftManager();
                }
            }
        }
        return instance;
    }

    private TopicDraftManager() {
    }

    /**
     * 添加一个标签
     */
    public boolean addTag(CircleTag tag) {
        // The list is created even when the tag is then rejected, so after any addTag call getTags
        // is non-null.
        if (circleTags == null) {
            circleTags = new ArrayList<>();
        }

        if (tag == null) {
            return false;
        }

        // Example: with five tags already held, a sixth call returns false and the tag is not
        // added.
        if (circleTags.size() >= MAX_TAGS) {
            return false;
        }

        // Duplicates are found with contains, so the equality that CircleTag defines decides what
        // counts as the same tag.
        if (circleTags.contains(tag)) {
            return false;
        }

        circleTags.add(tag);
        return true;
    }

    /**
     * 清理草稿
     */
    public void clearDraft() {
        resetDraft(true);
    }

    /**
     * 重置草稿.
     */
    public void resetDraft(boolean clearTag) {
        // resetDraft(false) keeps the in-memory tags but still overwrites their cached copy below,
        // so a later loadTags finds none.
        if (clearTag) {
            clearTags();
        }

        // The field holds the list passed to setRichContent, so this also empties the caller's
        // list.
        if (richContent != null) {
            richContent.clear();
        }
        SharedPrefs.putStringInFile("shanyi_settings", "topic_title", "");
        // A single space is written instead of deleting the entry; the readers test with isBlank
        // and treat it as no draft.
        ApiClient.writeCache("save_topic_rich_content", " ");
        ApiClient.writeCache("save_topic_circle_tags", " ");
    }

    /**
     * 清空标签
     */
    public void clearTags() {
        if (circleTags != null) {
            circleTags.clear();
        }
    }

    /**
     * 获取标签列表
     */
    public List<CircleTag> getTags() {
        // Returns the live list, so changes made by callers alter the draft directly.
        return circleTags;
    }

    /**
     * 获取草稿箱保存的帖子富文本内容
     */
    public List<SaveItem> getSavedRichContent() {
        String cacheContent = ApiClient.readCacheString("save_topic_rich_content");
        // A missing or blanked cache gives null rather than an empty list.
        if (StringUtils2.isBlank(cacheContent)) {
            return null;
        }
        return JsonUtils.fromJsonArray(SaveItem[].class, cacheContent.trim());
    }

    /**
     * 从本地缓存加载标签列表.
     */
    public void loadTags() {
        // Existing tags are dropped first, so on a blank cache the list ends up empty, or stays
        // null.
        if (circleTags != null) {
            circleTags.clear();
        }

        String jsonContent = ApiClient.readCacheString("save_topic_circle_tags");

        if (StringUtils2.isBlank(jsonContent)) {
            return;
        }

        List<CircleTag> tags = JsonUtils.fromJsonArray(CircleTag[].class, jsonContent.trim());

        if (!StringUtils2.isEmpty(tags)) {

            if (circleTags == null) {
                circleTags = new ArrayList<>();
            }

            for (CircleTag tag : tags) {
                // Skips duplicates inside the cached JSON; the MAX_TAGS cap is not applied here.
                if (!circleTags.contains(tag)) {
                    circleTags.add(tag);
                }
            }
        }
    }

    /**
     * 移除一个标签
     */
    public void removeTag(CircleTag tag) {
        if (tag == null) {
            return;
        }

        // Covers both a null list and an empty one, so remove is never called on null.
        if (StringUtils2.isEmpty(circleTags)) {
            return;
        }

        circleTags.remove(tag);
    }

    /**
     * 保存草稿到本地缓存.
     *
     * @param title   标题
     * @param content 内容
     */
    public void saveDraft(String title, ArrayList<SaveItem> content) {
        // The title goes to shared preferences while the content goes to the cache, so a reset has
        // to touch both stores, as resetDraft does.
        SharedPrefs.putStringInFile("shanyi_settings", "topic_title", title);

        //保存发表的内容
        ApiClient.writeCache("save_topic_rich_content", new Gson().toJson(content));
    }

    /**
     * 保存标签到本地缓存文件
     */
    public void saveTags() {
        // A null or empty tag list writes the same single-space marker as resetDraft, which
        // loadTags reads as no tags.
        if (StringUtils2.isEmpty(circleTags)) {
            ApiClient.writeCache("save_topic_circle_tags", " ");
            return;
        }

        String content = new Gson().toJson(circleTags);
        ApiClient.writeCache("save_topic_circle_tags", content);
    }

    /**
     * 发帖.
     */
    public void publish(SendCallback callback) {
        // Sends whatever setCircleId and setTopicInfo last stored, or null for any field never
        // set.
        AppServices.getCircleService().addTopic(circleId, title, content, tagNames)
                .subscribe(new ErrorHandlingObserver<Topic>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // Only errors that arrive as CodedException through onApiError reach
                        // callback.onFailure.
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(Topic topic) {
                        // The draft is cleared before the callback runs, so the success handler
                        // already sees empty tags and caches.
                        clearDraft();
                        callback.onSuccess(topic);
                        NewTopicEvent.post(topic, circleId);
                        // 删除富文本缓存文件夹
                        GameResourceFiles.deleteRecursively(new File(FileUtils.getRichTextDir()));

                        // Subscribed with no observer, so the outcome of saving the record is not
                        // reported back.
                        AppServices.getCircleService().saveTopicRecord(topic).subscribe();


                        // Runs last; the prompt itself waits 1200 ms before showing.
                        showPublishPrompt(topic);
                    }
                });
    }

    /**
     * Waits 1200 ms and then acts on the main thread. When the topic carries an exp promotion, it
     * shows the level-up dialog and then the topic notice toast from that dialog's callback;
     * otherwise it shows the toast alone.
     */
    private void showPublishPrompt(Topic topic) {
        Observable.timer(1200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // A null topic takes the plain toast branch.
                        if (topic != null && topic.getExpPromote() != null) {
                            LevelUpDialog.getInstance().showWithCallback(
                                    topic.getExpPromote(),
                                    0,
                                    () -> {
                                        DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(),
                                                R.string.notification_prompt_topic);
                                    }
                            );
                        } else {
                            DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(),
                                    R.string.notification_prompt_topic);
                        }
                    }
                });
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Appends every given tag as it is, without the MAX_TAGS limit or the duplicate check of
     * addTag; a null or empty list only creates the backing list.
     */
    public void addTags(List<CircleTag> tags) {
        if (circleTags == null) {
            circleTags = new ArrayList<>();
        }

        if (StringUtils2.isEmpty(tags)) {
            return;
        }

        circleTags.addAll(tags);
    }


    /**
     * Stored by reference; resetDraft later clears this same list.
     */
    public void setRichContent(ArrayList<EditItem> content) {
        this.richContent = content;
    }

    /**
     * These values feed the next publish and stay set after publishing, because clearDraft does
     * not reset them.
     */
    public void setTopicInfo(String title, String content, List<String> tagNames) {
        this.title = title;
        this.tagNames = tagNames;
        this.content = content;
    }

    /**
     * 发表帖子回调.
     */
    public interface SendCallback {

        /**
         * 发表帖子成功.
         */
        public void onSuccess(Topic topic);

        /**
         * 发表帖子失败.
         *
         * @param error 错误提示.
         */
        public void onFailure(String error);
    }
}
