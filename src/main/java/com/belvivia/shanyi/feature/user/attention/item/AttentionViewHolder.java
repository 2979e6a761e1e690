/*
 * Draws one attention row and forwards its taps to the row presenter. It sets the avatar and
 * nickname and picks the button's text, icon and colors from add mode, the added flag and the
 * relation status. A tap on the button calls toggleAttention. The listener given to the avatar's
 * setSigned calls openProfile. The unfollow dialog's confirm button calls unfollow.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.app.dialog.SimpleDialog;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.app.view.AvatarView;

public class AttentionViewHolder extends AbstractViewHolder<AttentionItemContract.Presenter>
        implements AttentionItemContract.AttentionItemView {

    @BindView(R.id.item_attention_avatar_view)
    AvatarView avatarView;

    @BindView(R.id.item_attention_nickname)
    TextView nameText;

    @BindView(R.id.item_attention_desc)
    TextView descText;

    @BindView(R.id.item_attention_attention_view)
    AttentionView attentionView;

    public AttentionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setNickname(String nickname) {
        nameText.setText(nickname);
    }

    @Override
    public void setAvatar(String avatar, boolean isAuthor, boolean isVip) {
        avatarView.setAvatarUrl(avatar);
        // The listener passed here is what opens the profile through the presenter.
        avatarView.setSigned(isAuthor, isVip, v -> getPresenter().openProfile());
    }

    @OnClick(R.id.item_attention_attention_view)
    void attentionClick(){
        getPresenter().toggleAttention();
    }

    @Override
    public void updateAttentionButton(boolean addMode, boolean visible, int relationStatus,
            boolean added) {
        // Returns without drawing when the button field is unset, as it is after unbind clears it.
        if (attentionView == null) {
            logger.d("如果有执行到这里，请检查代码");
            return;

        }
        if (visible) {
            // The button is made visible first; the branches below only choose its look.
            attentionView.setVisibility(View.VISIBLE);
            // Add mode ignores relationStatus. The text and style come from added alone.
            if (addMode) {
                if (!added) {
                    attentionView.setIcon(false);
                    attentionView.setText("添加");
                    attentionView.setTextColor(ResourceHelper.getColor(R.color.white));
                    attentionView.setBackgroundResource(R.drawable.app_search_user_no_attention);
                } else {
                    attentionView.setIcon(false);
                    attentionView.setText("已添加");
                    attentionView.setTextColor(ResourceHelper.getColor(R.color.gray_818e99));
                    attentionView.setBackgroundResource(R.drawable.app_search_user_followed);
                }

            } else {
                // Mapping: 0 or 2 shows follow with the add icon on the unfollowed background. 1
                // shows followed with the icon off. 3 shows mutual with the together icon. Any
                // other value leaves the text, icon and colors as last drawn.
                if (relationStatus ==0 || relationStatus ==2) {
                    attentionView.setIcon(true);
                    attentionView.setText("关注");
                    attentionView.setTextColor(ResourceHelper.getColor(R.color.white));
                    attentionView.setIconResource(R.drawable.app_icon_attention_add);
                    attentionView.setBackgroundResource(R.drawable.app_search_user_no_attention);

                } else if (relationStatus ==1) {
                    attentionView.setIcon(false);
                    attentionView.setText("已关注");
                    attentionView.setTextColor(ResourceHelper.getColor(R.color.gray_818e99));
                    attentionView.setIconResource(R.drawable.app_icon_attention_add);
                    attentionView.setBackgroundResource(R.drawable.app_search_user_followed);

                } else if (relationStatus ==3) {
                    attentionView.setIcon(true);
                    attentionView.setText("互关");
                    attentionView.setTextColor(ResourceHelper.getColor(R.color.gray_818e99));
                    attentionView.setIconResource(R.mipmap.app_icon_attention_together2);
                    attentionView.setBackgroundResource(R.drawable.app_search_user_followed);

                }


            }
        } else {
            // GONE also removes the button's space from the row layout.
            attentionView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showUnfollowDialog() {
        // A new dialog is built on each call, so each confirm acts on this holder's current
        // presenter.
        SimpleDialog  unfollowDialog = new SimpleDialog();
        unfollowDialog.setContent("确认不再关注该用户？");
        unfollowDialog.setRightTextColor(ResourceHelper.getColor(R.color.primary));
        unfollowDialog.setRightButton("确定", () -> getPresenter().unfollow());
        // Cancel runs an empty action, so no request is sent and the status is kept.
        unfollowDialog.setLeftButton("取消", () -> {
        });
        unfollowDialog.showFromContext(getContext());
    }
}
