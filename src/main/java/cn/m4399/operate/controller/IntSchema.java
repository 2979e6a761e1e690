/*
 * Holds a fixed int given at construction and reports it as the Coded schema code.
 */
package cn.m4399.operate.controller;

import sdk.core.ui.Coded;

public class IntSchema implements Coded {

    private int value;

    public IntSchema(int code) {
        value = code;
    }

    @Override
    public final int getCode() {
        return value;
    }
}
