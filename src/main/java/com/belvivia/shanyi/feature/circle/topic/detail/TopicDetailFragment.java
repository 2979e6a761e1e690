/*
 * Shows a topic's detail list and a comment composer, acting as the DetailView the presenter
 * drives while passing user actions back to it. The constructor sets the layout, title, menu and
 * item adapter types; initData then wires the debounced clicks, the text watcher and the emoticon
 * panel. Each edit pushes the full text to the presenter and mirrors it as parsed rich text into a
 * collapsed preview. Photos come back from the presenter as a path list, which showPhotos rebuilds
 * into thumbnails whose delete buttons report their index. The publish button and menu item 0
 * share one slot, so showing one hides the other.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.PrimaryLinkSpan;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentAdapter;
import com.belvivia.shanyi.feature.circle.topic.detail.sort.TopicSortAdapter;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 话题详情。
 */
public class TopicDetailFragment extends CollectionDialogFragment<TopicDetailContract.Presenter>
    implements TopicDetailContract.DetailView, View.OnTouchListener, ClickUtils.ViewClickListener<View> {

    /**
     * Shown only while there is text or at least one photo; setPublishVisible keeps it opposite to
     * menu item 0.
     */
    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.content_edit)
    EmoticonAtEditView content;
    @BindView(R.id.content_edit_show)
    EllipsizeTextView showContent;
    @BindView(R.id.add_image)
    ImageView addImage;
    /**
     * Holds one child per attached photo, in path order; showPhotos compares its child count with
     * the path list to decide whether to rebuild.
     */
    @BindView(R.id.flex_box_group)
    FlexboxLayout photosGroup;
    @BindView(R.id.collection)
    RecyclerView recyclerView;
    @BindView(R.id.appeal_status)
    TextView appealStatus;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.emoticon)
    ImageView emoticon;
    @BindView(R.id.emoticon_view)
    EmoticonView emoticonView;
    @BindView(R.id.at_user)
    ImageView atUser;
    @BindView(R.id.shadow_view)
    View shadowView;
    /**
     * Composer container: opened by showCommentInput, and closed after publishing or by tapping
     * shadowView.
     */
    @BindView(R.id.edit_view)
    View editView;
    @BindView(R.id.sort_layout)
    View sortLayout;
    @BindView(R.id.sort_name)
    TextView sortName;
    @BindView(R.id.sort_icon)
    ImageView sortIcon;
    @BindView(R.id.sort_loading)
    View loading;

    /**
     * Number of lines the composer may grow to before its height is capped in initData; set to 4
     * here.
     */
    private int maxInputLines;

    public TopicDetailFragment() {
        setReportVisibleRange(true);
        getAppConfig().setTitleRes(R.string.topic_detail);
        getAppConfig().setMenuRes(R.menu.app_topic_detail);
        //给topic 专用的
        getAppConfig().setLayoutId(R.layout.app_fragment_topic_detail);
        addCollectionType(GameAdapter.class);
        addCollectionType(TopicAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
        addCollectionType(TopicCommentAdapter.class);
        addCollectionType(TopicSortAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
        maxInputLines = 4;
    }

    /**
     * Menu item 0 is the item whose icon setCollected changes, so while publish is shown the
     * collect action is hidden, and the other way round.
     */
    private void setPublishVisible(boolean visibility) {
        ViewUtils.setVisible(publish, visibility);
        getDelegate().getMenu().getItem(0).setVisible(!visibility);
    }


    @OnClick({R.id.sort_icon, R.id.sort_name})
    void onSortClick() {
        getPresenter().toggleSort();
    }


    /**
     * sort 1 shows the forward-order label with the icon turned 180 degrees; any other value shows
     * reverse order at 0 degrees. Both controls are hidden below 10 comments: a totalCount of 9
     * hides them, 10 shows them.
     */
    @Override
    public void updateSort(int sort, int totalCount) {
        ViewUtils.setText(sortName, sort == 1 ? "正序" : "倒序");
        sortIcon.setRotation(sort == 1 ? 180 : 0);
        ViewUtils.setVisible(sortName, totalCount >= 10);
        ViewUtils.setVisible(sortIcon, totalCount >= 10);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // 在列表上监听用户触摸事件
        recyclerView.setOnTouchListener(this);
        // These six views reach onViewClicked through debounced clicks; the sort controls are
        // wired separately by the view binding.
        ClickUtils.debounceClicks(this, publish, addImage, showContent, emoticon, shadowView,
            atUser);

        //监听输入变化
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPresenter().updateContent(s.toString());
                // Publish stays available with empty text as long as a photo is attached.
                setPublishVisible(!StringUtils2.isEmpty(s) || photosGroup.getChildCount() > 0);
                // The preview shows the parsed rich text, not the raw input.
                CharSequence richText = RichTextUtils.parseRichText(s.toString());
                ViewUtils.setRichText(showContent, richText);
            }
        });
        // 设置输入框最大高度
        content.setMaxHeight(maxInputLines * content.getLineHeight() + maxInputLines);
        //隐藏menu
        setMenuVisible(false);

        // Each picked emoticon is inserted into the composer by its name and path.
        emoticonView.setEmoticonListener(((emoticonName, emoticonPath) ->
            content.insertEmoticon(emoticonName, emoticonPath)));
        // On finger up the emoticon panel closes; returning false lets the edit text still handle
        // the touch for cursor and focus.
        content.setOnTouchListener(((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewUtils.setVisible(emoticonView, false);
            }
            return false;
        }));
    }

    /**
     * The checks run in order. A logged-in muted user gets a toast with the mute end time and no
     * composer. A guest is sent to login. Only a logged-in, unmuted user gets the composer and
     * keyboard. The muted check reads getUserInfo only after isLoggedIn is true.
     */
    @Override
    public void showCommentInput() {
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance()
            .getUserInfo().isMuted()) {
            ToastHelper.showMessage(ResourceHelper.getFormattedString(R.string.topic_comment_failed_tip,
                    AccountManager.getInstance().getUserInfo().getMuteEndTime()));
        } else if (!AccountManager.getInstance().isLoggedIn()) {
            getPresenter().login();
        } else {
            ViewUtils.setVisible(editView, true);
            KeyboardUtils.showKeyboard(content);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        ViewUtils.setVisible(loading, visible);
    }

    /**
     * The menu group and the post-comment button are switched together; initData calls this with
     * false, so both start hidden.
     */
    @Override
    public void setMenuVisible(boolean visibility) {
        getDelegate().getMenu().setGroupVisible(R.id.menu, visibility);
        //专属的评论按钮
        View postComment = findView(R.id.post_comment);
        ViewUtils.setShown(postComment, visibility);

    }

    /**
     * Setting empty text fires the text watcher, so the presenter receives an empty draft, and the
     * publish visibility and the preview update too.
     */
    @Override
    public void clearInput() {
        content.setText("");
        KeyboardUtils.hideKeyboardAndClearFocus(content);
    }


    @Override
    public void setCollected(boolean collected) {
        MenuItem item = getDelegate().getMenu().getItem(0);
        int iconId = collected ? R.mipmap.app_icon_collection_hover
            : R.mipmap.app_icon_collection_black;
        item.setIcon(iconId);
    }

    @Override
    public void setSortVisible(boolean visible) {
        ViewUtils.setVisible(sortLayout, visible);
    }

    /**
     * status 1 shows the reported notice with a tappable appeal link, 2 the under-appeal notice
     * and 3 the rule-violation notice; any other status hides the view even when show is true.
     */
    @Override
    public void showAppealStatus(boolean show, int status) {
        ViewUtils.setVisible(appealStatus, show);
        if (show) {
            if (status == 1) {
                String str = "由于你的话题被多人举报，当前话题仅你个人可见，如有疑义请进行申诉。" + "去申诉>";
                SpannableStringBuilder span = new SpannableStringBuilder(str);
                int indexStart = str.indexOf("去申诉");
                // The span covers four characters from the start of 去申诉, so the trailing > is part
                // of the link.
                int indexEnd = indexStart + 4;
                span.setSpan(new PrimaryLinkSpan() {
                    @Override
                    public void onClick(View widget) {
                        getPresenter().appeal();
                    }
                }, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.setSpan(
                    new ForegroundColorSpan(ResourceHelper.getColor(R.color.blue_deep)),
                    indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the link span's onClick would not receive taps.
                appealStatus.setMovementMethod(LinkMovementMethod.getInstance());
                ViewUtils.setRichText(appealStatus, span);
            } else if (status == 2) {
                ViewUtils.setText(appealStatus, "你的话题正在申诉中，申诉成功后即可正常显示。");
            } else if (status == 3) {
                ViewUtils.setText(appealStatus, "该帖已违反《晨风社区规范》，当前仅你本人可见。");
            } else {
                ViewUtils.setVisible(appealStatus, false);
            }
        }
    }

    @Override
    public void showPhotos(List<String> paths) {
        setPublishVisible(!StringUtils2.isEmptyList(paths) || !StringUtils2.isEmpty(content.getText()));
        ViewUtils.setVisible(photosGroup, !StringUtils2.isEmptyList(paths));

        // When the thumbnail count equals paths.size(), nothing is rebuilt and the add button is
        // left as it was; an empty list with no thumbnails also returns here.
        if (photosGroup.getChildCount() == paths.size()) {
            return;
        }
        // 图片数达到上限时禁止增图
        if (paths.size() == TopicDetailModel.MAX_IMAGES) {
            addImage.setVisibility(View.GONE);
        } else {
            addImage.setVisibility(View.VISIBLE);
        }
        // All thumbnails are recreated, so each delete tag matches its current position in paths.
        photosGroup.removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            View view = ViewUtils.inflate(R.layout.app_item_image_with_delete, photosGroup, false);
            ImageView delete = view.findViewById(R.id.delete);
            // The tag holds index i, which the click hands to removePhoto.
            delete.setTag(Integer.valueOf(i));
            ImageView image = view.findViewById(R.id.image);
            delete.setOnClickListener(v -> {
                Integer index = (Integer) v.getTag();
                getPresenter().removePhoto(index);
            });
            GlideImageLoader.load(image, path);
            photosGroup.addView(view);
        }
    }

    /**
     * Adds the given user to the composer as a mention, followed by a space.
     */
    @Override
    public void insertEmoticon(UserInfo emoticon) {
        content.insertUser(emoticon, " ");
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.add_image: {
                getPresenter().addPhoto(this);
                Analytics.trackEvent("topic_add_pic");
            }
            break;
            case R.id.publish: {
                String newContent = content.getInputContent();
                getPresenter().publish(newContent);
                // The composer closes after publishing, but its text is left in place; clearInput
                // is what empties it.
                KeyboardUtils.hideKeyboardAndClearFocus(content);
                ViewUtils.setVisible(editView, false);
                break;
            }
            case R.id.at_user:
                KeyboardUtils.hideKeyboardAndClearFocus(content);
                // 最多@10人
                if (content.getInputUserCount() >= 10) {
                    ToastHelper.showStringResThrottled(R.string.max_at_user_count);
                    break;
                }
                getPresenter().openAtUser();
                break;
            case R.id.emoticon:
                KeyboardUtils.hideKeyboardAndClearFocus(content);
                Analytics.trackEvent("circle_topic_comment_emo");
                // Toggles the panel: shown if it was GONE, hidden otherwise.
                ViewUtils.setVisible(emoticonView, emoticonView.getVisibility() == View.GONE);
                break;
            case R.id.content_edit_show:
                Analytics.trackEvent("circle_topic_comment");
                // The cast requires the presenter to be a TopicDetailPresenter. The composer opens
                // only when the loaded detail allows comments, and showCommentInput then applies
                // its login and mute checks.
                if (((TopicDetailPresenter) getPresenter()).getModel().getDetailResult()
                    .canComment()) {
                    showCommentInput();
                }
                break;
            case R.id.shadow_view:
                KeyboardUtils.hideKeyboardAndClearFocus(content);
                ViewUtils.setVisible(editView, false);
                break;
            default:
                break;
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The keyboard closes for every menu item, and super still runs after collect or report.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 关闭键盘
        KeyboardUtils.hideKeyboardAndClearFocus(content);
        switch (item.getItemId()) {
            case R.id.collect:
                getPresenter().collect();
                break;
            case R.id.report:
                getPresenter().report();
                break;
            default:
                break;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on each resume, so a login made on another screen shows when the
        // user returns.
        if (AccountManager.getInstance().isLoggedIn()) {
            GlideImageLoader.loadAvatar(avatar, AccountManager.getInstance().getUserInfo()
                .getAvatar());
        }
    }

    /**
     * Focus moves to the list so the composer loses it before the keyboard is hidden. Returning
     * false leaves the touch, and so scrolling, to the list. The null check covers the field after
     * unbind has cleared it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (recyclerView != null) {
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
        }
        setKeyboardVisible(false);
        return false;
    }

    @Override
    public void setEmpty(boolean empty) {
        // do nothing
    }

    @Override
    public void setKeyboardVisible(boolean visibility) {
        if (visibility) {
            KeyboardUtils.showKeyboard(content);
        } else {
            KeyboardUtils.hideKeyboardAndClearFocus(content);
        }
    }

    /**
     * Uses setVisible on the same button that setMenuVisible switches with setShown.
     */
    @Override
    public void setPostCommentVisible(boolean visibility) {
        View postComment = findView(R.id.post_comment);
        ViewUtils.setVisible(postComment, visibility);
    }

}
