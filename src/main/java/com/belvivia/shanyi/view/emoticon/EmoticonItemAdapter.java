/*
 * Binds each Emoticon to an app_view_item_emoticon row, showing its name cut at the first dot and
 * a bitmap decoded from its path. A click sends that shortened name and the path to the listener,
 * if one is set.
 */
package com.belvivia.shanyi.view.emoticon;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ImageUtils;
import com.belvivia.shanyi.R;

import java.util.List;

public class EmoticonItemAdapter extends BaseQuickAdapter<Emoticon, BaseViewHolder> {

    private OnEmoticonClickListener listener;

    /**
     * True makes each item as wide as its content, as the horizontal strip uses it; false makes
     * each item fill its grid column.
     */
    private boolean wrapContent;

    EmoticonItemAdapter(List<Emoticon> data,boolean wrapContent) {
        super(R.layout.app_view_item_emoticon, data);
        this.wrapContent =wrapContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, Emoticon item) {
        String name = item.getName();
        if (item.getName()!=null && item.getName().contains(".")){
            // Example: "smile.png" gives "smile"; a name made only of dots splits into an empty
            // array, so the length check keeps the full name.
            String[] nameArr = item.getName().split("\\.");
            if (nameArr.length>0){
                name = nameArr[0];
            }
        }
        helper.setText(R.id.name, name);
        ImageView imageView = helper.findView(R.id.image);
        Bitmap bitmap = ImageUtils.decodeFileLowMemory(item.getPath());
        imageView.setImageBitmap(bitmap);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.width = wrapContent?RecyclerView.LayoutParams.WRAP_CONTENT:RecyclerView.LayoutParams.MATCH_PARENT;
        final String emoticonName = name;
        // The listener is read at click time, so one set after binding still applies.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(emoticonName, item.getPath());
            }
        });
    }

    void setListener(OnEmoticonClickListener listener) {
        this.listener = listener;
    }
}
