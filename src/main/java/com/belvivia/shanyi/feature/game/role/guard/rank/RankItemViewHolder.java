/*
 * Displays one guard-rank row; setSort picks a decorated frame for the top three and a plain frame
 * for the rest.
 */
package com.belvivia.shanyi.feature.game.role.guard.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class RankItemViewHolder
        extends AbstractViewHolder<RankItemContract.Presenter> implements RankItemContract.RankItemView {

    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.avatar_win_frame)
    ImageView avatarWinFrame;
    @BindView(R.id.avatar_frame)
    ImageView avatarFrame;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.comment)
    TextView comment;

    RankItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setValue(long l) {
        ViewUtils.setText(value, NumberUtils.format(l));
    }

    @Override
    public void setName(String s) {
        ViewUtils.setText(name, s);
    }

    @Override
    public void setComment(String s) {
        // An empty comment hides the view, though its text is still set.
        ViewUtils.setVisible(comment, !StringUtils2.isEmpty(s));
        ViewUtils.setText(comment, s);
    }

    @Override
    public void setSort(int i) {
        ViewUtils.setText(sort, i + "");
        if(avatarWinFrame != null){
            // Ranks 1 to 3 each get their own background image; any other value leaves the
            // existing background, which matters on a reused holder.
            if(i==1){
                avatarWinFrame.setBackgroundResource(R.mipmap.app_img_list_one);
            }else if(i==2){
                avatarWinFrame.setBackgroundResource(R.mipmap.app_img_list_two);
            }else if(i==3){
                avatarWinFrame.setBackgroundResource(R.mipmap.app_img_list_three);
            }
        }

        // The two conditions are complementary, so exactly one frame shows: ranks up to 3 use
        // avatarWinFrame and ranks from 4 use avatarFrame. For example, rank 5 shows only
        // avatarFrame, and rank 0 shows avatarWinFrame with no new background.
        ViewUtils.setVisible(avatarWinFrame, i < 4);
        ViewUtils.setVisible(avatarFrame, i > 3);
    }

    @Override
    public void setAvatar(String text) {
        GlideImageLoader.load(avatar, text);
    }

}
