/*
 * Home-screen tile that shows a count in one of two looks, works or duration, chosen by a boolean.
 * The four view fields are filled by TimeWorksView_ViewBinding from views in the layout named by
 * getLayoutId. setWorksState dereferences all four fields, so binding must have happened before it
 * is called. It swaps three background images as a set and then writes the count text.
 */
package com.belvivia.shanyi.feature.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.BaseLayout;

public class TimeWorksView extends BaseLayout {

    /**
     * Both ImageViews carry their artwork as a background rather than an image source;
     * setWorksState replaces that background on each call.
     */
    @BindView(R.id.view_time_works_hint)
    ImageView hint;

    @BindView(R.id.view_time_works_count)
    TextView countText;

    @BindView(R.id.view_time_works_unit)
    ImageView unit;

    @BindView(R.id.view_time_works_root)
    View root;

    public TimeWorksView(@NonNull Context context) {
        super(context);
    }

    public TimeWorksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeWorksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_time_works;
    }

    /**
     * No custom attributes are read, so attrs has no effect on this view.
     */
    @Override
    public void init(@Nullable AttributeSet attrs) {

    }

    // state 为 true 时显示作品样式，否则显示时长样式
    public void setWorksState(boolean state, String count) {
        // The root, hint and unit images always change together, so the tile never mixes artwork
        // from the two looks.
        if (state) {
            root.setBackgroundResource(R.mipmap.app_img_home_works_bg);
            hint.setBackgroundResource(R.mipmap.app_img_home_works_hint);
            unit.setBackgroundResource(R.mipmap.app_img_home_works_unit);
        }else {
            root.setBackgroundResource(R.mipmap.app_img_home_time_bg);
            hint.setBackgroundResource(R.mipmap.app_img_home_time_hint);
            unit.setBackgroundResource(R.mipmap.app_img_home_time_unit);
        }
        // A trailing space is appended, e.g. "12" becomes "12 ". A null count shows as "null "
        // because %s formats null as that word.
        countText.setText(String.format("%s ", count));
    }
}
