/*
 * Declares the in-progress download list contract, extending the generic collection view and
 * presenter without adding members.
 */
package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 正在下载列表
 *
 */
public interface DownloadingListContract {

    interface DownloadingListView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }

}
