package com.belvivia.shanyi.feature.circle.label;

import com.belvivia.arch.app.content.ContentState;

/**
 * 标签页的状态，不带数据。
 */
public class VoidCallback extends ContentState<Void> {
}
