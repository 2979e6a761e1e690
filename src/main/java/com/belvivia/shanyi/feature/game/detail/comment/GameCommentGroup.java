/*
 * Tab group for a game's comments. It holds the game id and two flags, renders the tab name with
 * an optional styled count, and builds the comment fragment with those values as arguments;
 * updateCount rewrites the name when the count changes.
 */
package com.belvivia.shanyi.feature.game.detail.comment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.widget.text.TextSizeSpan;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameCommentGroup extends BaseGroup {

    private int gameId;

    private boolean gameTypeMini;

    private boolean resultDeal;

    /**
     * The name resource is set first so it remains the title when the count is zero or negative.
     */
    public GameCommentGroup(int gameId, int count, boolean gameTypeMini, boolean resultDeal) {
        setNameResId(R.string.commentContent);
        this.gameId = gameId;
        this.gameTypeMini = gameTypeMini;
        this.resultDeal = resultDeal;
        setCount(count);
    }

    /**
     * A count of zero or below returns early and never replaces the current name, so
     * updateCount(0) after a positive count keeps the old count text.
     */
    private void setCount(int count) {
        if (count <= 0) {
            return;
        }
        String formatStr = ResourceHelper.getFormattedString(R.string.comment_count_s, NumberUtils.formatCount(count));
        SpannableStringBuilder builder = new SpannableStringBuilder(formatStr);
        // The size-13 span starts at index 2 and ends at the formatted count length plus 5; for a
        // count formatted as "25" it covers indices 2 to 6.
        int length = NumberUtils.formatCount(count).length() + 5;
        builder.setSpan(new TextSizeSpan(13), 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setName(builder);
    }

    @Override
    public Fragment createFragment() {
        // The layout id goes into the fragment config and also into the "type" argument, so
        // GameCommentFragment.onCreate can restore it after recreation.
        GameCommentFragment fragment = new GameCommentFragment();
        int id = R.layout.app_fragment_game_detail_comment;
        fragment.setLayoutId(id);
        fragment.putIntArg("type", id);
        fragment.putIntArg(GameConstants.GAME_ID_EXTRA, gameId);
        fragment.putBooleanArg("game_type_mini", gameTypeMini);
        fragment.putBooleanArg(ShareExtras.resultDealKey, resultDeal);
        return fragment;
    }

    public void updateCount(int count) {
        setCount(count);
    }
}
