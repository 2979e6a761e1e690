/*
 * Row view for the sign-in ranking list. Butter Knife fills the five view fields from the row
 * layout, and the presenter then pushes the user, the place and the sign-in total through the
 * three show methods. Places 1 to 3 are drawn as medal images, and higher places are drawn as
 * plain text.
 */
package com.belvivia.shanyi.feature.user.account.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInRankItemHolder extends AbstractViewHolder<SignInRankItemContract.Presenter> implements SignInRankItemContract.SignInRankView {


    @BindView(R.id.rank_item_num_image)
    ImageView numImg;
    @BindView(R.id.rank_item_avatar)
    CircleImageView avatar;
    @BindView(R.id.rank_item_num_text)
    TextView numTv;
    @BindView(R.id.rank_item_name)
    TextView name;
    @BindView(R.id.rank_item_total)
    TextView total;

    public SignInRankItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showUser(String url, String name) {
        GlideImageLoader.loadAvatar(avatar, url);
        ViewUtils.setText(this.name, name);
    }

    @Override
    public void showRank(int rank) {
        // The first three places show a medal image, the rest show the number
        ViewUtils.setVisible(numImg, rank < 4);
        // Both visibility calls run before the branch, so a recycled row never keeps the other
        // widget's state. Rank 3 shows the image and hides the text; rank 4 hides the image and
        // shows the text.
        ViewUtils.setVisible(numTv, rank > 3);
        if (rank == 1) {
            numImg.setImageResource(R.mipmap.app_icon_qdph_1);
        } else if (rank == 2) {
            numImg.setImageResource(R.mipmap.app_icon_qdph_2);
        } else if (rank == 3) {
            numImg.setImageResource(R.mipmap.app_icon_qdph_3);
        } else {
            // Concatenating with an empty string turns the number into text, so 12 becomes "12".
            ViewUtils.setText(numTv, "" + rank);
        }
    }

    @Override
    public void showTotal(int total) {
        ViewUtils.setText(this.total, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_total), total));
    }
}
