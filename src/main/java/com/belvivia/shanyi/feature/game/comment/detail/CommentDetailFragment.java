/*
 * Shows the comment detail screen as a list dialog fragment with four text buttons: open, good,
 * share and reply. initView looks the buttons up, initData makes this fragment their click
 * listener, and onClick forwards each tap to the presenter. The presenter calls back showOpenMode,
 * hideOpenButton, setFavor, setReplyCount and hideKeyboard to restyle the buttons. The list takes
 * divider, comment, column and reply rows.
 */
package com.belvivia.shanyi.feature.game.comment.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyAdapter;

public class CommentDetailFragment extends
        CollectionDialogFragment<CommentDetailContract.Presenter>
        implements CommentDetailContract.View2, View.OnClickListener {

    private TextView openView;
    private TextView goodView;
    private TextView replyView;
    private TextView shareView;

    /**
     * The adapter types cover the divider, comment, column and reply items that CommentDetailModel
     * puts into the list data.
     */
    public CommentDetailFragment() {
        getAppConfig().setTitleRes(R.string.comment_detail);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_comment_detail);
        addCollectionType(DividerAdapter.class);
        addCollectionType(CommentAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(ReplyAdapter.class);
    }

    /**
     * Writes likeNumber as the text, then swaps the colour selector and icon by love state.
     * animate only picks where the icon goes: on top when true, on the left when false. For
     * example, love=true, likeNumber=12 and animate=true give "12" in the red font selector, with
     * the inverse good icon above it.
     */
    public static void updateGoodView(TextView textView, boolean love, int likeNumber, boolean animate) {
        textView.setTextColor(ResourceHelper.getColorStateList(love ? R.color.app_selector_red_font : R.color.app_selector_font_red));
        textView.setText("" + likeNumber);
        int resId = love ? R.drawable.app_selector_icon_good_inverse : R.drawable.app_selector_icon_good;
        if (animate) {
            ViewUtils.setDrawableTop(textView, resId);
        } else {
            ViewUtils.setDrawableLeft(textView, resId);
        }
    }

    /**
     * Every button routes to onClick below.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        ViewUtils.setOnClickListener(openView, this);
        ViewUtils.setOnClickListener(goodView, this);
        ViewUtils.setOnClickListener(shareView, this);
        ViewUtils.setOnClickListener(replyView, this);
    }

    @Override
    public void showOpenMode(boolean open) {
        if (open) {
            ViewUtils.setDrawableTop(openView, R.mipmap.app_icon_chat_gray);
            ViewUtils.setTextRes(openView, R.string.open_mini_works);
        } else {
            ViewUtils.setDrawableTop(openView, R.mipmap.app_icon_book_gray);
            ViewUtils.setTextRes(openView, R.string.open_works);
        }
        ViewUtils.setVisible(shareView, true);
    }

    @Override
    public void hideOpenButton() {
        ViewUtils.setVisible(openView, false);
    }

    @Override
    public void initView() {
        super.initView();
        openView = findView(R.id.open);
        goodView = findView(R.id.good);
        shareView = findView(R.id.share);
        replyView = findView(R.id.reply);
    }

    @Override
    public void setReplyCount(int count) {
        ViewUtils.setText(replyView, count + "");
    }

    @Override
    public void hideKeyboard() {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                getPresenter().onRefresh();
                break;
            case R.id.good:
                getPresenter().onFavorClick();
                break;
            case R.id.reply:
                getPresenter().reply();
                break;
            case R.id.share:
                getPresenter().share();
                break;
            default:
                break;
        }
    }

    @Override
    public void setFavor(boolean favor, int count) {
        if (goodView != null)
            updateGoodView(goodView, favor, count, true);
    }
}
