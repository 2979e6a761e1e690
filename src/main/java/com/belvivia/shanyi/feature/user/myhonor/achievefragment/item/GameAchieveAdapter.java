/*
 * Registers both achievement row layouts as view types and builds a GameAchieveViewHolder for
 * either, so the two layouts share one holder.
 */
package com.belvivia.shanyi.feature.user.myhonor.achievefragment.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class GameAchieveAdapter extends ViewTypeAdapter {

  public GameAchieveAdapter() {
    registerViewType(R.layout.app_item_game_achieve);
    registerViewType(R.layout.app_item_game_achieve_ta);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
    return new GameAchieveViewHolder(view);
  }

}
