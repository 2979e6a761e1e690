/*
 * Shows the circle message hub. Three entries (received likes, received comments, notifications)
 * forward taps to the presenter, and three badges display counts the presenter pushes in.
 * setUpViews reads the fields that bindViews assigns, so it must run after bindViews. Each
 * show*Count method shows its badge with the number for a positive count and hides it otherwise.
 */
package com.belvivia.shanyi.feature.circle.circle.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class CircleMessageFragment extends PassiveFragment<CircleMessageContract.Presenter>
        implements View.OnClickListener, CircleMessageContract.View {

    private View favorView;
    private View commentView;
    private View notificationView;
    private TextView favorTipView;
    private TextView commentTipView;
    private TextView messageTipView;

    public CircleMessageFragment() {
        // The layout is chosen through the page config at construction, ahead of the view
        // lifecycle.
        getPageConfig().setLayoutId(R.layout.app_fragment_circle_message);
    }

    @Override
    public void bindViews() {
        favorView = findView(R.id.received_favor);
        favorTipView = findView(R.id.received_favor_tip);
        commentView = findView(R.id.received_comment);
        commentTipView = findView(R.id.received_comment_tip);
        notificationView = findView(R.id.message_notification);
        // The notification entry's badge is the my_message_tip view, which showRemindCount drives.
        messageTipView = findView(R.id.my_message_tip);
    }

    @Override
    public void setUpViews(Bundle savedInstanceState) {
        favorView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        notificationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only the three ids registered in setUpViews reach a presenter
        // call; any other id falls through to the no-op default.
        switch (v.getId()) {
            case R.id.received_favor:
                getPresenter().openLikes();
                break;
            case R.id.received_comment:
                getPresenter().openComments();
                break;
            case R.id.message_notification:
                getPresenter().openRemind();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLikeCount(int count) {
        // Zero and negative counts both hide the badge: 3 shows "3", while 0 or -1 hide it. The
        // old text stays while hidden and is overwritten before the badge shows again.
        if (count > 0) {
            favorTipView.setText(count + "");
            ViewUtils.setShown(favorTipView, true);
        } else {
            ViewUtils.setShown(favorTipView, false);
        }
    }

    @Override
    public void showCommentCount(int count) {
        // Same rule as the like badge: a positive count is shown as text, anything else hides the
        // badge.
        if (count > 0) {
            commentTipView.setText(count + "");
            ViewUtils.setShown(commentTipView, true);
        } else {
            ViewUtils.setShown(commentTipView, false);
        }
    }

    @Override
    public void showRemindCount(int count) {
        // Same rule again, here for the notification badge.
        if (count > 0) {
            messageTipView.setText(count + "");
            ViewUtils.setShown(messageTipView, true);
        } else {
            ViewUtils.setShown(messageTipView, false);
        }
    }

}
