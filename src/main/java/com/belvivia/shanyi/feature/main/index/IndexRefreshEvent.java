package com.belvivia.shanyi.feature.main.index;

/**
 * 刷新频道列表通知
 */
public class IndexRefreshEvent {
}
