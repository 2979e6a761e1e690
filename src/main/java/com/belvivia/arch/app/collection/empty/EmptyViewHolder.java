/*
 * Binds an empty-state item. onCreateView looks up the views once, onAttached routes the reload
 * and action clicks to the presenter, and showEmpty fills the views from the model values the
 * presenter passes. The image and message views are used without null checks. The other views are
 * skipped when findView yields null.
 */
package com.belvivia.arch.app.collection.empty;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;

/**
 * @apiNote 空状态UI
 */
public class EmptyViewHolder extends AbstractViewHolder<EmptyItemContract.Presenter> implements EmptyItemContract.EmptyItemView {

    private ImageView imageView;
    private TextView messageView;
    private TextView secondMessageView;
    private TextView reloadView;
    private TextView actionButtonView;
    private View parentView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        imageView = findView(R.id.image);
        messageView = findView(R.id.message);
        secondMessageView = findView(R.id.second_message);
        reloadView = findView(R.id.reload);
        actionButtonView = findView(R.id.action_button);
        parentView = findView(R.id.parent);
    }

    /**
     * Each listener calls getPresenter() at click time rather than at attach time, so a tap
     * reaches whichever presenter is bound when the user clicks.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        if (reloadView != null) {
            reloadView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getPresenter().onReloadClick();
                }
            });
        }

        if (actionButtonView != null) {
            actionButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().onActionClick();
                }
            });
        }
    }

    @Override
    public void showEmpty(int imageRes, CharSequence message, int messageRes,
                          CharSequence secondMessage, int secondMessageRes,
                          String actionButtonText, int actionButtonRes,
                          int backgroundColor) {

        imageView.setImageResource(imageRes);

        // A resource id beats the text. For example, messageRes 0 with an empty message falls to
        // the default no-data string, while any messageRes above 0 ignores message entirely.
        if (messageRes > 0) {
            messageView.setText(messageRes);
        } else {
            if (TextUtils.isEmpty(message)) {
                messageView.setText(R.string.no_data_message);
            } else {
                messageView.setText(message);
            }
        }

        if (secondMessageView != null) {
            // Same priority for the second line, but when neither is set the view is hidden
            // instead of getting a default text.
            if (secondMessageRes > 0) {
                secondMessageView.setText(secondMessageRes);
                secondMessageView.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(secondMessage)) {
                    secondMessageView.setVisibility(View.GONE);
                } else {
                    secondMessageView.setText(secondMessage);
                    secondMessageView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (actionButtonView != null) {
            // The action button follows the second-message rule: it is hidden when the resource id
            // is 0 or below and the text is empty.
            if (actionButtonRes > 0) {
                actionButtonView.setText(actionButtonRes);
                actionButtonView.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(actionButtonText)) {
                    actionButtonView.setVisibility(View.GONE);
                } else {
                    actionButtonView.setText(actionButtonText);
                    actionButtonView.setVisibility(View.VISIBLE);
                }
            }
        }

        // 0 means no color was set and keeps the layout's background. A nonzero value is passed
        // through ResourceHelper.getColor.
        if (backgroundColor != 0 && null != parentView) {
            parentView.setBackgroundColor(ResourceHelper.getColor(backgroundColor));
        }
    }
}
