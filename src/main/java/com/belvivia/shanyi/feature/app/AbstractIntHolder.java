/*
 * Abstract base that wraps one int, set in the constructor and only read afterwards.
 */
package com.belvivia.shanyi.feature.app;

/**
 * 一些基本类型 包装类
 */
public abstract class AbstractIntHolder {

    private int value;

    public AbstractIntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
