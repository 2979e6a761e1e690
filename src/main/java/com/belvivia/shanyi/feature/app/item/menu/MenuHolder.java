/*
 * Renders a menu group by inflating one child view per IndexIcon into a FlexboxLayout. Every child
 * gets the same width, and taps go to the presenter as list positions.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.main.index.IndexIcon;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class MenuHolder extends AbstractViewHolder<MenuContract.Presenter> implements MenuContract.View2 {
    /**
     * Recomputed on every showMenus call from the current screen width and item count.
     */
    private int itemWidth;
    private FlexboxLayout menus;

    public MenuHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        menus = findView(R.id.menus);
        menus.setClickable(false);
    }

    @Override
    public void showMenus(List<IndexIcon> items) {
        // The screen width minus 45dp is split by the item count, with at most five columns. For
        // example, on a 1080px screen where 45dp is 135px, three items get 945/3 = 315px each,
        // while seven items get 945/5 = 189px each.
        if (items.size() <= 4) {
            itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(45.0F)) / items.size();
        } else {
            itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(45.0F)) / 5;
        }
        // Clears the children from an earlier bind so a rebound holder does not stack new icons
        // after old ones.
        menus.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            IndexIcon indexIcon = items.get(i);
            // The view is inflated with no parent, so the layout's root layout_ attributes are
            // dropped; the explicit LayoutParams below take their place.
            View child = LayoutInflater.from(getContext()).inflate(R.layout.app_item_menu, null, false);
            ImageView imageView = child.findViewById(R.id.image);
            TextView textView = child.findViewById(R.id.name);
            // An image link takes priority. Otherwise a positive flag is passed to the int
            // overload of the loader. When neither is present, the image view keeps what the
            // freshly inflated layout shows.
            if (!StringUtils2.isEmpty(indexIcon.getImageLink())) {
                GlideImageLoader.load(imageView, indexIcon.getImageLink());
            } else {
                if (indexIcon.getFlag() > 0)
                    GlideImageLoader.load(imageView, indexIcon.getFlag());
            }
            textView.setText(indexIcon.getTitle());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = itemWidth;
            child.setLayoutParams(params);
            // The tag records the child's position so that a single listener body can report which
            // entry was tapped.
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the Integer tag set above; MenuPresenter then checks it against the
                    // list size.
                    getPresenter().onMenuClick((Integer) v.getTag());
                }
            });
            menus.addView(child);
        }
    }
}
