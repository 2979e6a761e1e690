/*
 * Binds the image and name views of the menu item layout. It shows the title together with either
 * a URL image loaded through GlideImageLoader or a local drawable resource.
 */
package com.belvivia.shanyi.feature.app.item.menu.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class MenuViewHolder extends AbstractViewHolder<MenuItemContract.Presenter> implements MenuItemContract.View2 {
    private ImageView image;
    private TextView name;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Both views are looked up once here, so the show methods depend on onCreateView having
        // run first.
        image = findView(R.id.image);
        name = findView(R.id.name);
    }

    @Override
    public void showTitleAndImage(String title, String image) {
        // The this. prefix is needed because the image parameter, a URL string, shadows the
        // ImageView field of the same name.
        GlideImageLoader.load(this.image,image);
        this.name.setText(title);
    }

    @Override
    public void showTitleAndImageRes(String title, int image) {
        this.image.setImageResource(image);
        this.name.setText(title);
    }
}
