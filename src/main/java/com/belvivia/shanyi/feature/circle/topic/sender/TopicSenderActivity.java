/*
 * Topic composer screen with a title field and a rich text editor that takes images, @mentions and
 * emoticons, plus a submit button and a draft saved on exit. The presenter judges validity and
 * drives image picking, mentions and publishing. The activity turns editor items into markup in
 * buildContent, reports title and content counts, and shows the restore and exit prompts. The back
 * press and the back key share one check: an empty title and editor leave at once, otherwise
 * ExitTopicPopup offers save or discard. A global layout listener watches the bottom bar to detect
 * the soft keyboard.
 */
package com.belvivia.shanyi.feature.circle.topic.sender;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EditItem;
import com.belvivia.shanyi.feature.app.view.richtext.RichTextEditor;
import com.belvivia.shanyi.feature.app.view.richtext.SaveItem;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserSpan;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.ImagePicker;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicSenderActivity extends PassiveActivity<TopicSenderContract.Presenter>
        implements TopicSenderContract.TopicSenderView, ExitTopicPopup.ExitListener {


    private TextView nextStepView;
    private ImageView addImageView;
    private ImageView atUserView;
    private View otherView;
    private RichTextEditor contentEditor;
    private CountTextView titleCount, contentCount;
    private EditText titleEdit;
    private View bottomView;
    private ExitTopicPopup exitPopup;
    /**
     * Largest on-screen y seen for the bottom bar, taken as its keyboard-closed position; it stays
     * 0 until the first layout pass.
     */
    private int maxBottom;
    private ImageView emoticonButton;
    private EmoticonView emoticonView;

    /**
     * When false, the next layout pass skips hiding the emoticon panel and then resets this to
     * true.
     */
    private boolean emoticonPending = true;
    /**
     * Computed once at construction; a keyboard lift above this height hides the emoticon panel.
     */
    private int halfScreenHeight = DimenUtils.getScreenHeight() / 2;

    public TopicSenderActivity() {
        getPageConfig().setTitleRes(R.string.post_topic);
        registerIntentParam(new PageRoute("id", "id", String.class));
        registerIntentParam(new PageRoute("name", "name", String.class));
        getPageConfig().setLayoutId(R.layout.app_fragment_topic_sender);
    }

    /**
     * Drops the reference after dismissing, so showExitPopup does nothing afterwards.
     */
    private void dismissExitPopup() {
        if (exitPopup != null) {
            if (exitPopup.isShowing()) {
                exitPopup.dismiss();
            }
            exitPopup = null;
        }
    }

    /**
     * Serialises editor items into publish markup and rebuilds the presenter's image list as a
     * side effect. clearDraft empties the list first, then each image path is added in order, so
     * its index matches its <{n}> placeholder.
     */
    private String buildContent() {
        getPresenter().clearDraft();
        List<EditItem> editItems = contentEditor.getEditItems();
        StringBuilder contentBuilder = new StringBuilder();
        String textFormat = new String();
        // -2 keeps index 0 from counting as "right after an image": 0 != -2 + 1, so a leading
        // image still gets a break.
        int lastImage = -2;
        int imagePosition = 0;

        for (int index = 0; index < editItems.size(); index++) {
            EditItem item = editItems.get(index);
            if (item.text != null) {
                String text = item.text.toString();
                UserSpan[] spans = item.text.getSpans(0, item.text.length(), UserSpan.class);
                for (UserSpan span : spans) {
                    // String replace swaps every occurrence of the mention's display text in this
                    // item for its markup form.
                    text = text.replace(span.toString(), span.toMarkup());
                }
                contentBuilder.append(RichTextUtils.toHtmlEscaped(text));
            } else if (item.imagePath != null) {
                getPresenter().addImageToDraft(item.imagePath);
                // Images that don't directly follow another image start on a new line
                if (index != lastImage + 1) {
                    contentBuilder.append("<br />");
                }
                // E.g. text, image, image gives text, <br />, placeholder 0, <br />, placeholder
                // 1, <br />; the second image skips the leading break because 2 == 1 + 1.
                contentBuilder.append("<img src=\"<{");
                contentBuilder.append(imagePosition);
                contentBuilder.append("}>\" bigtag=\"bigTag\"/>");
                contentBuilder.append("<br />");
                imagePosition++;
                lastImage = index;
            }
        }
        return contentBuilder.toString();
    }

    @Override
    public void showRestoreDraftDialog(String title, List<SaveItem> saveItemList) {
        // The dialog can't be cancelled. Continue restores the title with the cursor at its end,
        // the editor items and the tags; post new calls resetDraft(false). The negative button is
        // recoloured after show because AlertDialog only returns its buttons once shown.
        Button button = new AlertDialog.Builder(this, R.style.AlertDialog)
                .setMessage(R.string.continue_edit_old_data)
                .setCancelable(false)
                .setPositiveButton(R.string.continue_edit, (dialog, which) -> {
                    titleEdit.setText(title);
                    titleEdit.setSelection(title.length());
                    contentEditor.restoreSaveData(saveItemList);
                    TopicDraftManager.getInstance().loadTags();
                })
                .setNegativeButton(R.string.post_new_content, (dialog, which) -> {
                    TopicDraftManager.getInstance().resetDraft(false);
                }).show().getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(ResourceHelper.getColor(R.color.font));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Counter limits match the presenter's checks (content 10–2000, title 2–30), and submit
        // starts disabled until both pass.
        contentCount.setMaxLength(2000);
        contentCount.setmMinLength(10);
        titleCount.setMaxLength(30);
        titleCount.setmMinLength(2);
        setSubmitEnabled(false);
        // One tap per second; refused at 10 mentions, the same cap addMentionedUser enforces when
        // the chosen user comes back.
        RxView.clicks(atUserView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onResult(Object o) {
                        if (contentEditor.getUserCount() >= 10) {
                            ToastHelper.showStringResThrottled(R.string.max_at_user_count);
                            return;
                        }
                        getPresenter().selectAtUser();
                        ViewUtils.setVisible(emoticonView, false);
                    }
                });
        RxView.clicks(addImageView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onResult(Object o) {
                        Analytics.trackEvent("postTopic_addPic");
                        ViewUtils.setVisible(emoticonView, false);
                        // Passes the current image count so the presenter limits how many more can
                        // be picked.
                        getPresenter().pickImages(TopicSenderActivity.this, contentEditor.getImageCount());
                    }
                });
        RxView.clicks(nextStepView)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onResult(Object o) {
                        // buildContent must run first, because it refills the presenter's image
                        // list that publishTopic hands to the draft manager.
                        String content = buildContent();
                        TopicDraftManager.getInstance().setRichContent(contentEditor.getEditItems());
                        getPresenter().publishTopic(content, titleEdit.getText().toString());
                    }
                });
        titleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidates the title through the presenter; the counter shows the untrimmed
                // length.
                getPresenter().onTitleChanged(titleEdit.getText().toString());
                titleCount.setCurrentLength(titleEdit.getText().length());
            }
        });
        contentEditor.setTextCountListener(count -> getPresenter().onContentCountChanged(count));
        contentEditor.setOnFocusListener(isChecked -> ViewUtils.setShown(otherView, isChecked));
        // Tracks how far the bottom bar has been pushed up by the soft keyboard
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int[] y = new int[2];
            bottomView.getLocationOnScreen(y);
            // h is how far the bar sits above its lowest seen position. E.g. maxBottom 1800 and y
            // 1000 give h 800: above 250 the tool row shows unless the title has focus, and above
            // half the screen the panel hides unless emoticonPending was just cleared.
            int h = maxBottom - y[1];
            if (maxBottom != 0) {
                if (h > 250) {
                    if (!titleEdit.hasFocus()) {
                        otherView.setVisibility(View.VISIBLE);
                    }

                }
                if (h > halfScreenHeight) {
                    if (emoticonPending) ViewUtils.setVisible(emoticonView, false);
                }
                emoticonPending = true;
            } else {
                otherView.setVisibility(View.INVISIBLE);
            }
            // maxBottom only grows, so it keeps the keyboard-closed position.
            if (maxBottom < y[1]) {
                maxBottom = y[1];
            }
        });
        // Created once here; after dismissExitPopup clears it, the exit popup can't be shown
        // again.
        exitPopup = new ExitTopicPopup(TopicSenderActivity.this, TopicSenderActivity.this);
        RxView.clicks(emoticonButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onResult(Object aBoolean) {
                        Analytics.trackEvent("circle_release_emo");
                        // A visible panel is simply hidden. Otherwise emoticonPending is cleared
                        // so the layout listener won't hide the panel, the keyboard is hidden, and
                        // the panel appears 200 ms later on the main thread.
                        if (emoticonView.getVisibility() == View.VISIBLE) {
                            ViewUtils.setVisible(emoticonView, false);
                            return;
                        }
                        emoticonPending = false;
                        contentEditor.hideKeyboard();
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingObserver<Long>() {
                                @Override
                                public void onComplete() {
                                    ViewUtils.setVisible(emoticonView, true);
                                }
                            });
                    }
                });
        emoticonView.setEmoticonListener((emoticonSign, emoticonPath) -> contentEditor.insertEmoticon(emoticonSign, emoticonPath));
    }

    @Override
    public void saveAndExit() {
        TopicDraftManager.getInstance().saveTags();
        TopicDraftManager.getInstance().saveDraft(titleEdit.getText().toString(), contentEditor.getSaveData());
        dismissExitPopup();
        super.onBack2();
    }

    @Override
    public void updateContentCount(int count) {
        contentCount.setCurrentLength(count);
    }

    @Override
    public void initView() {
        super.initView();
        otherView = findView(R.id.other);
        nextStepView = findView(R.id.next_step);
        atUserView = findView(R.id.at_user);
        addImageView = findView(R.id.add_image);
        contentEditor = findView(R.id.et_new_content);
        titleCount = findView(R.id.title_count);
        contentCount = findView(R.id.content_count);
        titleEdit = findView(R.id.topic_title_edit);
        bottomView = findView(R.id.bottom_view);
        emoticonButton = findView(R.id.emoticon);
        emoticonView = findView(R.id.emoticon_view);
    }

    @Override
    public void showSelectedImages(List<String> pathList) {
        // Builds an ImagePicker over the picked paths whose callback inserts each delivered image
        // into the editor, then starts it.
        contentEditor.measure(0, 0);
        ImagePicker picker = new ImagePicker(pathList, imageObj -> {
            contentEditor.insertImages(imageObj);
        });
        picker.start();
    }

    public void showExitPopup() {
        // Hides the navigation bar first, then shows the popup at the window bottom, using
        // titleEdit only as the anchor for its window.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        if (exitPopup != null) {
            exitPopup.showAtLocation(titleEdit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onBack2() {
        // Leaves at once only when both the title and the editor are empty; otherwise it asks
        // through the popup.
        if (StringUtils2.isEmpty(titleEdit.getText().toString()) && !contentEditor.hasContent()) {
            super.onBack2();
            return;
        }
        showExitPopup();
    }

    @Override
    public void exitWithoutSaving() {
        // Clears the draft manager's draft, closes the popup and leaves without the empty check.
        TopicDraftManager.getInstance().clearDraft();
        dismissExitPopup();
        super.onBack2();
    }

    @Override
    public void addMentionedUser(UserInfo userInfo) {
        // Same 10-mention cap as the mention button.
        if (contentEditor.getUserCount() < 10) {
            contentEditor.insertUserMention(userInfo);
        } else {
            ToastHelper.showStringResThrottled(R.string.max_at_user_count);
        }
    }

    @Override
    public void onDestroy() {
        // Before base teardown it posts ReplyDialogEvent(true), clears the draft manager's tags
        // and dismisses the popup, so the popup window doesn't outlive the activity.
        EventBus2.post(new ReplyDialogEvent(true));
        TopicDraftManager.getInstance().clearTags();
        dismissExitPopup();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key with the same empty check as onBack2 and returns true, so the
        // default handling never runs; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtils2.isEmpty(titleEdit.getText().toString()) && !contentEditor.hasContent()) {
                super.onBack2();
            } else {
                showExitPopup();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        nextStepView.setEnabled(enabled);
        // Enabled uses primary_light; disabled uses the font colour.
        int colorResId = enabled ? R.color.primary_light : R.color.font;
        nextStepView.setTextColor(getResources().getColor(colorResId));
    }
}
