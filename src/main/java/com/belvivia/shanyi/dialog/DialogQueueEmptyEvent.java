package com.belvivia.shanyi.dialog;

/**
 * description ：弹框队列为空事件
 */
public class DialogQueueEmptyEvent {
}
