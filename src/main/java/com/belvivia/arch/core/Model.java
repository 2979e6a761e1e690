/*
 * Base model holding an optional parameter table. setParams is package-private, so only this
 * package assigns it, and hasParams tests for it without going through the checked getter.
 */
package com.belvivia.arch.core;

import com.belvivia.arch.util.ObjectChecks;
import com.belvivia.arch.util.param.ParamTable;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

/**
 * 模型对象，是MVP开发模式中的M。
 */
public class Model {

    protected Logger logger = XLog.tag(getClass().getSimpleName()).build();

    private ParamTable params;

    public ParamTable getParams() {
        return ObjectChecks.checkNotNull(params, "该表现模型的参数表是null");
    }

    public boolean hasParams() {
        return params != null;
    }

    void setParams(ParamTable params) {
        this.params = params;
    }

}
