/*
 * Shows a game honor in a 280 dp wide dialog. The presenter fills the game name, a
 * required-contribution line and a colored rank through the two view methods. Views are looked up
 * in initView, then initData fixes the rank view's height. onResume reshapes the window to a
 * transparent, content-high box on each resume.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallhonor;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.AppInfo;

public class GameHonorFragment extends PassiveDialogFragment<GameHonorContract.Presenter> implements GameHonorContract.GameHonorView {

    private TextView nameView;
    private TextView rankView;
    private TextView levelView;

    public GameHonorFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_honor);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // rankView comes from initView, which must have run before this; the height is 29 dp in
        // pixels.
        ViewUtils.setHeight(rankView, DimenUtils.dpToPx(29.0F));
    }

    @Override
    public void initView() {
        super.initView();
        nameView = findView(R.id.name);
        rankView = findView(R.id.honor_rank);
        levelView = findView(R.id.level_condition);
    }

    @Override
    public void showRank(String honor, String level) {
        // Joins honor and level with no separator, so "Gold" and "3" give "Gold3", and colors the
        // text by level through AppInfo.
        rankView.setText(String.format("%s%s", honor, level));
        rankView.setTextColor(ResourceHelper.getColor(AppInfo.getLevelColorRes(level)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(DimenUtils.dpToPx(280.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void showHonorDetail(String gameName, String contribution) {
        nameView.setText(gameName);
        // An empty or null contribution hides the line but keeps its space; the text is still
        // formatted into R.string.level_condition either way.
        if (TextUtils.isEmpty(contribution)){
            levelView.setVisibility(View.INVISIBLE);
        }
        levelView.setText(ResourceHelper.getFormattedString(R.string.level_condition, contribution));
    }
}
