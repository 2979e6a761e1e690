/*
 * Passive dialog for writing a reply with up to three images. It forwards each text change,
 * publish tap, image removal and add-image tap to the presenter, and redraws only what the
 * presenter pushes back through View2. initData wires listeners onto the widgets that initView
 * looked up, so it relies on initView having run first, and it opens the keyboard after a short
 * delay. Thumbnails are rebuilt from the path list handed to showImages.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class EditReplyWithImageFragment extends PassiveDialogFragment<EditReplyWithImageContract.Presenter>
        implements EditReplyWithImageContract.View2, View.OnClickListener {

    private EditText contentEdit;
    private ImageView imageView;
    private ImageView addImageButton;
    private View addImageGroup;
    private FlexboxLayout imageGroup;
    private TextView imageCountTip;
    private TextView publishButton;

    public EditReplyWithImageFragment() {
        getAppConfig().setHideTitle(true);
        getAppConfig().setSizeDp(-1, -2);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_comment_reply_edit_image);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setClickListener(imageView, this);
        ViewUtils.setClickListener(publishButton, this);
        ViewUtils.setClickListener(addImageButton, this);

        // Every keystroke reports the full text, so the presenter can decide whether publishing is
        // enabled.
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPresenter().onContentChanged(s.toString());
            }
        });
        // 延迟弹出键盘
        KeyboardUtils.showKeyboardWithDelay(contentEdit, 50);

    }

    @Override
    public void setPublishEnabled(boolean enabled) {
        publishButton.setEnabled(enabled);
    }

    @Override
    public void initView() {
        super.initView();
        publishButton = findView(R.id.publish);
        contentEdit = findView(R.id.content_edit);
        imageView = findView(R.id.image);
        addImageButton = findView(R.id.add_image);
        imageCountTip = findView(R.id.image_count_tip);
        imageGroup = findView(R.id.flex_box_group);
        addImageGroup = findView(R.id.add_image_view_group);
    }

    @Override
    public void showImages(List<String> imagePaths) {
        // Skips the rebuild when the row count already matches the path count, for example when a
        // picker result added nothing.
        if (imageGroup.getChildCount() == imagePaths.size()) {
            return;
        }

        // Hidden once three images are chosen, and shown otherwise.
        if (imagePaths.size() == 3) {
            addImageButton.setVisibility(View.GONE);
        } else {
            addImageButton.setVisibility(View.VISIBLE);
        }
        // With two images the tip ends in 2/3.
        imageCountTip.setText("最多上传3张图片" + "  " + imagePaths.size() + '/' + 3);
        // Old rows are cleared so the list is rebuilt in path order.
        imageGroup.removeAllViews();
        for (int index = 0; index < imagePaths.size(); index++) {
            View itemView = (View) ViewUtils.inflate(R.layout.app_item_image_with_delete, imageGroup,
                    false);
            ImageView deleteButton = itemView.findViewById(R.id.delete);
            // The tag holds the row's index, which the click handler passes to the presenter.
            deleteButton.setTag(index);
            ImageView thumbnail = itemView.findViewById(R.id.image);
            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getPresenter().removeImage((Integer) view.getTag());
                    // removeImage runs first, and when it shrinks the list, showImages rebuilds
                    // every row before this line runs.
                    imageGroup.removeView(itemView);
                }
            });
            // Thumbnails are fitted inside the view, with a placeholder color while loading and a
            // fallback icon on error.
            GlideImageLoader.loadWithOptions(thumbnail, imagePaths.get(index),
                    new RequestOptions().fitCenter().placeholder(R.color.placeholder)
                            .error(R.mipmap.app_img_fail_96));
            imageGroup.addView(itemView);
        }
    }


    @Override
    public void showReplyHint(String replyName) {
        contentEdit.setHint(ResourceHelper.getFormattedString(R.string.reply_somebody_template,
                replyName));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                // The fragment is passed so the picker can start from it.
                getPresenter().pickImages(this);
                break;
            case R.id.image:
                // The image icon replaces the keyboard with the add-image panel.
                KeyboardUtils.hideKeyboardAndClearFocus(contentEdit);
                addImageGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.publish:
                // The text is passed untrimmed; the publish button is enabled only once the
                // presenter sees non-blank text.
                String content = contentEdit.getText().toString();
                getPresenter().publish(content);
                break;
            default:
        }
    }

    @Override
    public void setKeyboardShown(boolean show) {
        if (show) {
            KeyboardUtils.showKeyboard(contentEdit);
        } else {
            KeyboardUtils.hideKeyboardAndClearFocus(contentEdit);
        }
    }
}
