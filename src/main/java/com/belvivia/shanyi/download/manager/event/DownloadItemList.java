package com.belvivia.shanyi.download.manager.event;

import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;

/**
 * 下载资源信息
 */
public class DownloadItemList extends PagedList<DownloadResource2> {
}
