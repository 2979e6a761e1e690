/*
 * Binds each gift in a list to one horizontal cell showing its image, name, a price or owned
 * count, and its guard value. A tap on the cell goes to the presenter's selectGift. The inBackpack
 * flag, fixed at construction, chooses between the owned count and a price label derived from the
 * gift type.
 */
package com.belvivia.shanyi.feature.game.role.gift.horizontal;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.role.gift.RoleGift;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class HorRoleGiftItemItemAdapter extends BaseQuickAdapter<RoleGift, BaseViewHolder> {

    private boolean inBackpack;
    private HorRoleGiftItemPresenter presenter;

    public HorRoleGiftItemItemAdapter(boolean inBackpack, List<RoleGift> data, HorRoleGiftItemPresenter presenter) {
        super(R.layout.app_item_role_gift_hor, data);
        this.presenter = presenter;
        this.inBackpack = inBackpack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoleGift roleGift) {
        GlideImageLoader.loadWithOptions((ImageView) baseViewHolder.getView(R.id.image), roleGift.getImage(),
                new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
        baseViewHolder.setText(R.id.name, String.format("%s", roleGift.getName()));


        if (inBackpack) {
            baseViewHolder.setText(R.id.price, roleGift.getGiftAmount() + "个");
        } else {
            // Types 1, 2 and 3 label the price as free, in stars or in coins. Any other type
            // leaves the price text as the layout or an earlier binding of this recycled holder
            // left it.
            if (roleGift.getType() == 1) {
                baseViewHolder.setText(R.id.price, "免费");
            } else if (roleGift.getType() == 2) {
                baseViewHolder.setText(R.id.price, roleGift.getPrice() + "星星");
            } else if (roleGift.getType() == 3) {
                baseViewHolder.setText(R.id.price, roleGift.getPrice() + "闪币");
            }
        }
        // Backpack cells hide the guard row, so the guard text is only filled in for shop cells.
        baseViewHolder.setGone(R.id.guard_view, inBackpack);
        if (!inBackpack) {
            // The pattern asks for grouped thousands and two decimal places.
            baseViewHolder.setText(R.id.guard, NumberUtils.format(roleGift.getGuardValue(),"#,###.00"));
        }

        baseViewHolder.itemView.setOnClickListener(v -> {
            presenter.selectGift(roleGift);
        });
    }
}
