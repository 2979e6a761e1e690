/*
 * Binds one achievement row. onCreateView looks up the name, count, more text and badge list;
 * onAttached sets click listeners and a horizontal layout manager; the presenter fills the row
 * through showHeader and showIcons. Clicks on the name and the more text reach onClick, which
 * forwards them to the presenter. Each badge forwards its own taps together with its position.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.api2.AchieveBadge;

import java.util.List;
import java.util.Locale;

public class GameAchieveViewHolder extends
    AbstractViewHolder<GameAchieveItemContract.Presenter> implements
        GameAchieveItemContract.GameAchieveItemView, View.OnClickListener {

  private TextView nameView;
  private TextView countView;
  private TextView moreView;
  private RecyclerView iconList;

  public GameAchieveViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void showIcons(List<AchieveBadge> list) {
    // A new adapter is built on every call and replaces the previous one, so the list shows
    // exactly the badges passed. The mask is shown on locked badges.
    BaseQuickAdapter<AchieveBadge, BaseViewHolder> adapter = new BaseQuickAdapter
        <AchieveBadge, BaseViewHolder>(R.layout.app_item_game_achieve_horizontal, list) {

      @Override
      protected void convert(final BaseViewHolder helper, final AchieveBadge item) {
        ImageView imgView = helper.getView(R.id.game_achieve_logo);
        //加载图片
        GlideImageLoader.load(imgView, item.getIcon());

        // 遮罩
        ViewUtils.setShown(helper.getView(R.id.game_achieve_mask), !item.isUnlocked());
        // The listener captures its item, while the position is read from the holder at tap time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Drops the tap when ClickThrottle reports a rapid repeat within 1000, so a quick
            // double tap opens a single detail page.
            if (!ClickThrottle.isRapidCallWithin(1000)) {
              getPresenter().onIconClick(helper.getAdapterPosition(), item);
            }
          }
        });
      }
    };
    iconList.setAdapter(adapter);
  }

  @Override
  public void showHeader(String name, int count, int unlockCount) {
    // Unlocked comes first: unlockCount 3 and count 10 give (3/10) in full-width brackets.
    countView.setText(String.format(Locale.getDefault(), "（%d/%d）", unlockCount, count));
    // Formatting with %s turns a null name into the text null instead of throwing.
    nameView.setText(String.format("%s", name));
  }

  @Override
  protected void onCreateView() {
    nameView = findView(R.id.game_achieve_name);
    countView = findView(R.id.game_achieve_count);
    iconList = findView(R.id.game_achieve_recycler_view);
    moreView = findView(R.id.game_achieve_more_text);
  }

  @Override
  protected void onAttached() {
    super.onAttached();
    ViewUtils.setOnClick(moreView, this);
    ViewUtils.setOnClick(nameView, this);

    // A RecyclerView lays out nothing without a layout manager; this one places badges in a single
    // horizontal row.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    iconList.setLayoutManager(layoutManager);
  }

  @Override
  public void onClick(View v) {
    // The view ids differ, so each click matches at most one branch and makes one presenter call.
    if (v.getId() == R.id.game_achieve_more_text) {
      getPresenter().onMoreClick();
    }
    if (v.getId() == R.id.game_achieve_name) {
      getPresenter().onWorksClick();
    }
  }
}
