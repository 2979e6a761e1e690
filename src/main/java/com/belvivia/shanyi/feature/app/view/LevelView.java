/*
 * Shows a level number as outlined text over a background image chosen by level band. Its two
 * child views come from app_view_level and are assigned by LevelView_ViewBinding. setLevel picks
 * the outline color and background from six bands of five levels each. setLevelWhite applies a
 * single fixed style instead.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.arch.view.StrokeTextView;
import com.belvivia.shanyi.R;

public class LevelView extends BaseLayout {

    /**
     * Bound fields are not private so that the binding class can assign them directly.
     */
    @BindView(R.id.app_view_level_lv)
    TextView lvText;

    @BindView(R.id.app_view_level_value)
    StrokeTextView valueText;

    public LevelView(@NonNull Context context) {
        super(context);
    }

    public LevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_level;
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {
    }

    /**
     * The bands are: below 6, 6 to 10, 11 to 15, 16 to 20, 21 to 25, and 26 or more. For example,
     * 12 falls in the third band, and zero or negative levels fall in the first.
     */
    public void setLevel(int level) {
        if (level < 6) {
            valueText.setOuterColor(Color.parseColor("#aae398"));
            setBackgroundResource(R.mipmap.level_icon_one);
        } else if (level < 11) {
            valueText.setOuterColor(Color.parseColor("#85ded6"));
            setBackgroundResource(R.mipmap.level_icon_two);
        } else if (level < 16) {
            valueText.setOuterColor(Color.parseColor("#8a97e3"));
            setBackgroundResource(R.mipmap.level_icon_three);
        } else if (level < 21) {
            valueText.setOuterColor(Color.parseColor("#fbd383"));
            setBackgroundResource(R.mipmap.level_icon_four);
        } else if (level < 26) {
            valueText.setOuterColor(Color.parseColor("#ffa88e"));
            setBackgroundResource(R.mipmap.level_icon_five);
        } else {
            valueText.setOuterColor(Color.parseColor("#eb78aa"));
            setBackgroundResource(R.mipmap.level_icon_six);
        }
        valueText.setText(String.valueOf(level));

    }

    /**
     * Ignores the level bands and also recolors lvText and the inner text color. setLevel never
     * resets these two colors, so calling it later keeps the colors set here.
     */
    public void setLevelWhite(int level) {
        lvText.setTextColor(getResources().getColor(R.color.yellow_deep));
        valueText.setInnerColor(getResources().getColor(R.color.yellow_deep));
        valueText.setOuterColor(getResources().getColor(R.color.white));
        setBackgroundResource(R.mipmap.level_icon_white);
        valueText.setText(String.valueOf(level));
    }
}
