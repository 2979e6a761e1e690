/*
 * Header row view. onCreateView finds the star_count text view, and showStarCount writes the
 * weekly exchanged count into it.
 */
package com.belvivia.shanyi.feature.user.exchange.result.star;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class ExchangeStarViewHolder extends AbstractViewHolder<ExchangeStarItemContract.Presenter> implements ExchangeStarItemContract.ExchangeStarItemView {

    private TextView starCount;

    public ExchangeStarViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showStarCount(int starCount) {
        // Relies on onCreateView having already found starCount. For a count of 5 the text becomes
        // 本周已兑换5星星.
        ViewUtils.setText(this.starCount, "本周已兑换" + starCount + "星星");
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        starCount = findView(R.id.star_count);
    }
}
