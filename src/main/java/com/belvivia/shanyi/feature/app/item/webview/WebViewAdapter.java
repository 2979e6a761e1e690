/*
 * Supplies the adapter for embedded web page rows. It registers the single web view layout and
 * binds every view type with WebViewViewHolder.
 */
package com.belvivia.shanyi.feature.app.item.webview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class WebViewAdapter extends ViewTypeAdapter {

    public WebViewAdapter() {
        registerViewType(R.layout.app_item_webview);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new WebViewViewHolder(itemView);
    }
}
