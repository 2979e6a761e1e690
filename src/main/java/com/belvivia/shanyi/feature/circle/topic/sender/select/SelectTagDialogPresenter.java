/*
 * Runs the tag-selection screen: chosen tags are kept in SelectTagModel, and every change is
 * mirrored into TopicDraftManager so the draft and the screen agree. Loading restores the draft's
 * tags, then requests recommended tags, which go into the content state and appear through
 * renderContent, and tag history, which goes straight to the view. Selecting, removing and the
 * create-tag event all pass through the model's duplicate check, and postTopic copies the
 * selection into the draft and publishes it.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.select;

import com.belvivia.arch.app.content.ContentLoadObserver;
import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.circle.CircleRemoveEvent;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.sender.TopicDraftManager;
import com.belvivia.shanyi.feature.circle.topic.sender.create.TagSelectedEvent;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class SelectTagDialogPresenter extends ContentPresenter<SelectTagDialogContract.SelectTagView, SelectTagModel, PageView>
        implements SelectTagDialogContract.Presenter {


    /**
     * The same tag both shows and dismisses the progress dialog around publishing, so both calls
     * must use it.
     */
    private final String sendingDialogTag = "send_topic_doing_dialog";

    public SelectTagDialogPresenter() {
        setAutoLoadFirst(false);
    }



    /**
     * Null entries are skipped, and the model's duplicate check keeps a draft tag that is already
     * on screen from getting a second chip.
     */
    private void loadSelectedTags() {
        List<CircleTag> tags = TopicDraftManager.getInstance().getTags();
        if (!StringUtils2.isEmpty(tags)) {
            for (CircleTag tag : tags) {
                if (tag == null) {
                    continue;
                }
                if (getModel().addSelectedTag(tag)) {
                    getView().addSelectedTag(tag);
                }
            }
        }
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        loadSelectedTags();
        // Recommended tags go through a ContentLoadObserver, so success and failure follow the
        // base content-loading path; failures also show a toast.
        AppServices.getCircleService().getRecommendedCircleTags()
                .subscribe(new ErrorHandlingObserver<PagedList<CircleTag>>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        new ContentLoadObserver<>(SelectTagDialogPresenter.this).onError(e);
                        ToastHelper.showIfNotEmpty(e.getMessage());
                    }

                    @Override
                    public void onNext(PagedList<CircleTag> data) {
                        new ContentLoadObserver<>(SelectTagDialogPresenter.this).onNext(data);
                    }
                });
        AppServices.getCircleService().getTagHistory()
                .subscribe(new ErrorHandlingObserver<List<CircleTag>>() {
                    @Override
                    public void onNext(List<CircleTag> tags) {
                        getView().showHistoryTags(tags);
                    }
                });
    }

    @Override
    public void followTag(CircleTag tag) {
        // On success the tag is recorded in the model's history list, so isInHistory later
        // suppresses the follow prompt for it, and a CircleRemoveEvent is posted with the tag id.
        AppServices.getCircleService().followCircle(tag.getId())
                .subscribe(new ErrorHandlingObserver<ExpReward>() {
                    @Override
                    public void onNext(ExpReward reward) {
                        ToastHelper.showMessage("关注成功~");
                        getModel().addHistoryTag(tag);
                        CircleRemoveEvent.post(SelectTagDialogPresenter.this, tag.getId(),true);
                    }
                });
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // Hot tags are drawn only after the recommended data has loaded.
        if (getModel().getData() != null) {
            getView().showHotTags(getModel().getData().getList());
        }
    }

    @Override
    public void postTopic() {
        Analytics.trackEvent("circle_release_click");
        // The comma-joined ids and the tag list are written into the draft before publish is
        // called.
        TopicDraftManager.getInstance().setCircleId(getModel().getSelectedTagIds());
        TopicDraftManager.getInstance().addTags(getModel().getSelectedTags());
        getRouter().showDoingDialog(sendingDialogTag);
        TopicDraftManager.getInstance().publish(new TopicDraftManager.SendCallback() {
            @Override
            public void onSuccess(Topic topic) {
                // Tag history is saved only when something was selected, and its result is not
                // awaited before the screen closes.
                if(!StringUtils2.isEmpty(getModel().getSelectedTags())){
                    AppServices.getCircleService().saveTagHistory(getModel().getSelectedTags())
                            .subscribe(new ErrorHandlingObserver<Long>() {
                                @Override
                                protected void onApiError(CodedException e) {
                                    ToastHelper.showMessage(e.getMessage());
                                }
                            });
                }
                // The progress dialog is dismissed before the unbound check, so it closes even
                // when the view is gone.
                getRouter().dismissFragment(sendingDialogTag);
                if(isUnbound()){
                    return;
                }
                getView().onTopicPosted(topic.isCheckFirst());
            }

            @Override
            public void onFailure(String message) {
                getRouter().dismissFragment(sendingDialogTag);
                ToastHelper.showMessage(message);
            }
        });
    }

    @Override
    public void removeTag(CircleTag tag) {
        // The model and the draft are updated together, so a later post does not send the removed
        // tag.
        getModel().removeSelectedTag(tag);
        TopicDraftManager.getInstance().removeTag(tag);
    }

    /**
     * Receives a tag from the create-tag flow; it is added to the model, the view and the draft
     * only if the model accepts it as new.
     */
    public void onEvent(TagSelectedEvent tagSelectedEvent) {
        if (tagSelectedEvent.getTag() != null) {
            if (getModel().addSelectedTag(tagSelectedEvent.getTag())) {
                getView().addSelectedTag(tagSelectedEvent.getTag());
                TopicDraftManager.getInstance().addTag(tagSelectedEvent.getTag());
            } else {
                ToastHelper.showMessage("已选择该标签了噢~");
            }
        }
    }


    @Override
    public void selectTag(CircleTag tag, boolean isHot) {
        // Clicks are ignored until recommended tags have loaded, and this holds for history chips
        // too.
        if (getModel().getData() == null) {
            return;
        }
        // 未选择标签
        if (tag == null) {
            return;
        }

        // 判断是否超上限
        if (getModel().isFull()) {
            ToastHelper.show("最多只能选择5个标签哦~");
            return;
        }

        if (getModel().addSelectedTag(tag)) {
            // The follow prompt appears only for hot tags not already followed on this screen, and
            // it opens while the chip is being added.
            if (isHot && !getModel().isInHistory(tag)) {
                getView().showFollowTip(tag);
            }
            getView().addSelectedTag(tag);
            TopicDraftManager.getInstance().addTag(tag);
        } else {
            ToastHelper.showMessage("已选择该标签了噢~");
        }
    }

    @Override
    public void onAddTagClick() {
        // 判断是否超上限
        if (getModel().isFull()) {
            ToastHelper.show("最多只能选择5个标签哦~");
            return;
        }
        getRouter().showCreateTag();
    }

}
