package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 正在下载列表
 *
 */
public interface DownloadingListContract {

    interface DownloadingListView extends CollectionContract.View {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
