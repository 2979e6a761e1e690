/*
 * Holds the constants shared by the pay selector: the parameter key for the PaySelectorResult and
 * the codes for the normal and work pay modes.
 */
package com.belvivia.shanyi.feature.pay.selector;

import com.belvivia.shanyi.Shanyi;

/**
 * 支付选择通用参数常量。
 */
public final class PaySelectorArgs {

    /**
     * 支付选择结果对象。
     */
    public static final String EXTRA_OBJECT = Shanyi.PACKAGE_NAME + ".extra.OBJECT";

    /**
     * 普通模式。
     */
    public static final int MODE_NORMAL = 1;
    /**
     * 工作模式。
     */
    public static final int MODE_WORK = 2;

    private PaySelectorArgs() {
    }
}
