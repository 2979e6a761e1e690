/*
 * Renders the tag circle edit screen and forwards user actions to the presenter. The constructor
 * sets the title, layout and "id" route parameter, and initData configures the bound fields and
 * installs listeners. After that the presenter drives the screen through the View2 callbacks. Text
 * edits, debounced clicks, back presses and removal confirmations go to the presenter, which
 * updates its model and calls back. Two pieces of state are shared: avatarSize sizes each avatar
 * and add button, and addAssistantButton is one view moved in and out of assistantGroup, with its
 * selected flag set true whenever it is appended there.
 */
package com.belvivia.shanyi.feature.circle.circle.edit;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.PaletteGifTarget;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

public class TagCircleEditActivity extends PassiveActivity<TagCircleEditContract.Presenter> implements
        TagCircleEditContract.View2, ClickUtils.ViewClickListener<View> {

    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.tag_cover)
    RatioShapeImageView cover;
    @BindView(R.id.cover_lin)
    View addImage;
    @BindView(R.id.background)
    View backGround;
    @BindView(R.id.add_master)
    View addMaster;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.master_text)
    View masterText;
    @BindView(R.id.assistant_text)
    View assistantText;
    @BindView(R.id.master_tip)
    View masterTip;
    @BindView(R.id.assistant_tip)
    View assistantTip;
    @BindView(R.id.status_verify)
    View statusVerify;
    @BindView(R.id.circle_name)
    TextView defaultName;
    @BindView(R.id.tag_content_edit)
    EmojiFilteredEditText contentEdit;
    @BindView(R.id.content_count)
    CountTextView contentCount;
    @BindView(R.id.master_box_group)
    FlexboxLayout masterGroup;
    @BindView(R.id.assistant_box_group)
    FlexboxLayout assistantGroup;

    /**
     * Side length in pixels for avatars and add buttons, computed as screen width / 8 + 2. A
     * 1080-pixel-wide screen gives 135 + 2 = 137.
     */
    private int avatarSize;
    /**
     * Reused across refreshes. showAssistants clears the group and appends this button again only
     * while below the assistant limit, and confirmRemoveMember re-appends it when its selected
     * flag is false.
     */
    private View addAssistantButton;

    public TagCircleEditActivity() {
        getPageConfig().setTitleRes(R.string.tag_edit);
        getPageConfig().setLayoutId(R.layout.app_activity_circle_tag_edit);
        registerIntentParam(new PageRoute("id", "id", String.class));
        avatarSize = DimenUtils.getScreenWidth() / 8 + 2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The commit button starts disabled, and selected is kept as the opposite of enabled, the
        // same pairing setCommitEnabled applies.
        commit.setEnabled(false);
        commit.setSelected(true);
        cover.setRoundRadius(7);
        // The field accepts 82 characters while the counter and the presenter's checks use 80, so
        // 81 or 82 characters can be typed but the presenter refuses them on save.
        contentEdit.setMaxLength(82);
        contentEdit.setDealPaste(true);
        contentEdit.installFilters();
        contentCount.setMaxLength(80);
        ClickUtils.debounceClicks(this, addImage, commit, addMaster);
        // Each edit is trimmed before reaching the presenter, so "  ab " counts as 2 characters
        // for the counter and the commit rule.
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPresenter().onContentChanged(StringUtils2.trim(s.toString()));
            }
        });

        ViewUtils.setSize(addMaster, avatarSize);
        // The add-assistant button is inflated once and appended by hand, so that showAssistants
        // can detach and re-append the same view.
        addAssistantButton = ViewUtils.inflate(R.layout.app_view_add_image, assistantGroup, false);
        addAssistantButton.setOnClickListener(v -> getPresenter().pickAssistant());
        ViewUtils.setWidth(addAssistantButton.findViewById(R.id.circle), avatarSize);
        addAssistantButton.setSelected(true);
        assistantGroup.addView(addAssistantButton);

    }

    @Override
    public void setAddMasterVisible(boolean visible) {
        ViewUtils.setVisible(addMaster, visible);
    }

    @Override
    public void showTip(String target) {
        ViewUtils.setVisible(backGround, false);
        ViewUtils.setText(tip, target);
    }

    @Override
    public void showCurrentLength(int length) {
        contentCount.setCurrentLength(length);
    }

    @Override
    public void showLoginRequired() {
        // The dialog button calls the parent's onBack2 directly, leaving the screen without
        // passing through this class's override, which would ask the presenter again.
        DialogHelper.getInstance().showSimpleTipDialog(this, v ->
                super.onBack2());
    }

    @Override
    public void showAssistants(List<UserInfo> list, boolean removable) {
        // The group is rebuilt from scratch, which also detaches addAssistantButton; the branch
        // for a non-removable empty list does not append it again.
        assistantGroup.removeAllViews();
        if (!removable && StringUtils2.isEmptyList(list)) {
            ViewUtils.setVisible(assistantTip, false);
            ViewUtils.setVisible(assistantText, true);
        } else {
            ViewUtils.setVisible(assistantText, false);
            for (UserInfo assistant : list) {
                View view = ViewUtils.inflate(R.layout.app_item_avatar_with_delete, assistantGroup, false);
                TextView textView = view.findViewById(R.id.name);
                ImageView delete = view.findViewById(R.id.delete);
                ImageView imageView = view.findViewById(R.id.avatar);

                ViewUtils.setSize(imageView, avatarSize);

                String nickname = assistant.getNickname();
                // Nicknames longer than 3 characters are cut to 3 plus an ellipsis, so "abcdef"
                // becomes "abc..." while "abc" stays as is.
                if (nickname.length() > 3) {
                    nickname = nickname.substring(0, 3) + "...";
                }
                ViewUtils.setText(textView, nickname);

                // Delete icons and their confirm dialog exist only when removable is true.
                if (removable) {
                    delete.setOnClickListener(v -> confirmRemoveMember(assistant, view, false));
                    ViewUtils.setShown(delete, true);
                } else {
                    ViewUtils.setShown(delete, false);
                }
                GlideImageLoader.loadAvatar(imageView, assistant.getAvatar());
                assistantGroup.addView(view);
            }
            // The child count here equals the avatars just added. Below the limit the button is
            // appended and marked selected; otherwise it stays out and is marked unselected, so a
            // later removal knows to re-append it.
            if (assistantGroup.getChildCount() < CircleEditModel.assistantLimit) {
                addAssistantButton.setSelected(true);
                assistantGroup.addView(addAssistantButton);
            } else {
                addAssistantButton.setSelected(false);
            }
        }
    }

    @Override
    public void showMasters(List<UserInfo> list, boolean removable, boolean editable) {
        masterGroup.removeAllViews();
        // With editing allowed and no masters, the placeholder text is shown instead. Unlike
        // assistants, the master add entry is the separate addMaster view and is not part of the
        // group.
        if (editable && StringUtils2.isEmptyList(list)) {
            ViewUtils.setVisible(masterTip, false);
            ViewUtils.setVisible(masterText, true);
        } else {
            ViewUtils.setVisible(masterText, false);
            for (UserInfo m : list) {
                View view = ViewUtils.inflate(R.layout.app_item_avatar_with_delete, masterGroup, false);
                ImageView delete = view.findViewById(R.id.delete);
                TextView textView = view.findViewById(R.id.name);
                String nickname = m.getNickname();
                if (nickname.length() > 3) {
                    nickname = nickname.substring(0, 3) + "...";
                }
                ViewUtils.setText(textView, nickname);
                ImageView imageView = view.findViewById(R.id.avatar);

                ViewUtils.setSize(imageView, avatarSize);

                if (removable) {
                    delete.setOnClickListener(v -> confirmRemoveMember(m, view, true));
                    ViewUtils.setShown(delete, true);
                } else {
                    ViewUtils.setShown(delete, false);
                }
                GlideImageLoader.loadAvatar(imageView, m.getAvatar());
                masterGroup.addView(view);
            }
        }
    }

    @Override
    public void showCover(String cover, boolean autoHost, String initial) {
        // When the cover is not a freshly picked local file (autoHost false) and is empty or not
        // an http address, the initial text is drawn over a built-in banner image. Crop results
        // arrive with autoHost true, so they skip the http test.
        if (!autoHost && (StringUtils2.isEmpty(cover) || !cover.startsWith("http"))) {
            ViewUtils.setText(this.defaultName, initial);
            ViewUtils.setVisible(defaultName, true);
            ViewUtils.setVisible(backGround, false);
            this.cover.setImageResource(R.mipmap.app_img_bt_tj_banner);
        } else {
            ViewUtils.setVisible(defaultName, false);
            ViewUtils.setVisible(backGround, true);
            // GIF covers go through a GIF target, and anything else is loaded as a still image.
            if (cover.endsWith(".gif")) {
                GlideImageLoader.loadGifInto(this, cover, new RequestOptions(), new PaletteGifTarget(this.cover, true, null));
            } else {
                GlideImageLoader.loadIntoView(this.cover, cover, new RequestOptions(), true);
            }
        }
    }

    @Override
    public void showExitDialog() {
        // Save passes the current untrimmed text to the presenter, which trims it. Going back
        // calls the parent's onBack2, so the presenter's unsaved-changes check is not run again.
        new AlertDialog.Builder(this, R.style.AlertDialog).setMessage(R.string.content_no_save_back)
                .setPositiveButton(R.string.save_exit, (dialog, which) -> getPresenter().saveContent(contentEdit.getText().toString()))
                .setNegativeButton(R.string.back_return, (dialog, which) -> super.onBack2()).show();
    }

    @Override
    public void onBack2() {
        // Each back request is routed to the presenter, which chooses between the exit dialog and
        // finishing.
        getPresenter().goBack();
    }

    @Override
    public void setEditState(int status) {
        // Statuses 1 and 2 differ only in whether the master add entry shows. 0 and 3 make the
        // page read-only, and any other value changes nothing.
        switch (status) {
            case 1:
                ViewUtils.setVisible(addMaster, true);
                ViewUtils.setVisible(addAssistantButton, true);
                break;
            case 2:
                ViewUtils.setVisible(addMaster, false);
                ViewUtils.setVisible(addAssistantButton, true);
                break;
            case 0:
            case 3:
                // 只读状态：隐藏所有编辑入口
                setToolbarTitle("标签信息");
                ViewUtils.setVisible(commit, false);
                ViewUtils.setVisible(addMaster, false);
                ViewUtils.setVisible(addAssistantButton, false);
                ViewUtils.setShown(masterTip, false);
                ViewUtils.setShown(assistantTip, false);
                ViewUtils.setShown(backGround, false);
                ViewUtils.setShown(contentCount, false);
                contentEdit.setFocusable(false);
                contentEdit.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setContent(String original) {
        // An empty value leaves the field, the counter and the commit state untouched.
        if (StringUtils2.isEmpty(original)) {
            return;
        }
        ViewUtils.setText(this.contentEdit, original);
        // setSelection throws if the index exceeds the field's current text, which can happen if
        // the field's filters shortened original. The error is swallowed and the cursor stays
        // where it is.
        try {
            this.contentEdit.setSelection(original.length());
        } catch (Exception e) {
        }
        // Notifying the presenter makes the counter and the commit state reflect the loaded
        // content before the user types.
        getPresenter().onContentChanged(original);
    }

    @Override
    public void onViewClicked(View v) {
        // Only the three views registered with debounceClicks arrive here; the add-assistant
        // button has its own listener.
        switch (v.getId()) {
            case R.id.commit:
                getPresenter().saveContent(contentEdit.getText().toString());
                break;
            case R.id.cover_lin:
                getPresenter().chooseCover(this);
                break;
            case R.id.add_master:
                getPresenter().pickMaster();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the presenter, and returning true for every key keeps all keys, back
        // included, from the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPresenter().goBack();
        }
        return true;
    }

    @Override
    public void setStatusVerify(boolean reviewedTag) {
        // True shows the verify badge and hides the background; false only hides the badge and
        // leaves the background as it was.
        ViewUtils.setVisible(statusVerify, reviewedTag);
        if (reviewedTag) {
            ViewUtils.setVisible(backGround, false);
        }
    }

    @Override
    public void setAssistantAddVisible(boolean visible) {
        ViewUtils.setVisible(addAssistantButton, visible);
    }

    @Override
    public void finishActivity() {
        super.onBack2();
    }

    @Override
    public void setCommitEnabled(boolean enabled) {
        this.commit.setEnabled(enabled);
        this.commit.setSelected(!enabled);
    }

    private void confirmRemoveMember(UserInfo info, View view, boolean host) {
        new AlertDialog.Builder(TagCircleEditActivity.this, R.style.AlertDialog)
                .setMessage(R.string.sure_remove_user)
                .setCancelable(true)
                .setPositiveButton(R.string.remove, (dialog, which) -> {
                    // For masters the model is updated before the avatar is removed. For
                    // assistants the view is fixed first, re-appending the add button if it had
                    // been left out at the limit, and only then is the presenter told, so its
                    // setAssistantAddVisible(true) finds the button attached.
                    if (host) {
                        getPresenter().removeMaster(info);
                        masterGroup.removeView(view);
                    } else {
                        assistantGroup.removeView(view);
                        if (!addAssistantButton.isSelected()) {
                            addAssistantButton.setSelected(true);
                            assistantGroup.addView(addAssistantButton);
                        }
                        getPresenter().removeAssistant(info);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
