/*
 * Holds one Router target that a delegate subclass can read and replace.
 */
package com.belvivia.arch.app.lifecycle;

import com.belvivia.arch.core.Contracts;


/**
 * 代理的基类，持有一个目标对象。
 */
class BaseDelegate<R extends Contracts.Router> {

    private R target;

    public R getTarget() {
        return target;
    }

    public void setTarget(R target) {
        this.target = target;
    }
}
