/*
 * Finds the header row's image, text and button views once and forwards close and share taps to
 * the presenter. It also applies the values the presenter pushes in. The compact flag changes only
 * the height of the image view.
 */
package com.belvivia.shanyi.feature.information.head;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class InfoHeadViewHolder extends AbstractViewHolder<InfoHeadItemContract.Presenter>
        implements InfoHeadItemContract.View2, View.OnClickListener {

    private ImageView closeButton;
    private ImageView shareButton;

    private ImageView securityRankView;
    private TextView titleView;
    private TextView commentCountView;
    private TextView publicTimeView;

    public InfoHeadViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void onCreateView() {
        super.onCreateView();
        securityRankView = findView(R.id.security_rank);
        titleView = findView(R.id.info_title);
        closeButton = findView(R.id.close_info);
        shareButton = findView(R.id.share_info);
        publicTimeView = findView(R.id.info_public_time);
        commentCountView = findView(R.id.info_comment_count);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // This holder is the single listener for both buttons, and onClick tells them apart by
        // identity.
        ViewUtils.setClickListener(closeButton, this);
        ViewUtils.setClickListener(shareButton, this);
    }

    @Override
    public void setCompactMode(boolean isCompact) {
        // The cast requires the image's parent to be a RelativeLayout. When no params exist yet,
        // new ones fill the width and wrap the height, and the height is then overwritten below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) securityRankView.getLayoutParams();
        if(layoutParams==null){
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (isCompact) {
            layoutParams.height= DimenUtils.dp2px(168);
        } else {
            // The non-compact height scales with screen width using integer math: on a 1080px-wide
            // screen, 1080*5/11 = 5400/11 = 490px.
            layoutParams.height= DimenUtils.getScreenWidth()*5/11;
        }
        securityRankView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setCommentCount(int count) {
        // The count is formatted into the comment_count string resource rather than shown bare.
        commentCountView.setText(getContext().getString(R.string.comment_count, count));
    }

    @Override
    public void setPublicTime(String time) {
        publicTimeView.setText(getContext().getString(R.string.public_time, time));
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            getPresenter().close();
        }
        if (v == shareButton) {
            getPresenter().share();
        }
    }
}
