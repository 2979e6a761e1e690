/*
 * Drives the topic detail screen: it loads the topic, then its comments, and handles sorting,
 * favouriting, reporting, appeals and publishing comments with images. onDataLoad fetches the
 * detail and caches it in the model. Loads that find the cache only request comment pages, which
 * the model's bindData turns into rows. Sorting and publishing bypass normal paging.
 * reloadSortedComments splices a fresh first page after the sort bar in place of the old comment
 * rows. Publishing reloads page 1 as a comments-only refresh offset by the header rows. Bus events
 * clear the cache, reload comments or patch rows: login, comment delete, sort and RefreshEvent.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.EmptyConsumer;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentInsertEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyRegistrar;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplySavedEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.edit.EditReplyWithImageModel;
import com.belvivia.shanyi.feature.circle.topic.detail.sort.SortEvent;
import com.belvivia.shanyi.feature.circle.topic.detail.sort.TopicSortModel;
import com.belvivia.shanyi.feature.game.collecting.collect.topic.CollectTopicPresenter;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.ImagePicker;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailPresenter
        extends CollectionPresenter<TopicDetailContract.DetailView, TopicDetailModel, PageView>
        implements TopicDetailContract.Presenter {

    /**
     * Tag of the progress dialog shown while a comment posts. It is dismissed on both success and
     * failure.
     */
    private static final String COMMENT_PUBLISHING_FRAGMENT = "fragment_doing_topic_comment_publishing";

    /**
     * Stays true until the first renderContent(), so the comment input opens by itself at most once.
     */
    private boolean firstLoad;

    /**
     * List position of the sort bar, learned when the bar is the first visible row. It starts at
     * 4. The floating sort control shows while the first visible row is at or past it.
     */
    private int sortIndex;

    /**
     * Holds the first visible position from the latest visible-range report, or -1 before any
     * report.
     */
    private int lastVisiblePosition;
    /**
     * Index of the sort bar during reloadSortedComments. It then advances past each inserted
     * comment.
     */
    private int insertPosition;

    public TopicDetailPresenter() {
        TopicDetailModel model = getModel();
        model.setRefreshEnabled(true);
        model.setLoadMoreEnabled(true);
        model.setEventEnabled(true);

        firstLoad = true;
        sortIndex = 4;
        lastVisiblePosition = -1;
        insertPosition = -1;
    }

    @Override
    protected void onDataLoad() {
        // Filter type 2 is sent on a user refresh and 1 otherwise.
        int userFileterType = 1;
        if (isRefreshing()) {
            userFileterType = 2;
        }
        // Outside a user refresh, a cached detail is reused, and only comments are reloaded from
        // page 1 with the target position reset. RefreshEvent clears the cache to force a full reload.
        if (getModel().getDetailResult() != null && !isRefreshing()) {
            getModel().setTargetPosition(0);
            loadPage(1);
            return;
        }
        // 获取详情数据
        AppServices.getCircleService()
                .getTopicDetails(getModel().getTopicId(), userFileterType)
                .subscribe(new ErrorHandlingObserver<TopicDetailResult>() {
                    @Override
                    public void onNext(TopicDetailResult result) {
                        getModel().setDetailResult(result);
                        loadPage(1);
                    }

                    @Override
                    protected void onApiError(CodedException ex) {
                        // Stops the refresh indicator before reporting the error.
                        getView().setRefreshing(false);
                        String message = ResourceHelper.getStringOrEmpty(R.string.content_load_failure_title);
                        // The server's message replaces the generic title only when it is
                        // non-blank and the error is not retryable.
                        if (!StringUtils2.isBlank(ex.getMessage()) && !ex.isRetry()) {
                            message = ex.getMessage();
                        }
                        // With no rows yet, a failure page with an optional retry is shown;
                        // otherwise a toast keeps the current list visible.
                        if (StringUtils2.isEmpty(getModel().getData())) {
                            getView().showFailure(message, ex.isRetry());
                        } else {
                            getView().showToast(message);
                        }
                    }
                });
    }

    /**
     * Sends the model's sort type and target comment id. CollectionLoader feeds the page back into
     * the normal collection flow.
     */
    @Override
    protected void loadPage(int page) {
        // 获取评论
        AppServices.getCircleService()
                .getTopicComments(getModel().getTopicId(), getModel().getSortType(), page, getModel().getTargetCommentId())
                .subscribe(new CollectionLoader<PagedList<TopicComment>>(this));
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // 清理富文本缓存
        File dir = new File(FileUtils.getRichTextDir());
        GameResourceFiles.deleteRecursively(dir);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        getView().setMenuVisible(true);
        // Assumes the detail is loaded, which onDataLoad ensures before comments bind.
        getView().setPostCommentVisible(getModel().getDetailResult().canComment());
        getView().setCollected(getModel().getDetailResult().isFav());
        getView().showAppealStatus(getModel().getDetailResult().getOnlySelf() == 1, getModel().getDetailResult().getAppealStatus());
        // The input opens only on the first render and only when the screen params asked for it.
        if (firstLoad) {
            if (getModel().isShowInput()) {
                getView().showCommentInput();
            }
        }
        firstLoad = false;
        getView().updateSort(getModel().getSortType(), getModel().getCommentCount());
    }

    /**
     * Rejects the whole batch when held plus picked paths exceed MAX_IMAGE_COUNT. If the cap is 3,
     * holding 2 and picking 2 adds neither. Accepted paths go through ImagePicker, and its
     * callback adds them to the model and redraws the thumbnails.
     */
    private void processPickedImages(List<String> images) {
        if (getModel().getImagePaths().size() + images.size() > EditReplyWithImageModel.MAX_IMAGE_COUNT) {
            ToastHelper.showMessage("图片数量超过上限！");
            return;
        }

        ImagePicker imagePicker = new ImagePicker(images, images1 -> {
            getModel().addImagePaths(images1);
            refreshImages();
        });

        imagePicker.start();
    }

    private void loadComments() {
        ErrorHandlingObserver<PagedList<TopicComment>> observer = new ErrorHandlingObserver<PagedList<TopicComment>>() {
            @Override
            public void onNext(PagedList<TopicComment> topicCommentPagedList) {
                super.onNext(topicCommentPagedList);
                // Keeps the cached detail's comment list in step with the freshly loaded page.
                if (getModel().getDetailResult() != null) {
                    getModel().getDetailResult().setCommentList(topicCommentPagedList.getList());
                }
                CollectionLoader loader = new CollectionLoader(TopicDetailPresenter.this);
                // In comments-only mode, the loader is flipped and given the model's headerSize as
                // its offset before it receives the page.
                if (getModel().isCommentsOnly()) {
                    loader.setFlipped(true);
                    loader.setOffset(getModel().getHeaderSize());
                }

                loader.onNext(topicCommentPagedList);
            }

            @Override
            protected void onApiError(CodedException ex) {
                super.onApiError(ex);
                new CollectionLoader<>(TopicDetailPresenter.this).onApiError(ex);
            }
        };
        // Forces sort 2 and drops any target comment, so page 1 is fetched without a jump.
        getModel().setSortType(2);
        getModel().setTargetCommentId(0);
        getModel().setTargetPosition(0);
        AppServices.getCircleService()
                .getTopicComments(getModel().getTopicId(), getModel().getSortType(), 1, getModel().getTargetCommentId())
                .subscribe(observer);

        // Registers the observer so it is disposed with the presenter.
        addDisposable(observer);
    }

    /**
     * Dismisses the dialog and clears the draft first. Other screens are then told of the new
     * comment, and the comments reload last.
     */
    private void onCommentPublished() {
        getRouter().dismissFragment(COMMENT_PUBLISHING_FRAGMENT);
        getModel().clearImagePaths();
        getView().clearInput();
        getView().showPhotos(getModel().getImagePaths());
        ToastHelper.showMessage("发布评论成功！");
        CommentInsertEvent.postTopic(this, new Topic(String.valueOf(getModel().getTopicId())));
        reloadComments();
    }

    private void reloadComments() {
        getModel().setCommentsOnly(true);
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        loadComments();
    }

    private void refreshImages() {
        getView().showPhotos(getModel().getImagePaths());
    }

    private void reloadSortedComments() {
        // Marked as a load-more so the list keeps its header while the comment rows are swapped.
        getModel().setMore(true);
        getModel().setLoadType(ContentState.TYPE_LOAD_MORE);
        getView().setLoadingVisible(true);
        getView().updateSort(getModel().getSortType(), getModel().getCommentCount());
        List<TopicCommentItem> tempItems = new ArrayList<>();
        // Records the sort bar's index and updates its order, and collects every current comment
        // row for later removal. If no bar is found, insertPosition keeps its earlier value; from
        // -1 the first new comment goes to index 0.
        for (int i = 0; i < getModel().getData().size(); i++) {
            if (getModel().getData().get(i) instanceof TopicSortModel) {
                insertPosition = i;
                ((TopicSortModel) getModel().getData().get(i)).setSortType(getModel().getSortType());
            }
            if (getModel().getData().get(i) instanceof TopicCommentItem) {
                tempItems.add((TopicCommentItem) getModel().getData().get(i));
            }
        }
        // Snapshot taken because insertPosition advances as comments are inserted.
        int finalSortIndex = insertPosition;
        AppServices.getCircleService()
                .getTopicComments(getModel().getTopicId(), getModel().getSortType(), 1, getModel().getTargetCommentId())
                .subscribe(new ErrorHandlingObserver<PagedList<TopicComment>>() {
                    @Override
                    public void onNext(PagedList<TopicComment> commentPagedList) {

                        // New comments go right after the sort bar in server order. A bar at 3
                        // puts them at 4, 5, 6 and so on, before the old rows are removed.
                        for (TopicComment comment : commentPagedList.getList()) {
                            insertPosition++;
                            comment.setExtraInfo(getModel().getDetailResult().getId());
                            comment.setCurrentUid(getModel().getDetailResult().getTopicUid());
                            TopicCommentItem item = new TopicCommentItem(comment);
                            item.setSelected(getModel().getDetailResult().isOnlySelfAppeal());
                            item.setLayoutId(R.layout.app_item_topic_comment_2);
                            getModel().getData().add(insertPosition, item);
                        }
                        getModel().getData().removeAll(tempItems);
                        // The page is reset to 1 to match the freshly spliced list.
                        getModel().setPage(1);
                        getView().notifyDataSetChanged();
                        // Scrolls back to the sort bar only when the user had scrolled beyond it.
                        if (lastVisiblePosition > finalSortIndex) {
                            getView().smoothScrollTo(finalSortIndex);
                        }
                        getView().setLoadingVisible(false);
                    }

                    @Override
                    protected void onApiError(CodedException ex) {
                        ToastHelper.showMessage(ex.getMessage());
                        getView().setLoadingVisible(false);
                    }
                });
    }

    @Override
    public void toggleSort() {
        // 2 becomes 1, and any other value becomes 2.
        getModel().setSortType(getModel().getSortType() == 2 ? 1 : 2);
        reloadSortedComments();
    }

    @Override
    public void report() {
        getRouter().openTopicReport(getModel().getTopicId());
        Analytics.trackEvent("topic_report");
    }

    @Override
    public void login() {
        getRouter().requireLogin();
    }

    @Override
    public void removePhoto(int index) {
        getModel().removeImagePath(index);
        refreshImages();
    }

    @Override
    public void loadTopic() {
        // Only the cached detail changes; no request is sent.
        if (getModel().getDetailResult() != null) {
            getModel().getDetailResult().setRelationStatus(1);
        }
    }

    @Override
    public void openAtUser() {
        Analytics.trackEvent("circle_topic_comment_at");
        getRouter().selectUsers(new EmptyConsumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> users) {
                // Only the first selected user is inserted into the input.
                if (!StringUtils2.isEmpty(users)) {
                    getView().insertEmoticon(users.get(0));
                }
            }
        });
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Re-reads the screen params on each render, after the base render.
        getModel().loadArguments();

    }

    @Override
    public void addPhoto(Fragment fragment) {
        // The picker is then limited to the model's remaining slots, computed from MAX_IMAGES.
        if (getModel().getImagePaths().size() >= EditReplyWithImageModel.MAX_IMAGE_COUNT) {
            ToastHelper.showMessage("最多只能发布3张图片！");
            return;
        }

        PhotoPicker.builder()
                .setPhotoCount(getModel().getRemainingImageSlots())
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(fragment)
                .subscribe(this::processPickedImages);
    }

    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.applyUpdate(event, this);
    }

    @Override
    public void onVisibleRangeChanged(int startPosition, int itemCount) {
        super.onVisibleRangeChanged(startPosition, itemCount);
        // Stores the first visible position, which reloadSortedComments compares with the sort bar
        // index.
        lastVisiblePosition = startPosition;
        if (getModel().getData().size() > startPosition) {
            // Moves sortIndex only when the sort bar is the first visible row.
            if (startPosition > -1 && getModel().getData().get(startPosition) instanceof TopicSortModel) {
                this.sortIndex = startPosition;
            }

            // With sortIndex 4, a first visible row of 6 shows the floating sort control and 2
            // hides it.
            getView().setSortVisible(sortIndex != -1 && startPosition >= sortIndex);
        }
    }

    @Override
    public void collect() {
        // Topics under self-only appeal cannot be favourited or unfavourited.
        if (getModel().getDetailResult() != null && getModel().getDetailResult().isOnlySelfAppeal()) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (getModel().getDetailResult().isFav()) {
            AppServices.getCircleService().removeFavoriteTopic("" + getModel().getTopicId())
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        protected void onApiError(CodedException ex) {
                            ToastHelper.show(ex.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            // Tells the collected-topics screen to refresh so its list matches the
                            // new state.
                            ContentMessage.forClass(CollectTopicPresenter.class)
                                    .setRefresh(true)
                                    .post();
                            getModel().getDetailResult().setFav(false);
                            getView().setCollected(false);
                            ToastHelper.show(s);
                        }
                    });
        } else {
            AppServices.getCircleService().addFavoriteTopic(getModel().getTopicId())
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        protected void onApiError(CodedException ex) {
                            ToastHelper.show(ex.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            ContentMessage.forClass(CollectTopicPresenter.class)
                                    .setRefresh(true)
                                    .post();
                            getModel().getDetailResult().setFav(true);
                            getView().setCollected(true);
                            ToastHelper.show(s);
                        }
                    });
        }
        // Tracked when the request is sent, not when it succeeds.
        Analytics.trackEvent("circle_topic_collect");
    }

    @Override
    public void updateContent(String text) {
        String content = StringUtils2.trim(text);
        // setEmpty gets true when the trimmed text has at least one character.
        getView().setEmpty(StringUtils2.getLength(content) > 0);
    }

    @Override
    public void appeal() {
        Analytics.trackEvent("circle_topic_appeal");
        getRouter().openAppealTopic(getModel().getTopicId());
    }

    @Override
    public void scrollToTargetComment() {
        // Waits 100 ms, then acts on the main thread. Success and error take the same path.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {

                    @Override
                    public void onComplete() {
                        // targetPosition is one past the row, so 6 scrolls to index 5. Positions
                        // of 2 or less cause no scroll. The target id is then cleared so later
                        // page requests omit it.
                        if (getModel().getTargetPosition() > 2) {
                            getView().scrollToPosition(getModel().getTargetPosition() - 1);
                        }
                        getModel().setTargetCommentId(0);
                    }

                    @Override
                    protected void onApiError(CodedException ex) {
                        if (getModel().getTargetPosition() > 2) {
                            getView().scrollToPosition(getModel().getTargetPosition() - 1);
                        }
                        getModel().setTargetCommentId(0);
                    }
                });
    }

    @Override
    public void publish(String content) {
        Analytics.trackEvent("circle_topic_comment_send");
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        // Text shorter than 2 characters is allowed only when images are attached.
        if ((StringUtils2.isBlank(content) || content.length() < 2) && getModel().getImagePaths().size() <= 0) {
            ToastHelper.showMessage("内容不能少于2个字哦~");
            return;
        }

        if (content.length() > 1000) {
            ToastHelper.showMessage("评论字数不能超过1000哦~");
            return;
        }
        getRouter().showDoingDialog(COMMENT_PUBLISHING_FRAGMENT);
        StringBuilder builder = new StringBuilder(content);
        //拼接图片
        if (!StringUtils2.isEmpty(getModel().getImagePaths())) {
            for (int i = 0; i < getModel().getImagePaths().size(); i++) {
                // Each image adds a tag with a placeholder numbered 0, 1 and so on, in the order
                // of the image paths sent with the request.
                builder.append("<br /><img src=\"<{");
                builder.append(i);
                builder.append("}>\" bigtag=\"bigTag\"/><br />");
            }
        }
        AppServices.getCircleService()
                .addTopicComment(getModel().getTopicId(), builder.toString(), getModel().getImagePaths())
                .subscribe(new ErrorHandlingObserver<CommentPostResult>() {
                    @Override
                    public void onNext(CommentPostResult commentPushResult) {
                        // The draft is cleared and the comments reload before any level-up dialog
                        // opens.
                        onCommentPublished();
                        if (commentPushResult.getExpPromote() != null) {
                            LevelUpDialog.getInstance().show(commentPushResult.getExpPromote(), 0);
                        }
                    }

                    @Override
                    protected void onApiError(CodedException ex) {
                        super.onApiError(ex);
                        ToastHelper.showMessage(ex.getMessage());
                        getRouter().dismissFragment(COMMENT_PUBLISHING_FRAGMENT);
                    }
                });
    }

    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // When the reply dialog closes, the keyboard is hidden after 150 ms. The view is
            // null-checked because it may be gone by then.
            Observable.timer(150L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (getView() != null) {
                                getView().setKeyboardVisible(false);
                            }
                        }
                    });
        }
    }

    public void onEvent(TopicReplySavedEvent event) {
        TopicReplySavedEvent.bindInsertHandler(event, this);
    }

    public void onEvent(TopicReplyRegistrar event) {
        TopicReplyRegistrar.bindRemoveHandler(event, this);
    }

    public void onEvent(LoginStateEvent event) {
        // Only a login, not a logout, clears the cached detail and fetches it again.
        if (AccountManager.getInstance().isLoggedIn()) {
            getModel().setDetailResult(null);
            onDataLoad();
        }
    }

    public void onEvent(CommentDeleteEvent event) {
        CommentDeleteEvent.removeComments(event, this, true);
        // Once the last comment row is removed, a full refresh brings back the empty-state hint.
        if (!containsItem(TopicCommentItem.class)) {
            refresh();
        }
    }

    public void onEvent(ShareEvent event) {
        // Records the share; the response is ignored.
        AppServices.getCircleService().recordTopicShare(getModel().getTopicId())
                .subscribe();
    }

    public void onEvent(SortEvent event) {
        getModel().setSortType(event.getOrder());
        reloadSortedComments();
    }

    public void onEvent(RefreshEvent event) {
        // refresh() then runs onDataLoad with no cached detail.
        getModel().setDetailResult(null);
        refresh();
    }
}
