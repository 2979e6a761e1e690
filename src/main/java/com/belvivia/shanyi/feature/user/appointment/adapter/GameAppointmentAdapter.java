/*
 * Binds appointment records into a horizontal card list built on BaseQuickAdapter, using one
 * layout per card. Each bind sizes the cover image to a fixed width, picks side margins from the
 * card's position, loads the cover through GlideImageLoader, and fills in the game name and
 * release time. The click listener reads the presenter field when a click happens, so a presenter
 * passed to setPresenter later also receives clicks from cards that are already bound.
 */
package com.belvivia.shanyi.feature.user.appointment.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class GameAppointmentAdapter extends BaseQuickAdapter<Appointment, BaseViewHolder> {

    /**
     * Receives item clicks, and may be replaced at any time through setPresenter.
     */
    private HorizontalItemContract.Presenter presenter;
    /**
     * Card width, computed once in the constructor as half the screen width minus 28 dp. On a 1080
     * px screen where 28 dp is 84 px, this gives 540 - 84 = 456 px.
     */
    private int itemWidth;
    /**
     * The small margin is the gap between neighbouring cards. The large margin pads the outer edge
     * of the first and last cards.
     */
    private int smallMargin = DimenUtils.dpToPx(4.0F);
    private int largeMargin = DimenUtils.dpToPx(9.0F);


    public GameAppointmentAdapter(List<Appointment> data, HorizontalItemContract.Presenter presenter) {
        super(R.layout.app_item_work_appointment, data);
        this.presenter = presenter;
        itemWidth = DimenUtils.getScreenWidth() / 2 - DimenUtils.dpToPx(28.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Appointment item) {
        // The position is read once here and fixed into the click listener.
        final int position = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(v -> presenter.onItemClick(position));
        RatioShapeImageView view = helper.getView(R.id.image);


        // The width is fixed and the height wraps. These params replace whatever the layout
        // declared for the image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setType(1);
        view.setRoundRadius(3);
        // The first card gets the large left margin and the last card the large right margin. With
        // a single item only the first branch runs, so that card gets a large left margin and a
        // small right one.
        if (position == 0) {
            params.setMargins(largeMargin, 0, smallMargin, 0);
        } else if (position == getItemCount() - 1) {
            params.setMargins(smallMargin, 0, largeMargin, 0);
        } else {
            params.setMargins(smallMargin, 0, smallMargin, 0);
        }
        view.setLayoutParams(params);
        // Caches the decoded resource on disk, and shows the same fallback image while loading and
        // on failure.
        GlideImageLoader.loadWithOptions(view, item.getCover(),
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.app_img_fail_3_1)
                        .error(R.mipmap.app_img_fail_3_1));
        // A null game name is formatted as the text null rather than throwing.
        helper.setText(R.id.title, String.format("%s", item.getGameName()));
        // The label is prepended here, so the model supplies only the time value.
        helper.setText(R.id.time, "上线时间: " + item.getPubTime());
    }

    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
