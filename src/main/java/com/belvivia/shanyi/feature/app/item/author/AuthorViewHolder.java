/*
 * Binds one author list cell (avatar, name label and a colored corner badge) to the item
 * presenter, which drives it through the setters. findViews must run before any setter, since each
 * setter writes to a view field that findViews fills.
 */
package com.belvivia.shanyi.feature.app.item.author;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;
import com.belvivia.shanyi.media.GlideImageLoader;

public class AuthorViewHolder extends AbstractViewHolder<ImageItemContract.Presenter> implements
        ImageItemContract.ItemView {

    private ImageView image;
    private TextView name;
    private TextView corner;

    public AuthorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void findViews() {
        // Keeps the base class lookup in the chain before this cell binds its own three views.
        super.findViews();
        image = findView(R.id.image);
        name = findView(R.id.name);
        corner = findView(R.id.corner);
    }


    @Override
    public void setImage(String url) {
        GlideImageLoader.loadAvatar(image, url);
    }

    @Override
    public void setName(boolean visible, String text) {
        // Visibility and text are set independently, so a hidden name still receives the new text.
        ViewUtils.setVisible((View) name, visible);
        name.setText(text);
    }


    @Override
    public void setCornerVisible(boolean visible) {
        ViewUtils.setVisible((View) corner, visible);
    }

    @Override
    public void setCorner(String cornerText, String cornerColor) {
        // The text is set before the badge fill. cornerColor must be a string that
        // Color.parseColor accepts, such as "#FF5500"; otherwise it throws
        // IllegalArgumentException. The cast requires the badge background from the layout to be a
        // GradientDrawable.
        corner.setText(cornerText);
        ((GradientDrawable) corner.getBackground()).setColor(Color.parseColor(cornerColor));
    }
}
