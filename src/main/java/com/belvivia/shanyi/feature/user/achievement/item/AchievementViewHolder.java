/*
 * Recycler item holder that looks up the achievement icon, lock mask, name and description views
 * once, then lets the item presenter fill them through the AchievementItemView setters.
 */
package com.belvivia.shanyi.feature.user.achievement.item;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class AchievementViewHolder extends
        AbstractViewHolder<AchievementItemContract.Presenter> implements
        AchievementItemContract.AchievementItemView {

    /**
     * These fields are null until onCreateView runs, and every setter below writes through them.
     */
    private RatioShapeImageView icon;
    private View mask;
    private TextView nameText;
    private TextView descText;

    public AchievementViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon(String url) {
        // The icon is loaded by URL through GlideImageLoader rather than set directly.
        GlideImageLoader.load(icon, url);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // visible is true for a locked badge, as AchievementItemPresenter passes !isUnlocked().
        ViewUtils.setVisible(mask, visible);
    }

    @Override
    protected void onCreateView() {
        // The base onCreateView runs first, then the four child views are looked up by id.
        super.onCreateView();
        icon = findView(R.id.achievement_item_icon);
        mask = findView(R.id.achievement_item_mask);
        nameText = findView(R.id.achievement_item_name);
        descText = findView(R.id.achievement_item_desc);
    }

    @Override
    public void setName(String name) {
        ViewUtils.setText(nameText, name);
    }

    @Override
    public void setDesc(String desc) {
        ViewUtils.setText(descText, desc);
    }

}
