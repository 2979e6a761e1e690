/*
 * Shows the game comments as a dialog with three tabbed lists, a title, a close button and a
 * button that opens the comment list. Clicks and the back key both end in close2 or a presenter
 * call, and the presenter decides where to route. On open and close it slides from the bottom.
 * When its view is destroyed it posts VisibilityEvent(true) so listeners learn the dialog is gone.
 */
package com.belvivia.shanyi.feature.game.play.comment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.inner.GameInnerCommentTab;
import com.belvivia.shanyi.feature.game.flag.VisibilityEvent;

/**
 * 游戏评论Tab
 */
public class GameCommentGroupDialogFragment extends GroupDialogFragment<GameCommentGroupDialogContract
        .Presenter>
        implements GameCommentGroupDialogContract.GameCommentGroupDialogView, View.OnClickListener {
    /**
     * These three views are looked up in initData, not bound, so they are null until initData has
     * run.
     */
    private ImageView commentButton;
    private View closeButton;
    private TextView nameView;
    /**
     * Bound by GameCommentGroupDialogFragment_ViewBinding, which also routes its clicks to
     * onViewClick.
     */
    @BindView(R.id.info_view)
    protected View view;

    /**
     * Read in onCreate from GAME_ID_EXTRA (0 if absent) and handed to every tab created in
     * initItems.
     */
    private int commentType;


    public GameCommentGroupDialogFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_group_comment_dialog);
        getAppConfig().setDialogTheme(R.style.DialogBlack);
        setPagerId(R.id.pager_1);
        // A limit of 3 is at least the three tabs added in initItems.
        setOffscreenPageLimit(3);
    }

    @Override
    public void onCommentSelected(int position) {
        getPresenter().openCommentAt(position);
    }


    @Override
    public void initData(Bundle bundle) {
        // The superclass runs first so the layout exists before findView; both buttons share this
        // fragment as listener, and onClick tells them apart by id.
        super.initData(bundle);
        commentButton = findView(R.id.game_detail_comment);
        nameView = findView(R.id.name);
        closeButton = findView(R.id.close);
        ViewUtils.setTextRes(nameView, R.string.comment);
        ViewUtils.setClickListener(closeButton,this);
        ViewUtils.setClickListener(commentButton,this);
    }


    @Override
    public void onBack2() {
        close2();
    }

    @Override
    public void hideKeyboard() {
        // Hides the keyboard only if one is showing, so repeated calls do nothing extra.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getView());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_detail_comment) {
            getPresenter().openCommentList();
        } else if (v.getId() == R.id.close) {
            close2();
        }

    }

    /**
     * The empty handler still sets a click listener, which makes the info view consume taps
     * instead of passing them to views beneath it.
     */
    @OnClick(R.id.info_view)
    void onViewClick() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument gives 0.
        commentType = getArgument(GameConstants.GAME_ID_EXTRA, 0);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Each transit uses one animation for both enter and exit: open slides in, close slides
        // out, and any other transit returns null, which leaves the default behaviour.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
            } else {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
            }
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (enter) {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
            } else {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
            }
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted after the superclass tears down the view, on every view destruction.
        EventBus2.post(new VisibilityEvent(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused to receive key events, and this is redone on each
        // resume so the back key keeps working after the dialog returns.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back closes and is consumed, so the later key-up cannot
                // close a second time; all other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        close2();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initItems() {
        // Tab order fixes the page indexes 0, 1 and 2 that the presenter's pending position
        // selects; the first arguments 3, 2, 1 are passed as given.
        addItem(new GameInnerCommentTab(3, "热门", commentType));
        addItem(new GameInnerCommentTab(2, "最新", commentType));
        addItem(new GameInnerCommentTab(1, "精评", commentType));
    }
}
