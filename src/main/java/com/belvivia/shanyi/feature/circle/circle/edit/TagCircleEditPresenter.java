/*
 * Runs the tag circle edit screen on top of CircleEditModel. onRender reads the arguments and
 * requests the circle, and the response fills the model, drawing it only once the view has been
 * bound. onViewBound draws whatever the model holds and then sets viewReady, so the screen is
 * filled whichever of the two comes first. Picker results, removals and text changes update the
 * model and then the commit state. saveContent sends the manager request, the info request or both
 * zipped, depending on whether the text and the member lists changed.
 */
package com.belvivia.shanyi.feature.circle.circle.edit;

import android.app.Activity;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.EmptyConsumer;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.param.ParamTable;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子设置
 */
public class TagCircleEditPresenter extends PassivePresenter<TagCircleEditContract.View2,
        CircleEditModel, PageView> implements TagCircleEditContract.Presenter {

    /**
     * False until the first onViewBound. The response callback in onRender draws only after it is
     * set, leaving earlier responses for onViewBound to draw.
     */
    private boolean viewReady;

    private void updateCommitState() {
        // Enabling needs both pending submit data or member changes, and a valid name.
        boolean changed = getModel().canSubmit() || getModel().hasChanges();
        if (changed && getModel().isNameValid()) {
            getView().setCommitEnabled(true);
        } else {
            getView().setCommitEnabled(false);
        }
    }

    /**
     * 刷新管理员视图
     */
    private void updateAssistantView() {
        if (!getModel().isEditable()) {
            // When isEditable is false, the add button follows the count against the limit, and
            // delete icons are offered in exactly that case.
            getView().setAssistantAddVisible(getModel().getAssistants().size() < CircleEditModel.assistantLimit);
        }
        getView().showAssistants(getModel().getAssistants(), !getModel().isEditable());
    }

    /**
     * 刷新圈主视图
     */
    private void updateMasterView() {
        if (getModel().isJoinedRole()) {
            // Only joined roles see the master add entry, which is hidden at hostLimit; the same
            // flag allows deleting masters.
            getView().setAddMasterVisible(getModel().getHosts().size() < CircleEditModel.hostLimit);
        }
        getView().showMasters(getModel().getHosts(), getModel().isJoinedRole(),
                getModel().isEditable());
    }

    @Override
    public void saveContent(String content) {
        // Nothing is sent while isEditable is true, including a save started from the exit dialog.
        if (getModel().isEditable()) {
            return;
        }
        String item = StringUtils2.trim(content);
        // same means the text matches what is stored. Empty input is same only when the stored
        // name is empty too. Non-empty input must have 2 to 80 characters and is same only when it
        // equals the stored name and no title is set. With stored "hello" and no title, input "
        // hello " trims to "hello" and is same.
        boolean same = false;
        if (StringUtils2.isEmpty(item)) {
            same = StringUtils2.isEmpty(getModel().getOriginalName());
        } else {
            if (item.length() < 2) {
                ToastHelper.show("内容最少2个字哦~");
                return;
            } else if (item.length() > 80) {
                ToastHelper.show("字数不能超过80哦~");
                return;
            }
            if (!StringUtils2.isEmpty(getModel().getOriginalName()) && item.equals(getModel().getOriginalName())
                    && StringUtils2.isEmpty(getModel().getTitle())) {
                same = true;
            }
        }

        // Success path for the info requests: it shows the showLoginRequired dialog, whose button
        // leaves the screen, and posts ActionEvent(3).
        ErrorHandlingObserver<Object> observer = new ErrorHandlingObserver<Object>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                getView().showLoginRequired();
                EventBus2.post(new ActionEvent(3));
            }
        };

        // Four outcomes. Same text with member changes sends only setCircleManager and exits on
        // success; same text without changes only shows a toast; new text with changes zips both
        // requests; new text alone sends only setCircleInfo.
        boolean changes = getModel().hasChanges();
        if (same) {
            if (changes) {
                AppServices.getCircleService().setCircleManager(getModel().getCircleId(),
                        getModel().getStatus(), getModel().getHostNames(), getModel().getAssistantNames()).subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastHelper.showSuccess("修改成功~");
                        EventBus2.post(new ActionEvent(3));
                        getRouter().exit();
                    }
                });
            } else {
                ToastHelper.show("你没有修改内容哦~");
            }
        } else {
            if (changes) {
                // same is always false on this branch, so setCircleInfo receives false.
                Observable tagRequest = AppServices.getCircleService().setCircleInfo(getModel().getCircleId(), item,
                        getModel().getTitle(), same);
                // zip emits once both requests have emitted and keeps the manager result through
                // PassThroughFunction; an error from either request reaches the observer.
                Observable.zip(AppServices.getCircleService().setCircleManager(getModel().getCircleId(),
                        getModel().getStatus(), getModel().getHostNames(), getModel().getAssistantNames()), tagRequest, PassThroughFunction.INSTANCE).subscribe(observer);
            } else {
                Observable tagRequest = AppServices.getCircleService().setCircleInfo(getModel().getCircleId(), item,
                        getModel().getTitle(), same);
                tagRequest.subscribe(observer);
            }
        }
    }

    @Override
    public void onContentChanged(String content) {
        // Null counts as empty, so the counter shows 0.
        if (content == null) {
            content = "";
        }
        int length = content.length();
        getView().showCurrentLength(length);

        getModel().setInputName(content);
        // Length and sameness are checked only when there is no title; with a title the commit
        // button is always enabled. With no title and stored "hello", "a" or 81 characters disable
        // it, "hello" disables it unless members changed, and "hi" enables it. This result
        // replaces whatever updateCommitState set.
        boolean enabled = true;
        if (StringUtils2.isEmpty(getModel().getTitle())) {
            if (length < 2 || length > 80) {
                enabled = false;
            } else if (!StringUtils2.isEmpty(getModel().getOriginalName()) && content.equals(getModel().getOriginalName())
                    && !getModel().hasChanges()) {
                enabled = false;
            }
        }
        getView().setCommitEnabled(enabled);
    }

    @Override
    public void removeAssistant(UserInfo assistant) {
        if (getModel().isEditable()) {
            return;
        }
        getModel().removeAssistant(assistant);
        // The add button shows again once below the limit. The view is not touched while
        // isUnbound() is true.
        if (getModel().getAssistants().size() < CircleEditModel.assistantLimit) {
            if (!isUnbound()) {
                getView().setAssistantAddVisible(true);
                updateCommitState();
            }
        }
    }

    @Override
    public void pickAssistant() {
        // The analytics event is logged before the guard, so it fires even when picking is
        // refused.
        Analytics.onEvent("circle_circlelist_hostadd");
        if (getModel().isEditable()) {
            return;
        }
        // The picker gets the current assistants and MAX_ASSISTANTS as its limit. The result is
        // merged into the model even while isUnbound() is true, but the view is not refreshed
        // then.
        getRouter().selectUsersWithOptions(new EmptyConsumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> userInfos) {
                getModel().addAssistants(userInfos);
                if (isUnbound()) {
                    return;
                }
                updateAssistantView();
                updateCommitState();
            }
        }, getModel().getAssistants(), CircleEditModel.assistantLimit, ResourceHelper.getString(R.string.add_assistant), false);
    }

    @Override
    public void chooseCover(Activity activity) {
        if (getModel().isEditable()) {
            return;
        }
        getRouter().pickLocalImage();

    }

    @Override
    public void bindItem(int request, ParamTable data) {
        super.bindItem(request, data);
        // Request 1 stores the chosen image address, enables commit and opens the crop screen with
        // 900. Request 2 stores the cropped file path and shows it with autoHost true, so the view
        // loads it without the http test, and clears the verify badge. Other requests are ignored.
        switch (request) {
            case 2:
                String path = data.getString(AppConstants.EXTRA_FILEPATH);
                getModel().setCoverPath(path);
                getView().setCommitEnabled(true);
                getView().showCover(path, true, getModel().getInitial());
                getView().setStatusVerify(false);
                break;
            case 1:
                String imageUrl = data.getString("data");
                getModel().setCoverPath(imageUrl);
                getView().setCommitEnabled(true);
                getRouter().openImageCrop(imageUrl, 900);
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        // Ignored while isUnbound() is true.
        if (isUnbound()) {
            return;
        }
        // When isEditable is true the screen closes without asking. Otherwise the exit dialog
        // appears only if there is something to submit or the member lists changed.
        if (getModel().isEditable()) {
            getView().finishActivity();
        } else {
            if (getModel().canSubmit() || getModel().hasChanges()) {
                getView().showExitDialog();
            } else {
                getView().finishActivity();
            }
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Arguments are loaded first because the request needs the circle id from them.
        getModel().loadFromArguments();
        //请求圈子基本信息
        AppServices.getCircleService().editCircleInfo(getModel().getCircleId()).subscribe(new ErrorHandlingObserver<Circle>() {
            @Override
            public void onNext(Circle circle) {
                getModel().setPinned(circle.isPinned());
                getModel().setShortName(circle.getShortName());
                getModel().setCoverPath(circle.getCover());
                // The about text becomes both the stored original and the current input, and later
                // sameness checks compare against it.
                getModel().setOriginalName(circle.getAbout());
                getModel().setInputName(circle.getAbout());
                if (circle.getHosts() != null) {
                    getModel().setHosts(circle.getHosts());
                    // A separate ArrayList keeps the original hosts, so in-place changes to the
                    // list given to setHosts do not reach the snapshot. A null list leaves both
                    // untouched.
                    ArrayList<UserInfo> originData = new ArrayList<>();
                    originData.addAll(circle.getHosts());
                    getModel().setOriginalHosts(originData);
                }
                if (circle.getAssistants() != null) {
                    getModel().setAssistants(circle.getAssistants());
                    ArrayList<UserInfo> originData = new ArrayList<>();
                    originData.addAll(circle.getAssistants());
                    getModel().setOriginalAssistants(originData);
                }
                // Before the first bind only the model is filled, and onViewBound draws it later.
                if (viewReady) {
                    getView().showCover(getModel().getCoverPath(), false, getModel().getInitial());
                    getView().setContent(getModel().getOriginalName());
                    if (getModel().isEditable()) {
                        getView().showTip(getModel().getShortName());
                    } else {
                        getView().setStatusVerify(getModel().isPinned());
                    }
                    updateMasterView();
                    updateAssistantView();
                }
            }
        });
    }

    @Override
    public void pickMaster() {
        // Only joined roles may pick masters; the picker receives the current hosts and hostLimit.
        if (!getModel().isJoinedRole()) {
            return;
        }
        getRouter().selectUsersWithOptions(new EmptyConsumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> userInfos) {
                // The result is merged even while unbound; only the refresh waits for a bound
                // view.
                getModel().addHosts(userInfos);
                if (isUnbound()) {
                    return;
                }
                updateMasterView();
                updateCommitState();
            }
        }, getModel().getHosts(), CircleEditModel.hostLimit, ResourceHelper.getString(R.string.add_master), true);
    }

    @Override
    protected void onViewBound(boolean isCreate, boolean isFirstBind, boolean isFirstBound) {
        super.onViewBound(isCreate, isFirstBind, isFirstBound);
        // Runs on every bind, so a recreated view is redrawn from the model. Both branches show
        // the cover and content, and isEditable decides between the short-name tip and the verify
        // badge.
        if (getModel().isEditable()) {
            getView().showCover(getModel().getCoverPath(), false, getModel().getInitial());
            getView().setContent(getModel().getOriginalName());
            getView().showTip(getModel().getShortName());
        } else {
            getView().showCover(getModel().getCoverPath(), false, getModel().getInitial());
            getView().setContent(getModel().getOriginalName());
            getView().setStatusVerify(getModel().isPinned());
        }
        getView().setEditState(getModel().getStatus());
        updateMasterView();
        updateAssistantView();
        // Set last, so the response callback draws only into a fully prepared view.
        viewReady = true;
    }

    @Override
    public void removeMaster(UserInfo info) {
        // Only joined roles may remove masters, the same rule pickMaster applies.
        if (!getModel().isJoinedRole()) {
            return;
        }
        getModel().removeHost(info);
        // The add entry shows again once below MAX_HOSTS. The view is not touched while
        // isUnbound() is true.
        if (getModel().getHosts().size() < CircleEditModel.hostLimit) {
            if (!isUnbound()) {
                getView().setAddMasterVisible(true);
                updateCommitState();
            }
        }
    }
}
