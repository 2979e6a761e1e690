/*
 * Registers the full and mini download-record layouts as view types and wraps each inflated view
 * in a RecordViewHolder, whatever its type.
 */
package com.belvivia.shanyi.feature.download.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class DownloadRecordAdapter extends ViewTypeAdapter { 

 	public DownloadRecordAdapter() {
		registerViewType(R.layout.app_item_game_download_record);
		registerViewType(R.layout.app_item_game_mini_download_record);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View view, int type) {
		return new RecordViewHolder(view);
	}
}
