/*
 * Renders a three-headline news row: the lead entry can show an image and time, and two more
 * titles follow. Views are found in onCreateView, which also registers this holder as click
 * listener on the image and all three titles. onClick maps the tapped widget to an entry index and
 * asks the presenter to open it.
 */
package com.belvivia.shanyi.feature.app.item.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

/**
 * 资讯项的视图控制器
 */
public class InformationItemViewHolder extends AbstractViewHolder<InformationItemContract.Presenter>
        implements InformationItemContract.InformationItemView, View.OnClickListener {

    private ImageView imageView;
    private TextView timeView;
    private TextView nameView;
    private TextView secondNameView;
    private TextView thirdNameView;

    public InformationItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {

        imageView = findView(R.id.image);
        timeView = findView(R.id.time);
        nameView = findView(R.id.name);
        secondNameView = findView(R.id.name_second);
        thirdNameView = findView(R.id.name_third);

        // timeView gets no listener, so tapping the time does nothing.
        imageView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        secondNameView.setOnClickListener(this);
        thirdNameView.setOnClickListener(this);
    }

    /**
     * 若图片地址为空,将不显示图片和发表时间
     */
    @Override
    public void showImage(String imageUrl) {
        // A null or empty URL switches the row to its compact form. Otherwise the image and time
        // are shown, the title may wrap to two lines, and any left drawable set by an earlier
        // compact bind is cleared.
        if (imageUrl != null && imageUrl.length() > 0) {
            ViewUtils.setVisible(imageView, true);
            ViewUtils.setVisible(timeView, true);
            nameView.setMaxLines(2);
            ViewUtils.clearDrawables(nameView);

            GlideImageLoader.loadWithOptions(imageView, imageUrl,
                    new RequestOptions()
                            .placeholder(R.mipmap.app_img_placeholder_192)
                            .error(R.mipmap.app_img_fail_192)
            );
        } else {
            ViewUtils.setVisible(imageView, false);
            ViewUtils.setVisible(timeView, false);
            nameView.setMaxLines(1);
            // In compact form the title is limited to one line and gets a small left icon in place
            // of the picture.
            ViewUtils.setDrawableLeft(nameView, R.mipmap.app_icon_line_bule);
        }
    }

    @Override
    public void setTime(String time) {
        ViewUtils.setText(timeView, time);
    }

    @Override
    public void setTitle(String title) {
        ViewUtils.setTextOrGone(nameView, title);
    }

    @Override
    public void setThirdName(String name) {
        ViewUtils.setTextOrGone(thirdNameView, name);
    }

    @Override
    public void setSecondName(String name) {
        ViewUtils.setTextOrGone(secondNameView, name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image and the main title both open entry 0. The second and third titles open
            // entries 1 and 2.
            case R.id.image:
            case R.id.name:
                getPresenter().openInformation(0);
                break;
            case R.id.name_second:
                getPresenter().openInformation(1);
                break;
            case R.id.name_third:
                getPresenter().openInformation(2);
                break;
            default:
                break;
        }
    }

}
