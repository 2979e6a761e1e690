/*
 * Shows the topic comment screen as a dialog holding two TopicCommentTab pages above an input box
 * with an optional image panel. onCreate reads the topic id, title and source type from arguments
 * before initItems builds the tabs, and initData wires the listeners once the views are bound.
 * User actions go to the presenter, which calls back through showImages, clearInput and the
 * keyboard methods. The image button opens the image panel. The panel closes when the keyboard
 * pushes the input up, when the pager is touched, or when input is cleared.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.circle.topic.comment.list.fragment.TopicCommentTab;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailModel;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;
import java.util.Locale;

public class TopicCommentGroupFragment extends
        GroupDialogFragment<TopicCommentGroupContract.Presenter> implements
        TopicCommentGroupContract.View, View.OnTouchListener, ClickUtils.ViewClickListener<View> {

    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.content_edit)
    EditText content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.add_image)
    ImageView addImage;
    @BindView(R.id.image_count_tip)
    TextView imagesTip;
    @BindView(R.id.flex_box_group)
    FlexboxLayout photosGroup;
    @BindView(R.id.add_image_view_group)
    View viewGroup;
    @BindView(R.id.pager)
    ViewPager viewPager;

    /**
     * Passed unchanged into each tab; it is read from the AppConstants.EXTRA_POSITION argument.
     */
    private int sourceType;
    private int maxLines;
    private int inputBoxHeight;

    /**
     * Screen Y of the input box at the previous global layout pass, 0 until the first pass; used
     * to detect the box jumping upward.
     */
    private int lastLocationY;

    private int topicId;
    private String topicTitle;

    public TopicCommentGroupFragment() {
        getAppConfig().setTitleRes(R.string.topic_comment);
        getAppConfig().setLayoutId(R.layout.app_fragment_topic_group_comment);
        setPagerId(R.id.pager_1);
        // Caps the input box at four lines of height before its text scrolls; applied through
        // setMaxHeight in initData.
        maxLines = 4;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        viewPager.setOnTouchListener(this);
        ClickUtils.debounceClicks(this, publish, image, addImage);
        content.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                getPresenter().onContentChanged(s.toString());
            }
        });
        // Each line adds one extra pixel, so a 40px line height gives a cap of 40 * 4 + 4 = 164px.
        content.setMaxHeight(content.getLineHeight() * maxLines + maxLines);

        // Both measure specs as 0 mean UNSPECIFIED, so this records the image panel's natural
        // height even while it is hidden; the layout listener below uses it as its threshold.
        viewGroup.measure(0, 0);
        inputBoxHeight = viewGroup.getMeasuredHeight();

        // 输入框上移（软键盘弹出）时隐藏添加图片区域
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            // A rise larger than the panel height counts as the keyboard opening: last Y 1800, now
            // 1100 and panel 400 give 700 > 400, so the panel hides. The first pass is skipped
            // while lastLocationY is still 0.
            if (lastLocationY != 0 && lastLocationY - location[1] > inputBoxHeight) {
                viewGroup.setVisibility(View.GONE);
                Analytics.trackEvent("topic_inputbox");
            }
            lastLocationY = location[1];
        });

        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserInfo()
                .isMuted()) {
            // For muted users the listener returns true for every event, so the EditText never
            // gains focus or opens the keyboard, and only the finger lift shows the mute-end
            // toast.
            content.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ToastHelper.showMessage(
                            ResourceHelper.getFormattedString(R.string.topic_comment_failed_tip,
                                    AccountManager.getInstance().getUserInfo().getMuteEndTime()));
                }
                return true;
            });
        }

    }

    @Override
    public void clearInput() {
        content.setText("");
        KeyboardUtils.hideKeyboardAndClearFocus(content);
        viewGroup.setVisibility(View.GONE);
    }

    @Override
    public void setPublishEnabled(boolean enabled) {
    }

    @Override
    public void showImages(List<String> images) {

        // Compares only counts: if the panel already has as many children as there are paths,
        // nothing is rebuilt.
        if (photosGroup.getChildCount() == images.size()) {
            return;
        }

        // 图片数量已达到上限
        if (images.size() == TopicDetailModel.MAX_IMAGES) {
            addImage.setVisibility(View.GONE);
        } else {
            addImage.setVisibility(View.VISIBLE);
        }

        imagesTip.setText(String.format(Locale.getDefault(), "最多上传3张图片  %d/3", images.size()));

        // Rebuilds every thumbnail, so after a removal shifts later images down each delete tag is
        // set again to its image's current index.
        photosGroup.removeAllViews();

        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            View view = ViewUtils.inflate(R.layout.app_item_image_with_delete, photosGroup, false);
            ImageView delete = view.findViewById(R.id.delete);
            delete.setTag(i);
            ImageView imageView = view.findViewById(R.id.image);

            // The index is read from the tag at click time and passed to the presenter, which
            // removes that image from the model and calls showImages again.
            delete.setOnClickListener(v -> getPresenter().removeImage((Integer) v.getTag()));
            GlideImageLoader.load(imageView, path);
            photosGroup.addView(view);
        }
    }

    @Override
    public void hideKeyboardIfShown() {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getView());
        }
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                getPresenter().pickImages(this);
                Analytics.trackEvent("topic_add_pic");
                break;
            case R.id.image:
                // Muted users only get the toast; otherwise the keyboard is closed and focus
                // cleared before the image panel is shown.
                if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance()
                        .getUserInfo().isMuted()) {
                    ToastHelper.showMessage(ResourceHelper.getFormattedString(
                            R.string.topic_comment_failed_tip,
                            AccountManager.getInstance().getUserInfo().getMuteEndTime()));
                } else {
                    KeyboardUtils.hideKeyboardAndClearFocus(content);
                    Analytics.trackEvent("topic_add");
                    viewGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.publish:
                // Sends the raw text; the emptiness and length checks happen in the presenter's
                // publish.
                String comment = content.getText().toString();
                getPresenter().publish(comment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id and source type stay 0 and the title stays null, and the tabs
        // are built from those defaults.
        if (getArguments() != null) {
            topicId = getArguments().getInt("id");
            topicTitle = getArguments().getString(Constants.EXTRA_UID);
            sourceType = getArguments().getInt(AppConstants.EXTRA_POSITION);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (viewPager != null) {
            viewPager.setFocusable(true);
            viewPager.setFocusableInTouchMode(true);
            viewPager.requestFocus();
        }
        ViewUtils.setVisible(viewGroup, false);
        setKeyboardVisible(false);
        // Returning false lets the pager still handle the touch, so swiping keeps working while
        // the panel and keyboard close.
        return false;
    }

    @Override
    public void setKeyboardVisible(boolean isVisible) {
        if (isVisible) {
            KeyboardUtils.showKeyboard(content);
        } else {
            KeyboardUtils.hideKeyboardAndClearFocus(content);
        }
    }

    @Override
    protected void initItems() {
        // The two tabs share the topic arguments and differ only in their last argument;
        // selectPage indexes follow this order.
        addItem(new TopicCommentTab(topicId, topicTitle, sourceType, 1));
        addItem(new TopicCommentTab(topicId, topicTitle, sourceType, 2));
    }
}
