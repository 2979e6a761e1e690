/*
 * Tabbed comment dialog for one game. It reads the game id, portrait flag and mini-game flag from
 * its arguments and builds three comment tabs from them. It also wires a close button, which
 * finishes the screen, and a comment button, which asks the presenter to open the post page.
 * initItems uses the fields set in onCreate, so the arguments must be read before the tabs are
 * built.
 */
package com.belvivia.shanyi.feature.game.comment.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.inner.GameInnerCommentTab;

public class GameCommentGroupFragment extends GroupDialogFragment<GameCommentGroupContract.Presenter>
        implements GameCommentGroupContract.View2, View.OnClickListener {

    /**
     * 游戏 id
     */
    private int gameId;
    /**
     * 是否为竖屏游戏
     */
    private boolean portrait;

    private boolean miniGame;

    private TextView titleView;
    private ImageView commentButton;
    private LinearLayout closeButton;

    /**
     * The constructor sets the inner layout by default, and onCreate replaces it for landscape
     * games. An offscreen limit of 3 covers all three tabs on either side of any selected tab.
     */
    public GameCommentGroupFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_inner_group_comment);
        setPagerId(R.id.pager_1);
        setOffscreenPageLimit(3);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        commentButton = findView(R.id.game_detail_comment);
        titleView = findView(R.id.name);
        closeButton = findView(R.id.close);
        ViewUtils.setText(titleView, R.string.comment);
        ViewUtils.setOnClickListener(closeButton, this);
        ViewUtils.setOnClickListener(commentButton, this);
    }

    @Override
    public void hideKeyboard() {
        // The keyboard is hidden only while it is showing, so repeated calls do nothing extra.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getView());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_detail_comment) {
            getPresenter().openCommentPage();
        } else if (v.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give a game id of 0, with portrait and mini-game both false.
        gameId = (int) getArgument(GameConstants.GAME_ID_EXTRA, 0);
        portrait = (boolean) getArgument("portrait", false);
        miniGame = (boolean) getArgument("game_type_mini", false);

        // When portrait is false, the group layout replaces the inner layout chosen in the
        // constructor.
        if (!portrait) {
            getAppConfig().setLayoutId(R.layout.app_fragment_group_comment);
        }
    }

    @Override
    protected void initItems() {
        // Tab order is hot (sort type 3), newest (2), then good comments (1). Every tab gets the
        // same game id, portrait flag and mini-game flag.
        addItem(new GameInnerCommentTab(3, "热门", gameId, portrait, miniGame));
        addItem(new GameInnerCommentTab(2, "最新", gameId, portrait, miniGame));
        addItem(new GameInnerCommentTab(1, "精评", gameId, portrait, miniGame));
    }
}
